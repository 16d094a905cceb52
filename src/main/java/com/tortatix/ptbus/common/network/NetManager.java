/*
 * Process-wide singleton that holds the application context, a Volley RequestQueue and an
 * HttpConnection. createRequest builds a GsonRequest for the URL that ApiUrls gives for a Parsing
 * value, and wires both listeners to the caller's ResultCallback; addRequest then queues it.
 * postMultipart sends a blocking multipart/form-data POST: text fields first, then an optional
 * image that is downsampled, rotated to its EXIF orientation and re-encoded as JPEG, then the
 * closing boundary. checkUpgrade fetches a fixed JSON config synchronously and maps it to an
 * Upgrade, returning null when fetching or parsing fails.
 */
package com.tortatix.ptbus.common.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.plus.ImageReSizer;
import com.android.volley.toolbox.Volley;
import com.androidplus.net.HttpConnection;
import com.androidplus.net.HttpRequest;
import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.upgrade.Upgrade;
import com.tortatix.ptbus.util.ExifUtil;
import com.tortatix.ptbus.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates requests and adds them to the queue, uploads multipart forms and
 * checks for app updates.
 */
public class NetManager {

    /**
     * volatile so that double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile NetManager instance;

    private RequestQueue requestQueue = null;

    /**
     * Package-private so VolleyErrorListener can read resources and show toasts. It always holds
     * the application context, so the singleton does not keep an Activity alive.
     */
    Context context;

    private HttpConnection httpConnection;

    private NetManager(Context context) {
        this.context = context.getApplicationContext();
        httpConnection = new HttpConnection();
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored. The second null
     * check inside the lock stops two threads that both passed the outer check from each creating
     * an instance.
     */
    public static NetManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The Parsing value picks the URL and is handed back to the callback, so one ResultCallback
     * can tell which API answered. Caching is turned off, so every call goes to the network.
     */
    public <T> GsonRequest<T> createRequest(final Parsing parsing, Map<String, String> params,
                                            TypeToken typeToken, final ResultCallback callback, int method) {
        GsonRequest<T> resultStringRequest = new GsonRequest<T>(method, ApiUrls.getUrl(parsing), params,
                new SuccessListener(this, callback, parsing),
                new VolleyErrorListener(this, callback, parsing), typeToken);
        resultStringRequest.setShouldCache(false);
        return resultStringRequest;
    }

    /**
     * Volley's start() first stops any running dispatchers, so each add restarts the queue's
     * threads.
     */
    public <T> void addRequest(GsonRequest<T> request) {
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Blocks the calling thread for up to about 5 s to connect and 30 s to read. Returns null when
     * no JSON comes back or any expected field is missing.
     */
    public Upgrade checkUpgrade() {
        HttpRequest request = HttpRequest.getRequest(context, getUpgradeUrl(), (short) 0, null);
        request.setConnectTimeOut(5 * 1000);
        request.setReadTimeOut(30 * 1000);
        JSONObject json = httpConnection.getJson(request);
        Upgrade upgrade = null;
        if (json != null) {
            upgrade = parseUpgrade(json);
        }
        return upgrade;
    }

    private static String charset = "UTF-8";
    /**
     * Generated once per process and shared by every upload. It must be the same in the
     * Content-Type header, every part delimiter and the final terminator.
     */
    private static String boundary = UUID.randomUUID().toString();
    private static String hyphens = "--";
    private static String lineEnd = "\r\n";

    /**
     * Returns the response body only for HTTP 200 with non-empty content. It returns null in every
     * other case, including a named file that writeFilePart rejects; then the terminator is never
     * sent and no response is read. paramsMap must be non-null because writeTextParts iterates it.
     */
    public String postMultipart(Context context, String url, Map<String, String> paramsMap,
                                String fieldName, String fileName) {
        // 组装请求头
        HttpURLConnection conn = null;
        DataOutputStream outStream = null;
        InputStream input = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        StringBuilder builder = null;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setDoInput(true);// 允许输入
            conn.setDoOutput(true);// 允许输出
            conn.setUseCaches(false);// 做取消缓存，post不允许缓存

            // 使用POST的方式
            conn.setRequestMethod("POST");

            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charset", charset);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            conn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, "
                    + "image/pjpeg, "
                    + "application/vnd.ms-excel, "
                    + "application/vnd.ms-powerpoint, "
                    + "application/msword, "
                    + "application/x-shockwave-flash, "
                    + "application/x-quickviewplus, */*");

            // conn.connect() will be called automatically if getInputStream,
            // getResponseCode, etc are called.
            conn.connect();
            // Parts must be written in this order: text fields, file, terminator
            // "--boundary--\r\n".
            outStream = new DataOutputStream(conn.getOutputStream());

            // write text
            writeTextParts(paramsMap, outStream);

            // write file
            if (TextUtils.isEmpty(fileName) || writeFilePart(fieldName, fileName, outStream, context)) {
                // 发送结束符
                outStream.writeBytes(hyphens + boundary + hyphens + lineEnd);
                outStream.flush();

                // Only status 200 counts as success; any other code ends with null.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    input = conn.getInputStream();
                    inputStreamReader = new InputStreamReader(input);
                    reader = new BufferedReader(inputStreamReader);
                    builder = new StringBuilder();
                    String str;
                    // readLine drops line breaks, so a multi-line reply is joined without
                    // separators. The reader uses the platform default charset, not UTF-8.
                    while ((str = reader.readLine()) != null) {
                        builder.append(str);
                    }
                    reader.close();
                    String resultString = builder.toString();
                    if (TextUtils.isEmpty(resultString)) {
                        return null;
                    }
                    return resultString;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns above, so the output stream is
            // closed and the connection released.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Writes each entry as one part. For key "a" and value "1" the text is: "--", the boundary and
     * CRLF; then the name="a" disposition, text/plain and 8bit headers; then a blank line; then
     * "1" and CRLF. The whole text is encoded as UTF-8 in a single write. An empty map writes
     * nothing.
     */
    private void writeTextParts(Map<String, String> paramsMap, DataOutputStream outStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.append(hyphens); // 都需要添加
            builder.append(boundary);
            builder.append(lineEnd);
            builder.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(lineEnd)//
                    .append("Content-Type: text/plain; charset=").append(charset).append(lineEnd)//
                    .append("Content-Transfer-Encoding: 8bit").append(lineEnd)//
                    .append(lineEnd)// 参数头设置完以后需要两个换行，然后才是参数内容
                    .append(entry.getValue())//
                    .append(lineEnd);
        }
        String text = builder.toString();
        outStream.write(text.getBytes(charset));
    }

    /**
     * Returns true only when the image decodes and the file on disk is non-empty. The bytes sent
     * are the re-encoded JPEG, downsampled to fit the screen size and rotated to its EXIF
     * orientation, while the part header keeps the original file name.
     */
    private boolean writeFilePart(String fieldName, String fileName, DataOutputStream outStream, Context context) throws IOException {
        boolean success = false;
        File uploadFile = new File(fileName);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Bitmap bitmap = ImageReSizer.decodeSampledBitmapFromFile(fileName,
                context.getResources().getDisplayMetrics().widthPixels, context.getResources()
                        .getDisplayMetrics().heightPixels);
        LogUtil.error("Downloader", "[fileName][" + fileName + ", [bitmap][" + bitmap + "]");
        if (bitmap != null) {
            int orientation = ExifUtil.getExifRotation(fileName);
            Bitmap upBitmap = ExifUtil.rotateBitmap(orientation, bitmap);
            upBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 质量
            byte[] data = bos.toByteArray();
            bos = null;
            if (!upBitmap.isRecycled()) {
                upBitmap.recycle();
            }
            // A zero-length file writes no part and returns false, so postMultipart skips the
            // terminator and the response.
            if (uploadFile.length() > 0) {
                StringBuilder split = new StringBuilder();
                split.append(hyphens).append(boundary)//
                        .append(lineEnd)//
                        .append("Content-Disposition: form-data; ")
                        .append("name=\"").append(fieldName).append("\"; ")
                        .append("filename=\"").append(uploadFile.getName()).append("\"").append(lineEnd)//
                        .append("Content-Type: application/octet-stream; charset=" + charset).append(lineEnd);
                split.append(lineEnd);
                outStream.write(split.toString().getBytes(charset));

                // Copies the raw file in 1024-byte chunks only when compression produced no bytes.
                if (data == null || data.length <= 0) {
                    int bytes;
                    InputStream input = new FileInputStream(fileName);
                    byte[] bufferOut = new byte[1024];
                    while ((bytes = input.read(bufferOut)) != -1) {
                        outStream.write(bufferOut, 0, bytes);
                    }
                    input.close();
                } else {
                    outStream.write(data, 0, data.length);
                }
                // The trailing CRLF separates this part's data from the next boundary line.
                outStream.writeBytes(lineEnd);
                success = true;
            }
        }
        return success;
    }

    /**
     * All seven keys are required with matching types. Any missing or mistyped key throws
     * JSONException, and the whole result becomes null instead of a partly filled Upgrade.
     */
    private Upgrade parseUpgrade(JSONObject json) {
        Upgrade upgrade = null;
        try {
            upgrade = new Upgrade();
            upgrade.setDownloadUrl(json.getString("apkUrl"));
            upgrade.setMinVersionCode(json.getInt("minVersionCode"));
            upgrade.setVersionCode(json.getInt("newVersionCode"));
            upgrade.setVersionName(json.getString("newVersionName"));
            upgrade.setDescription(json.getString("description"));
            upgrade.setBadVersions(json.getString("badVersion"));
            upgrade.setPublishTime(json.getLong("time"));
        } catch (JSONException e) {
            e.printStackTrace();
            upgrade = null;
        }
        return upgrade;
    }

    private String getUpgradeUrl() {
        return "http://apkdownload.example/tmp/app_update/ptbus/update_config_android.json";
    }
}
