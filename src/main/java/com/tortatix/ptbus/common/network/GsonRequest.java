/*
 * Runs a Volley request whose result type comes from a Gson TypeToken. When the token's raw type
 * is String, the decoded text is the result; otherwise JsonParser builds the object with Gson. The
 * constructor logs the URL. When isForceSync() is true, parsing also records the server's Date
 * header as epoch milliseconds, or the local clock if that header is absent. A network error whose
 * message is exactly "empty" becomes a bare VolleyError; every other error goes to the base class.
 */
package com.tortatix.ptbus.common.network;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.plus.RequestPro;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tortatix.ptbus.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends RequestPro<T> {
    private final String tag = "Request";
    /**
     * Must be non-null, because parseNetworkResponse calls getRawType() on it without a check.
     */
    private TypeToken typeToken;

    public GsonRequest(int method,
                       String url, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                       TypeToken typeToken) {
        super(method, url, params, listener, errorListener);
        this.typeToken = typeToken;
        LogUtil.error(tag, "================================================");
        LogUtil.error(tag, "[url][" + url + "]");
        LogUtil.error(tag, "================================================");
    }

    /**
     * Defaults to false and must be set before the response is parsed for serverDate to be filled.
     */
    private boolean forceSync = false;

    /**
     * @param forceSync the forceSync to set
     */
    public void setForceSync(boolean forceSync) {
        this.forceSync = forceSync;
    }

    /**
     * @return the forceSync
     */
    @Override
    public boolean isForceSync() {
        return forceSync;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // The match is exact and case-sensitive, and the replacement error has no message, so
        // listeners see getMessage() return null.
        if (volleyError.getMessage() != null
                && volleyError.getMessage().equals("empty")) {
            return new VolleyError();
        }
        return super.parseNetworkError(volleyError);
    }

    private long serverDate;
    /**
     * Stays null until a non-empty response arrives; Gson then returns null for a non-String type.
     */
    private String body;

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response is decoded as UTF-8 whatever charset the headers name. An
            // UnsupportedEncodingException becomes a ParseError below.
            String json = new String(response.data, "UTF-8");
            String date = response.headers.get("Date");
            if (isForceSync()) {
                if (date != null) {
                    serverDate = HttpHeaderParser.parseDateAsEpoch(date);
                } else {
                    serverDate = System.currentTimeMillis();
                }
            }

            if (!TextUtils.isEmpty(json)) {
                body = json;
            }
            // a String result is the current response text; other types are parsed from the last non-empty body
            T result = null;
            if (typeToken.getRawType().equals(String.class)) {
                result = (T) json;
            } else {
                result = (T) JsonParser.fromJson(body,
                        typeToken);
            }
            // createRequest turns caching off, so the cache entry built here is not stored for
            // those requests.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
