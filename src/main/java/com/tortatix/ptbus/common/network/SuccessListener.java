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
    }


    @Override
    public void onResponse(Object o, String s) {
        callback.onSuccess(parsing, o, s);
    }
}
