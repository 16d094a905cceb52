// Stand-in for com.androidplus.net.HttpRequest (androidplus library, not served on Maven Central):
// the URL, method, headers and timeouts of one request, run by HttpConnection.
package com.androidplus.net;

import android.content.Context;

import java.util.Map;

public class HttpRequest {
	final String url;
	/** 0 is GET, the only method HttpConnection runs. */
	final short method;
	final Map<String, String> headers;
	int connectTimeOut;
	int readTimeOut;

	private HttpRequest(String url, short method, Map<String, String> headers) {
		this.url = url;
		this.method = method;
		this.headers = headers;
	}

	public static HttpRequest getRequest(Context context, String url, short method, Map<String, String> headers) {
		return new HttpRequest(url, method, headers);
	}

	public void setConnectTimeOut(int millis) {
		connectTimeOut = millis;
	}

	public void setReadTimeOut(int millis) {
		readTimeOut = millis;
	}
}
