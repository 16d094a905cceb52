/*
 * Turns any Volley failure into a user-facing message. It uses the request-failed string when the
 * network check passes and the internet-error string otherwise. It shows that text as a toast,
 * logs the error and passes the same text to the callback's onFailure.
 */
package com.tortatix.ptbus.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

class VolleyErrorListener implements Response.ErrorListener {

    final NetManager manager;

    final ResultCallback callback;

    final Parsing parsing;

    VolleyErrorListener(NetManager manager, ResultCallback callback, Parsing parsing) {
        this.manager = manager;
        this.callback = callback;
        this.parsing = parsing;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMsg;
        // Assumes no connectivity by default and is overwritten when the network check passes.
        errorMsg = manager.context.getResources().getString(R.string.internet_error);
        if (NetworkUtil.getInstance(manager.context).isNetworkOK()) {
            errorMsg = manager.context.getResources().getString(R.string.net_reqfailed);
        }
        ToastManager.getInstance(manager.context).showCustomToast(errorMsg, false, false);
        LogUtil.error("Downloader", "onErrorResponse() " + error.getMessage());
        callback.onFailure(parsing, errorMsg);
    }
}
