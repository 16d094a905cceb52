// Stand-in for com.androidplus.net.HttpConnection (androidplus library, not served on Maven Central):
// runs an HttpRequest as a GET over HttpURLConnection (so the JVM proxy settings apply).
package com.androidplus.net;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpConnection {

	/** The response body parsed as a JSON object, or null on any failure or a non-200 reply. */
	public JSONObject getJson(HttpRequest request) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(request.connectTimeOut);
			conn.setReadTimeout(request.readTimeOut);
			if (request.headers != null) {
				for (Map.Entry<String, String> e : request.headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
