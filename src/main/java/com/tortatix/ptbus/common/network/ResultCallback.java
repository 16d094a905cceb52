/*
 * Receives each request's outcome, tagged with the Parsing value that identifies which API call
 * produced it.
 */
package com.tortatix.ptbus.common.network;

import com.tortatix.ptbus.common.Parsing;

public interface ResultCallback {

    <T> void onSuccess(Parsing parsing, T result, String resultString);

    void onFailure(Parsing parsing, String errorMessage);
}
