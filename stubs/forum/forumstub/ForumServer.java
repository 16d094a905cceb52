// Stand-in for the app's forum server (app.api.board.example/bbs.do, user.board.example/app.do),
// its image and avatar hosts, the upgrade host (apkdownload.example) and the QQ sign-in page
// (bbs.forum.example/connect.php), which cannot be had. Plain JDK (com.sun.net.httpserver); the app
// reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so requests carry absolute URIs.
package forumstub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The forum stand-in. {@code ForumServer.start(0)} runs it on a free loopback port; point the JVM
 * proxy (http.proxyHost = loopback, http.proxyPort = {@link #port()}) at it.
 */
public final class ForumServer {

	/** The text of the app's R.string.login_token_fail; an unknown or expired token's msg holds it. */
	public static final String LOGIN_TOKEN_FAIL = "登录已过期";
	/** The path of the upgrade config on apkdownload.example. */
	public static final String UPGRADE_PATH = "/tmp/app_update/ptbus/update_config_android.json";

	private final HttpServer server;
	private final ExecutorService executor;
	private final Board board = new Board();
	private volatile boolean failing;
	private volatile int newVersionCode = 1, minVersionCode = 1;
	private volatile String newVersionName = "1.0", badVersion = "0", description = "";
	private volatile long upgradeTime = Board.now();
	private final byte[] apk;

	private ForumServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "forumstub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::serve);
		apk = buildApk();
	}

	/** Starts the stand-in on the loopback address; port 0 picks a free one. */
	public static ForumServer start(int port) {
		try {
			ForumServer s = new ForumServer(port);
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("forum stand-in cannot listen on port " + port, e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	// ---- what tests drive --------------------------------------------------------------------

	/** While on, every answer (API, images, config, APK, sign-in page) is an HTTP 500 failure. */
	public void setFailing(boolean failing) {
		this.failing = failing;
	}

	/** Sets the upgrade config; badVersion is a comma-joined list of version codes ("0" for none). */
	public void setUpgrade(int newVersionCode, String newVersionName, int minVersionCode, String badVersion,
			String description) {
		this.newVersionCode = newVersionCode;
		this.newVersionName = newVersionName;
		this.minVersionCode = minVersionCode;
		this.badVersion = badVersion;
		this.description = description;
		this.upgradeTime = Board.now();
	}

	/** The bytes served as the APK. */
	public byte[] apkBytes() {
		return apk.clone();
	}

	/** Forgets every token, so each one given afterwards fails with {@link #LOGIN_TOKEN_FAIL}. */
	public void expireTokens() {
		synchronized (board) {
			board.tokens.clear();
		}
	}

	/** The id of the seeded help thread (SettingsActivity's tid). */
	public static String helpTid() {
		return Integer.toString(Board.HELP_TID);
	}

	/** Runs a module in-process (no HTTP) and answers its envelope as JSON text. */
	public String call(String module, Map<String, String> params) {
		return Json.write(envelope(module, params, new HashMap<>()));
	}

	/** Runs a module in-process and answers its result; a failure throws with the server's msg. */
	public Map<String, Object> result(String module, Map<String, String> params) {
		try {
			return board.run(module, new HashMap<>(params), new HashMap<>());
		} catch (Board.Fail f) {
			throw new IllegalStateException(f.getMessage());
		}
	}

	/** Registers a user through the register module; answers its token. */
	public String register(String username, String password) {
		return (String) result("register", Map.of("username", username, "password", password, "reg_type", "0"))
				.get("token");
	}

	/** Posts a thread through the newthread module; answers its tid. */
	public String newThread(String token, String fid, String subject, String message) {
		return (String) result("newthread", Map.of("token", token, "fid", fid, "subject", subject, "message",
				message)).get("tid");
	}

	/** Replies to a thread through the send_reply module; answers the new pid. */
	public String reply(String token, String tid, String message) {
		return (String) result("send_reply", Map.of("token", token, "tid", tid, "message", message)).get("pid");
	}

	// ---- HTTP --------------------------------------------------------------------------------

	private Map<String, Object> envelope(String module, Map<String, String> params, Map<String, byte[]> files) {
		try {
			Map<String, Object> result = board.run(module, params, files);
			String msg = module.equals("forum_upload") || module.equals("upload_avatar") ? "上传成功" : "操作成功";
			return Board.map("code", 0, "msg", msg, "result", result);
		} catch (Board.Fail f) {
			return Board.map("code", 1, "msg", f.getMessage(), "result", new HashMap<>());
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (failing) {
				send(ex, 500, "application/json; charset=utf-8",
						Json.write(Board.map("code", 500, "msg", "服务器繁忙，请稍后再试", "result", new HashMap<>())));
			} else if (path.equals("/bbs.do") || path.equals("/app.do")) {
				Map<String, byte[]> files = new HashMap<>();
				Map<String, String> params = params(ex, files);
				send(ex, 200, "application/json; charset=utf-8", Json.write(envelope(params.get("module"), params,
						files)));
			} else if (path.startsWith("/attach/")) {
				Board.Attach a;
				synchronized (board) {
					a = board.attachments.get(Board.integer(name(path), -1));
				}
				sendImage(ex, a == null ? null : a.data);
			} else if (path.startsWith("/avatar/")) {
				byte[] data = null;
				String[] parts = name(path).split("_");
				synchronized (board) {
					Board.User u = board.users.get(Board.integer(parts[0], -1));
					if (u != null) {
						data = u.avatar != null ? u.avatar : png(u.uid * 7919);
					}
				}
				sendImage(ex, data);
			} else if (path.startsWith("/icon/")) {
				int fid = Board.integer(name(path), -1);
				sendImage(ex, board.forums.containsKey(fid) ? png(fid) : null);
			} else if (path.equals(UPGRADE_PATH)) {
				send(ex, 200, "application/json; charset=utf-8", upgradeConfig());
			} else if (path.endsWith(".apk")) {
				sendBytes(ex, 200, "application/vnd.android.package-archive", apk);
			} else if (path.equals("/connect.php")) {
				signIn(ex);
			} else {
				send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/** "/attach/12.jpg" gives "12". */
	private static String name(String path) {
		String n = path.substring(path.lastIndexOf('/') + 1);
		return n.contains(".") ? n.substring(0, n.indexOf('.')) : n;
	}

	private String upgradeConfig() {
		String apkUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port()
				+ "/tmp/app_update/ptbus/ptbus_" + newVersionName + ".apk";
		return Json.write(Board.map("apkUrl", apkUrl, "minVersionCode", minVersionCode, "newVersionCode",
				newVersionCode, "newVersionName", newVersionName, "description", description, "badVersion",
				badVersion, "time", upgradeTime));
	}

	/** The QQ sign-in page: hands out a new openid in the cookie that CustomWebViewClient reads. */
	private void signIn(HttpExchange ex) throws IOException {
		String openid = board.randomHex(16);
		ex.getResponseHeaders().add("Set-Cookie", "Go79_2132_client_token=" + openid + "; path=/");
		send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<title>QQ 登录</title></head><body><p>QQ 授权成功，正在返回客户端…</p></body></html>");
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		sendBytes(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void sendImage(HttpExchange ex, byte[] data) throws IOException {
		if (data == null) {
			send(ex, 404, "text/plain; charset=utf-8", "no such image");
		} else {
			boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
			sendBytes(ex, 200, png ? "image/png" : "image/jpeg", data);
		}
	}

	private static void sendBytes(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	// ---- request parsing ---------------------------------------------------------------------

	/** Query, then form or multipart body; a file part goes to files and its name to "<part>.filename". */
	private static Map<String, String> params(HttpExchange ex, Map<String, byte[]> files) throws IOException {
		Map<String, String> params = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), params);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		Headers h = ex.getRequestHeaders();
		String type = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
		if (type.toLowerCase().startsWith("multipart/form-data")) {
			int b = type.indexOf("boundary=");
			if (b >= 0) {
				multipart(body, type.substring(b + 9).replace("\"", "").trim(), params, files);
			}
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), params);
		}
		return params;
	}

	private static void form(String text, Map<String, String> params) {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
	}

	/** The format of NetManager.postMultipart: "--b\r\n", headers, "\r\n\r\n", value, "\r\n", ..., "--b--". */
	private static void multipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, byte[]> files) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = Math.max(headEnd + 4, next - 2);
			byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (name != null) {
				if (filename != null) {
					files.put(name, value);
					params.put(name + ".filename", filename);
				} else {
					params.put(name, new String(value, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 3;
		int to = head.indexOf('"', from);
		return to < 0 ? null : head.substring(from, to);
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- generated files ---------------------------------------------------------------------

	/** A 64x64 PNG: a coloured tile with a lighter inset, its hue from the seed. */
	static byte[] png(int seed) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color c = Color.getHSBColor((seed * 37 % 360) / 360f, 0.6f, 0.85f);
		g.setColor(c);
		g.fillRect(0, 0, 64, 64);
		g.setColor(c.brighter().brighter());
		g.fillOval(14, 14, 36, 36);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** A small zip standing in for the APK. */
	private static byte[] buildApk() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write("<!-- stand-in APK served by forumstub.ForumServer -->\n".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("classes.dex"));
			byte[] filler = new byte[64 * 1024];
			new java.util.Random(1).nextBytes(filler);
			zip.write(filler);
			zip.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) {
		ForumServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("forum stand-in on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.port()
				+ " (use it as the HTTP proxy)");
	}
}
