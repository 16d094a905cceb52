// Stand-in for the forum server's data and modules (bbs.do / app.do): users, forums, threads,
// posts, attachments and favourites kept in memory; categories and forums come from a small seed.
package forumstub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The forum's state and one method per module; each answers the envelope's "result". */
final class Board {

	/** A module that fails: its text is the envelope's msg. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String msg) {
			super(msg);
		}
	}

	static final String API_HOST = "http://app.api.board.example";
	/** The thread that SettingsActivity opens as help. */
	static final int HELP_TID = 1515558;
	static final int HELP_FID = 12;
	static final int HOT_MAX = 10;
	static final int HIGHLIGHT_REPLIES = 10;

	static final class User {
		int uid;
		String name, password, openid;
		long regdate, lastvisit, lastactivity;
		boolean admin;
		byte[] avatar;
		int avatarVer;
	}

	static final class Forum {
		int fid, parent;
		String name;
		final List<Integer> subs = new ArrayList<>();
	}

	static final class Cat {
		int fid;
		String name;
		final List<Integer> forums = new ArrayList<>();
	}

	static final class Topic {
		int tid, fid, authorid, views;
		String subject;
		long dateline, lastpost;
		final List<Post> posts = new ArrayList<>();
	}

	static final class Post {
		int pid, tid, authorid, position;
		long dateline;
		String text, quote = "";
		final List<Attach> attachments = new ArrayList<>();
	}

	static final class Attach {
		int aid, uid;
		String filename;
		byte[] data;
		boolean used;
	}

	static final class Fav {
		int favid, uid, tid;
		long dateline;
	}

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Integer> tokens = new HashMap<>();
	final Map<Integer, Forum> forums = new LinkedHashMap<>();
	final List<Cat> cats = new ArrayList<>();
	final Map<Integer, Topic> threads = new LinkedHashMap<>();
	final Map<Integer, Post> posts = new HashMap<>();
	final Map<Integer, Attach> attachments = new HashMap<>();
	final Map<Integer, Fav> favs = new LinkedHashMap<>();
	private int nextUid = 1, nextTid = HELP_TID + 1, nextPid = 1, nextAid = 1, nextFav = 1;
	private final SecureRandom random = new SecureRandom();

	Board() {
		seed();
	}

	static long now() {
		// Instant, not System.currentTimeMillis: Robolectric rewrites the latter in loaded classes
		return Instant.now().getEpochSecond();
	}

	// ---- seed --------------------------------------------------------------------------------

	private void seed() {
		cat(1, "综合讨论", forum(10, 0, "灌水闲聊"), forum(11, 0, "新闻资讯"), forum(HELP_FID, 0, "站务公告"));
		cat(2, "玩家交流", forum(20, 0, "攻略心得"), forum(21, 0, "钓鱼"), forum(22, 0, "约战"));
		forum(201, 20, "新手入门");
		forum(202, 20, "进阶技巧");
		forum(203, 20, "问答求助");
		User admin = newUser("admin", randomHex(8), null);
		admin.admin = true;
		long then = now() - 30 * 86400L;
		admin.regdate = then;
		Topic help = newThread(HELP_TID, admin, forums.get(HELP_FID), "使用帮助",
				"欢迎使用本论坛客户端。\n首页按分类列出各版块，点开版块可浏览、发表主题；"
						+ "进入主题可翻页、倒序查看、收藏和回复（可附图片）。\n"
						+ "左侧菜单可登录、查看我的帖子和收藏、修改头像与设置。",
				new ArrayList<>());
		help.dateline = help.lastpost = help.posts.get(0).dateline = then;
	}

	private int forum(int fid, int parent, String name) {
		Forum f = new Forum();
		f.fid = fid;
		f.parent = parent;
		f.name = name;
		forums.put(fid, f);
		if (parent != 0) {
			forums.get(parent).subs.add(fid);
		}
		return fid;
	}

	private void cat(int fid, String name, int... fids) {
		Cat c = new Cat();
		c.fid = fid;
		c.name = name;
		for (int f : fids) {
			c.forums.add(f);
		}
		cats.add(c);
	}

	// ---- dispatch ----------------------------------------------------------------------------

	/** Runs one module; params hold query and body fields, files the multipart file parts. */
	synchronized Map<String, Object> run(String module, Map<String, String> p, Map<String, byte[]> files) {
		if (module == null) {
			throw new Fail("缺少参数 module");
		}
		String token = p.get("token");
		User me = null;
		boolean signIn = module.equals("register") || module.equals("login") || module.equals("login_app");
		if (!signIn && token != null && !token.isEmpty() && !token.equals("null")) {
			Integer uid = tokens.get(token);
			if (uid == null) {
				throw new Fail(ForumServer.LOGIN_TOKEN_FAIL + "，请重新登录");
			}
			me = users.get(uid);
			me.lastactivity = now();
		}
		switch (module) {
		case "home_data":
			return homeData(me, token);
		case "forum_list":
			return forumList(p, token);
		case "forumdisplay":
			return forumDisplay(p, token);
		case "view_thread_flow":
			return viewThread(p, me, token);
		case "check_fav_thread":
			return checkFav(p, login(me), token);
		case "fav_thread":
			return favThread(p, login(me), token);
		case "canfav":
			return cancelFav(p, login(me), token);
		case "send_reply":
			return sendReply(p, login(me), token);
		case "newthread":
			return newThreadModule(p, login(me), token);
		case "forum_upload":
			return upload(p, files, login(me), token);
		case "upload_avatar":
			return uploadAvatar(files, login(me), token);
		case "register":
			return register(p);
		case "login":
			return login(p);
		case "login_app":
			return loginApp(p);
		case "profile":
			return userInfo(login(me));
		case "my_thread":
			return myThread(p, me, token);
		case "my_fav_thread":
			return myFavThread(p, login(me), token);
		case "search":
			return search(p, token);
		default:
			throw new Fail("未知的 module：" + module);
		}
	}

	private static User login(User me) {
		if (me == null) {
			throw new Fail(ForumServer.LOGIN_TOKEN_FAIL + "，请重新登录");
		}
		return me;
	}

	// ---- home and forums ---------------------------------------------------------------------

	private Map<String, Object> homeData(User me, String token) {
		Map<String, Object> r = base(token);
		r.put("appfid", "");
		r.put("visittime", s(now()));
		r.put("member_email", "");
		r.put("member_credits", me == null ? "0" : s(credits(me)));
		r.put("setting_bbclosed", "0");
		List<Object> catlist = new ArrayList<>();
		List<Object> forumlist = new ArrayList<>();
		for (Cat c : cats) {
			List<Object> fids = new ArrayList<>();
			for (int fid : c.forums) {
				fids.add(s(fid));
				forumlist.add(forumJson(forums.get(fid)));
			}
			catlist.add(map("fid", s(c.fid), "name", c.name, "forums", fids));
		}
		r.put("catlist", catlist);
		r.put("forumlist", forumlist);
		return r;
	}

	private Map<String, Object> forumJson(Forum f) {
		int[] c = counts(f);
		return map("fid", s(f.fid), "name", f.name, "threads", s(c[0]), "posts", s(c[1]),
				"today_posts", s(c[2]), "icon", API_HOST + "/icon/" + f.fid + ".png", "redirect", "",
				"simple", f.subs.isEmpty() ? 0 : 1);
	}

	/** threads, posts and today's posts of the forum's own threads. */
	private int[] counts(Forum f) {
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		int[] c = new int[3];
		for (Topic t : threads.values()) {
			if (t.fid == f.fid) {
				c[0]++;
				c[1] += t.posts.size();
				for (Post p : t.posts) {
					if (p.dateline >= today) {
						c[2]++;
					}
				}
			}
		}
		return c;
	}

	private Forum forumOf(Map<String, String> p) {
		Forum f = forums.get(integer(p.get("fid"), -1));
		if (f == null) {
			throw new Fail("指定的版块不存在");
		}
		return f;
	}

	private Map<String, Object> forumList(Map<String, String> p, String token) {
		Forum f = forumOf(p);
		List<Topic> list = threadsWhere(t -> t.fid == f.fid);
		List<Topic> page;
		if ("1".equals(p.get("hot"))) {
			page = hot(list);
		} else {
			String order = p.containsKey("orderby") ? p.get("orderby") : p.get("order");
			Comparator<Topic> c;
			if ("1".equals(order) || "dateline".equals(order)) {
				c = Comparator.comparingLong((Topic t) -> t.dateline);
			} else if ("2".equals(order) || "heats".equals(order)) {
				c = Comparator.comparingInt(Board::heat);
			} else {
				c = Comparator.comparingLong((Topic t) -> t.lastpost);
			}
			list.sort(c.thenComparingInt(t -> t.tid).reversed());
			page = page(list, p);
		}
		int[] c = counts(f);
		Map<String, Object> r = base(token);
		r.put("forum_name", f.name);
		r.put("threadcount", s(c[0]));
		r.put("threads", s(c[0]));
		r.put("todayposts", s(c[2]));
		r.put("type", new ArrayList<>());
		List<Object> subs = new ArrayList<>();
		for (int sub : f.subs) {
			subs.add(forumJson(forums.get(sub)));
		}
		r.put("sublist", subs);
		r.put("forum_threadlist", conversations(page));
		return r;
	}

	/** The most replied threads that have replies, most replies first. */
	private static List<Topic> hot(List<Topic> list) {
		List<Topic> hot = new ArrayList<>();
		for (Topic t : list) {
			if (t.posts.size() > 1) {
				hot.add(t);
			}
		}
		hot.sort(Comparator.comparingInt((Topic t) -> t.posts.size())
				.thenComparingLong(t -> t.lastpost).reversed());
		return hot.size() > HOT_MAX ? new ArrayList<>(hot.subList(0, HOT_MAX)) : hot;
	}

	private static int heat(Topic t) {
		return (t.posts.size() - 1) * 10 + t.views;
	}

	private Map<String, Object> forumDisplay(Map<String, String> p, String token) {
		Forum f = forumOf(p);
		int[] c = counts(f);
		Map<String, Object> r = base(token);
		r.put("perpage", "20");
		r.put("tpp", "20");
		r.put("forum_name", f.name);
		r.put("page", "1");
		r.put("threads", s(c[0]));
		r.put("todayposts", s(c[2]));
		r.put("posts", s(c[1]));
		List<Object> subs = new ArrayList<>();
		for (int fid : f.subs) {
			int[] sc = counts(forums.get(fid));
			subs.add(map("fid", s(fid), "name", forums.get(fid).name, "threads", s(sc[0]), "posts", s(sc[1]),
					"todayposts", s(sc[2])));
		}
		r.put("sublist", subs);
		return r;
	}

	// ---- threads and posts -------------------------------------------------------------------

	private Topic threadOf(Map<String, String> p) {
		Topic t = threads.get(integer(p.get("tid"), -1));
		if (t == null) {
			throw new Fail("抱歉，指定的主题不存在或已被删除");
		}
		return t;
	}

	private Map<String, Object> viewThread(Map<String, String> p, User me, String token) {
		Topic t = threadOf(p);
		List<Post> list = new ArrayList<>();
		int author = integer(p.get("authored"), 0);
		for (Post post : t.posts) {
			if (author == 0 || post.authorid == author) {
				list.add(post);
			}
		}
		boolean reversed = "1".equals(p.get("order"));
		if (reversed) {
			java.util.Collections.reverse(list);
		}
		int count = Math.max(1, Math.min(100, integer(p.get("count"), 20)));
		int from;
		String lastPid = p.get("last_pid");
		if (lastPid != null && !lastPid.isEmpty()) {
			// after the last shown post; one not in this list is placed by its time
			Post last = posts.get(integer(lastPid, -1));
			from = list.indexOf(last) + 1;
			if (from == 0) {
				long timeline = last != null ? last.dateline : integer(p.get("timeline"), 0);
				while (from < list.size() && (reversed ? list.get(from).dateline >= timeline
						: list.get(from).dateline <= timeline)) {
					from++;
				}
			}
		} else {
			from = (Math.max(1, integer(p.get("page"), 1)) - 1) * count;
			if (from == 0) {
				t.views++;
			}
		}
		List<Object> postlist = new ArrayList<>();
		for (int i = from; i < Math.min(list.size(), from + count); i++) {
			postlist.add(postJson(list.get(i)));
		}
		Map<String, Object> r = base(token);
		r.put("favid", me == null ? "0" : favidOf(me, t));
		r.put("fid", s(t.fid));
		r.put("forum_name", forums.get(t.fid).name);
		r.put("thumb", "");
		r.put("replies", s(t.posts.size() - 1));
		r.put("maxposition", s(t.posts.size()));
		r.put("subject", t.subject);
		r.put("displayorder", "0");
		r.put("digest", "0");
		r.put("postlist", postlist);
		r.put("ppp", s(count));
		r.put("ishide", false);
		return r;
	}

	private Map<String, Object> postJson(Post post) {
		User u = users.get(post.authorid);
		StringBuilder msg = new StringBuilder(post.quote).append(html(post.text));
		Map<String, Object> atts = new LinkedHashMap<>();
		for (Attach a : post.attachments) {
			String url = attachUrl(a);
			msg.append(msg.length() > 0 ? "<br />" : "").append("<img src=\"").append(url).append("\" />");
			atts.put(s(a.aid), map("aid", s(a.aid), "attachment", "attach/" + a.aid + ".jpg", "filename",
					a.filename, "isimage", "1", "url", url));
		}
		String avatar = avatarUrl(u);
		return map("pid", s(post.pid), "tid", s(post.tid), "first", post.position == 1 ? "1" : "0", "author",
				u.name, "authorid", s(u.uid), "grouptitle", groupTitle(u), "avatarurl", avatar, "avatar",
				"<img src=\"" + avatar + "\" />", "dateline", s(post.dateline), "dbdateline", s(post.dateline),
				"msg", msg.toString(), "invisible", "0", "anonymous", "0", "status", "0", "number",
				s(post.position), "attachments", atts);
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("\r\n", "\n").replace("\n", "<br />");
	}

	private Topic newThread(int tid, User u, Forum f, String subject, String message, List<Attach> atts) {
		Topic t = new Topic();
		t.tid = tid;
		t.fid = f.fid;
		t.authorid = u.uid;
		t.subject = subject;
		t.dateline = t.lastpost = now();
		threads.put(tid, t);
		addPost(t, u, message, atts);
		return t;
	}

	private Post addPost(Topic t, User u, String message, List<Attach> atts) {
		Post post = new Post();
		post.pid = nextPid++;
		post.tid = t.tid;
		post.authorid = u.uid;
		post.position = t.posts.size() + 1;
		post.dateline = now();
		post.text = message;
		post.attachments.addAll(atts);
		t.posts.add(post);
		t.lastpost = post.dateline;
		posts.put(post.pid, post);
		return post;
	}

	/** The user's own, not yet used uploads named in attachnew (comma-joined aids). */
	private List<Attach> attachments(Map<String, String> p, User u) {
		List<Attach> list = new ArrayList<>();
		String ids = p.get("attachnew");
		if (ids != null) {
			for (String id : ids.split(",")) {
				Attach a = attachments.get(integer(id.trim(), -1));
				if (a != null && a.uid == u.uid && !a.used) {
					a.used = true;
					list.add(a);
				}
			}
		}
		return list;
	}

	private Map<String, Object> newThreadModule(Map<String, String> p, User me, String token) {
		Forum f = forumOf(p);
		String subject = trim(p.get("subject"));
		String message = trim(p.get("message"));
		if (subject.isEmpty()) {
			throw new Fail("抱歉，您尚未输入标题");
		}
		if (subject.length() > 80) {
			throw new Fail("抱歉，您的标题超过 80 个字符");
		}
		List<Attach> atts = attachments(p, me);
		if (message.isEmpty() && atts.isEmpty()) {
			throw new Fail("抱歉，您尚未输入内容");
		}
		Topic t = newThread(nextTid++, me, f, subject, message, atts);
		Map<String, Object> r = base(token);
		r.put("tid", s(t.tid));
		r.put("pid", s(t.posts.get(0).pid));
		return r;
	}

	private Map<String, Object> sendReply(Map<String, String> p, User me, String token) {
		Topic t = threadOf(p);
		String message = trim(p.get("message"));
		Post quoted = posts.get(integer(p.get("rep_pid"), -1));
		List<Attach> atts = attachments(p, me);
		if (message.isEmpty() && atts.isEmpty()) {
			throw new Fail("抱歉，您尚未输入内容");
		}
		Post post = addPost(t, me, message, atts);
		if (quoted != null && quoted.tid == t.tid) {
			String excerpt = quoted.text.length() > 50 ? quoted.text.substring(0, 50) + " ..." : quoted.text;
			post.quote = "<blockquote>" + html(users.get(quoted.authorid).name) + " 发表于 " + quoted.position
					+ " 楼<br />" + html(excerpt) + "</blockquote>";
		}
		Map<String, Object> r = base(token);
		r.put("postlist", postJson(post));
		r.put("tid", s(t.tid));
		r.put("pid", s(post.pid));
		r.put("threadreplies", s(t.posts.size() - 1));
		return r;
	}

	// ---- uploads -----------------------------------------------------------------------------

	static String attachUrl(Attach a) {
		return API_HOST + "/attach/" + a.aid + ".jpg";
	}

	private static byte[] file(Map<String, byte[]> files) {
		byte[] data = files.get("file_data");
		if (data == null || data.length == 0) {
			throw new Fail("上传失败，没有收到图片数据");
		}
		return data;
	}

	private Map<String, Object> upload(Map<String, String> p, Map<String, byte[]> files, User me, String token) {
		Attach a = new Attach();
		a.data = file(files);
		a.aid = nextAid++;
		a.uid = me.uid;
		String name = p.getOrDefault("file_data.filename", trim(p.get("file_name")));
		a.filename = name.substring(name.lastIndexOf('/') + 1);
		attachments.put(a.aid, a);
		Map<String, Object> r = base(token);
		r.put("aid", a.aid);
		return r;
	}

	private Map<String, Object> uploadAvatar(Map<String, byte[]> files, User me, String token) {
		me.avatar = file(files);
		me.avatarVer++;
		Map<String, Object> r = base(token);
		r.put("avatar", avatarUrl(me));
		return r;
	}

	static String avatarUrl(User u) {
		return API_HOST + "/avatar/" + u.uid + "_" + u.avatarVer + (u.avatar == null ? ".png" : ".jpg");
	}

	// ---- users -------------------------------------------------------------------------------

	private User newUser(String name, String password, String openid) {
		User u = new User();
		u.uid = nextUid++;
		u.name = name;
		u.password = password;
		u.openid = openid;
		u.regdate = u.lastvisit = u.lastactivity = now();
		users.put(u.uid, u);
		return u;
	}

	private User byName(String name) {
		for (User u : users.values()) {
			if (u.name.equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	private Map<String, Object> session(User u) {
		String token = randomHex(16);
		tokens.put(token, u.uid);
		u.lastvisit = now();
		return map("token", token);
	}

	private Map<String, Object> register(Map<String, String> p) {
		String name = trim(p.get("username"));
		String password = p.getOrDefault("password", "");
		if (name.isEmpty() || password.isEmpty()) {
			throw new Fail("用户名和密码不能为空");
		}
		if (name.length() > 15 || !name.matches("[^\\s<>\"'&,]+")) {
			throw new Fail("用户名不合法：不超过 15 个字符，且不能含空格和特殊符号");
		}
		if (password.length() < 5 || password.length() > 16) {
			throw new Fail("密码长度应为 5 到 16 个字符");
		}
		if (byName(name) != null) {
			throw new Fail("该用户名已被注册");
		}
		return session(newUser(name, password, null));
	}

	private Map<String, Object> login(Map<String, String> p) {
		User u = byName(trim(p.get("username")));
		if (u == null || u.password == null || !u.password.equals(p.get("password"))) {
			throw new Fail("登录失败，用户名或密码错误");
		}
		return session(u);
	}

	private Map<String, Object> loginApp(Map<String, String> p) {
		String openid = trim(p.get("openid"));
		if (openid.isEmpty() || openid.equals("null")) {
			throw new Fail("QQ 登录失败，缺少 openid");
		}
		for (User u : users.values()) {
			if (openid.equals(u.openid)) {
				return session(u);
			}
		}
		String name = "QQ用户" + nextUid;
		while (byName(name) != null) {
			name += "_";
		}
		return session(newUser(name, null, openid));
	}

	private int threadsBy(User u) {
		int n = 0;
		for (Topic t : threads.values()) {
			n += t.authorid == u.uid ? 1 : 0;
		}
		return n;
	}

	private int repliesBy(User u) {
		int n = 0;
		for (Post p : posts.values()) {
			n += p.authorid == u.uid && p.position > 1 ? 1 : 0;
		}
		return n;
	}

	/** credits = power (threads started) + currency (2 a thread, 1 a reply). */
	private int credits(User u) {
		return threadsBy(u) * 3 + repliesBy(u);
	}

	private String groupTitle(User u) {
		int c = credits(u);
		return u.admin ? "管理员" : c < 50 ? "新手上路" : c < 200 ? "注册会员" : c < 500 ? "中级会员" : "高级会员";
	}

	private Map<String, Object> userInfo(User u) {
		long lastpost = 0;
		for (Post p : posts.values()) {
			if (p.authorid == u.uid) {
				lastpost = Math.max(lastpost, p.dateline);
			}
		}
		return map("uid", s(u.uid), "username", u.name, "grouptitle", groupTitle(u), "avatarurl", avatarUrl(u),
				"power", s(threadsBy(u)), "currency", s(threadsBy(u) * 2 + repliesBy(u)), "credits", s(credits(u)),
				"regdate", s(u.regdate), "lastvisit", s(u.lastvisit), "lastactivity", s(u.lastactivity),
				"lastpost", s(lastpost), "oltime", s((u.lastactivity - u.regdate) / 3600));
	}

	// ---- lists -------------------------------------------------------------------------------

	private List<Topic> threadsWhere(java.util.function.Predicate<Topic> test) {
		List<Topic> list = new ArrayList<>();
		for (Topic t : threads.values()) {
			if (test.test(t)) {
				list.add(t);
			}
		}
		return list;
	}

	private static <T> List<T> page(List<T> list, Map<String, String> p) {
		int count = Math.max(1, Math.min(100, integer(p.get("count"), 20)));
		int from = (Math.max(1, integer(p.get("page"), 1)) - 1) * count;
		return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from,
				Math.min(list.size(), from + count)));
	}

	private List<Object> conversations(List<Topic> list) {
		List<Object> out = new ArrayList<>();
		for (Topic t : list) {
			out.add(map("tid", s(t.tid), "subject", t.subject, "author", users.get(t.authorid).name, "dateline",
					s(t.dateline), "dbdateline", s(t.dateline), "lastpost", s(t.lastpost), "dblastpost",
					s(t.lastpost), "replies", s(t.posts.size() - 1), "views", s(t.views), "highlight",
					t.posts.size() - 1 >= HIGHLIGHT_REPLIES ? "1" : "0", "icon", "", "digest", "0",
					"displayorder", "0"));
		}
		return out;
	}

	private Map<String, Object> threadList(Map<String, String> p, List<Object> page, String token) {
		Map<String, Object> r = base(token);
		String count = s(Math.max(1, Math.min(100, integer(p.get("count"), 20))));
		r.put("perpage", count);
		r.put("tpp", count);
		r.put("forum_threadlist", page);
		return r;
	}

	private static final Comparator<Topic> NEWEST = Comparator.comparingLong((Topic t) -> t.dateline)
			.thenComparingInt(t -> t.tid).reversed();

	private Map<String, Object> myThread(Map<String, String> p, User me, String token) {
		String uidText = trim(p.get("uid"));
		int uid = uidText.isEmpty() ? login(me).uid : integer(uidText, -1);
		List<Topic> list = threadsWhere(t -> t.authorid == uid);
		list.sort(NEWEST);
		return threadList(p, conversations(page(list, p)), token);
	}

	private Map<String, Object> search(Map<String, String> p, String token) {
		String word = trim(p.get("srchtxt")).toLowerCase();
		if (word.isEmpty()) {
			throw new Fail("请输入搜索关键字");
		}
		List<Topic> list = threadsWhere(t -> {
			if (t.subject.toLowerCase().contains(word)) {
				return true;
			}
			for (Post post : t.posts) {
				if (post.text.toLowerCase().contains(word)) {
					return true;
				}
			}
			return false;
		});
		list.sort(Comparator.comparingLong((Topic t) -> t.lastpost).thenComparingInt(t -> t.tid).reversed());
		return threadList(p, conversations(page(list, p)), token);
	}

	// ---- favourites --------------------------------------------------------------------------

	private String favidOf(User me, Topic t) {
		for (Fav f : favs.values()) {
			if (f.uid == me.uid && f.tid == t.tid) {
				return s(f.favid);
			}
		}
		return "0";
	}

	private Map<String, Object> checkFav(Map<String, String> p, User me, String token) {
		Map<String, Object> r = base(token);
		r.put("favid", favidOf(me, threadOf(p)));
		return r;
	}

	private Map<String, Object> favThread(Map<String, String> p, User me, String token) {
		Topic t = threadOf(p);
		if (!favidOf(me, t).equals("0")) {
			throw new Fail("抱歉，您已收藏过该主题，请勿重复收藏");
		}
		Fav f = new Fav();
		f.favid = nextFav++;
		f.uid = me.uid;
		f.tid = t.tid;
		f.dateline = now();
		favs.put(f.favid, f);
		Map<String, Object> r = base(token);
		r.put("favid", s(f.favid));
		return r;
	}

	private Map<String, Object> cancelFav(Map<String, String> p, User me, String token) {
		Fav f = favs.get(integer(p.get("favid"), -1));
		if (f == null || f.uid != me.uid) {
			throw new Fail("抱歉，该收藏不存在");
		}
		favs.remove(f.favid);
		return base(token);
	}

	private Map<String, Object> myFavThread(Map<String, String> p, User me, String token) {
		List<Fav> list = new ArrayList<>();
		for (Fav f : favs.values()) {
			if (f.uid == me.uid && threads.containsKey(f.tid)) {
				list.add(0, f);
			}
		}
		List<Object> out = new ArrayList<>();
		for (Fav f : page(list, p)) {
			Topic t = threads.get(f.tid);
			out.add(map("favid", s(f.favid), "tid", s(t.tid), "subject", t.subject, "author",
					users.get(t.authorid).name, "views", s(t.views), "replies", s(t.posts.size() - 1), "lastpost",
					s(t.lastpost), "dateline", s(f.dateline), "createdate", s(t.dateline), "highlight",
					t.posts.size() - 1 >= HIGHLIGHT_REPLIES ? "1" : "0", "icon", ""));
		}
		return threadList(p, out, token);
	}

	// ---- helpers -----------------------------------------------------------------------------

	/** The fields that every answer of the real server carries. */
	private Map<String, Object> base(String token) {
		return map("formhash", formhash(token), "minpostsize", "10", "maxpostsize", "10000");
	}

	private static String formhash(String token) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1")
					.digest(String.valueOf(token).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 4; i++) {
				sb.append(String.format("%02x", d[i]));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String s(long n) {
		return Long.toString(n);
	}

	static String trim(String v) {
		return v == null ? "" : v.trim();
	}

	static int integer(String v, int fallback) {
		try {
			return v == null ? fallback : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
