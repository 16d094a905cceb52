package com.tortatix.ptbus.common.network;

import com.android.volley.Response;
import com.tortatix.ptbus.common.Parsing;

class SuccessListener implements Response.Listener {

    final NetManager manager;
    final Parsing parsing;
    final ResultCallback callback;


    SuccessListener(NetManager manager, ResultCallback callback, Parsing parsing) {
        this.manager = manager;
        this.callback = callback;
        this.parsing = parsing;
    }


    @Override
    public void onResponse(Object response) {
        // The tag is the time of this response, epoch milliseconds as a decimal string.
        callback.onSuccess(parsing, response, String.valueOf(System.currentTimeMillis()));
    }
}
