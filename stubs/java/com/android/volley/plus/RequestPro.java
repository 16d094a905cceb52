// Stand-in for com.android.volley.plus.RequestPro (a Volley variant not served on Maven Central),
// built on the served Volley: a request that carries its parameters as a map.
package com.android.volley.plus;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The params go out as the form body, or URL-encoded after the URL for a GET. Subclasses parse
 * the response; the parsed result is delivered to the listener.
 */
public abstract class RequestPro<T> extends Request<T> {
	private final Map<String, String> params;
	private final Response.Listener<T> listener;

	public RequestPro(int method, String url, Map<String, String> params,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, method == Method.GET ? appendParams(url, params) : url, errorListener);
		this.params = params;
		this.listener = listener;
	}

	private static String appendParams(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char last = url.charAt(url.length() - 1);
		if (last != '?' && last != '&') {
			sb.append(url.indexOf('?') < 0 ? '?' : '&');
		}
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8")).append('&');
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	/** Marks a request made as a synchronous one (subclasses override); the served Volley queue does not read it. */
	public boolean isForceSync() {
		return false;
	}
}
