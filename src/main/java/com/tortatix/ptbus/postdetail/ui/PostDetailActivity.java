/*
 * Shows one forum thread in a WebView and lets the user reply, attach images and change the
 * favorite state. A detail request fetches a page of posts; the results come back through
 * handleSuccess or handleFailure, keyed by Parsing type. The posts become HTML "floors": the first
 * page loads the asset template, and later pages or new replies are pushed into the loaded page
 * through javascript: calls. Images missing from the external cache are queued and downloaded in
 * the background, then swapped into the page by URL id. The loading flag, pageNum and the
 * lastPid/lastDateline cursor are shared between the load methods and the result handlers, so
 * requests never overlap.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.plus.ImageReSizer;
import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.common.network.ApiUrls;
import com.tortatix.ptbus.common.network.NetManager;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.postdetail.bean.AddFavoriteVariableBean;
import com.tortatix.ptbus.postdetail.bean.Post;
import com.tortatix.ptbus.postdetail.bean.PostDetailDataBean;
import com.tortatix.ptbus.postdetail.bean.ReplyDataBean;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;
import com.tortatix.ptbus.sendpost.ui.PhotoPicker;
import com.tortatix.ptbus.sendpost.ui.SendPostImageAdapter;
import com.tortatix.ptbus.user.ui.MyConversationActivity;
import com.tortatix.ptbus.user.ui.OneUserViewActivity;
import com.tortatix.ptbus.util.DensityUtil;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.ExifUtil;
import com.tortatix.ptbus.util.KeyboardUtil;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.TimeFormatUtils;
import com.tortatix.ptbus.util.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class PostDetailActivity extends CommonActivity {

	/**
	 * Bundle key for attachIds, written in onSaveInstanceState and read back in initPhotos.
	 */
	private final String attachmentKey = "PostDetailActivity:attachment";

	private TextView tipSettingsText;
	private ImageView tipCloseButton = null;
	private ImageView menuButton = null;
	private WebView webView = null;
	RelativeLayout quoteLayout = null;
	private LinearLayout replyLayout = null;
	private View contentLayout = null;
	private TextView quoteText = null;
	private ImageView quoteCloseButton = null;
	private ImageView attachButton = null;
	EditText replyEdit = null;
	TextView sendText = null;
	LinearLayout attachLayout = null;
	private GridView imageGrid = null;
	private TextView deleteButton = null;
	private ImageView previewImage = null;
	RelativeLayout tipLayout = null;
	/**
	 * Static, so once the tip is closed it stays hidden for every later instance in the same
	 * process; buildPostsHtml checks it before showing tipLayout.
	 */
	static Boolean tipDismissed = false;
	PopupWindow popupMenu = null;

	private ArrayList<String> menuItems = new ArrayList<String>();
	PostDetailAdapter menuAdapter = null;
	SendPostImageAdapter imageAdapter = null;
	ProgressDialog progressDialog = null;
	PhotoPicker photoPicker = null;

	Dialog previewDialog = null;
	/**
	 * Loaded posts in page order. The floor index written into each HTML link equals the post's
	 * position here, so quoteReply(position) can look it up directly.
	 */
	ArrayList<Post> posts = new ArrayList<Post>();
	private PostDetailDataBean detailData = null;

	/**
	 * Null means the favorite state is not yet known, and a POST_DETAIL result fills it only while
	 * null; an empty value or "0" is treated as not favorited.
	 */
	String favId;

	/**
	 * Cleared whenever an add or delete favorite request finishes, whether it succeeds or fails.
	 */
	boolean favoriting;
	/**
	 * The committed post order. On a successful detail load the menu adapter is reset to match it;
	 * on a failed load it takes the adapter's value instead.
	 */
	boolean reverseOrder = false;
	/**
	 * Set by loadPosts and loadMorePosts and cleared only when a POST_DETAIL result arrives; while
	 * it is set, further detail requests are silently dropped.
	 */
	boolean loading;

	private String htmlTemplate = "";
	String htmlContent = "";
	private String threadId = "";

	/**
	 * Pid and dateline of the last post in posts, used by loadMore as the cursor for the next
	 * batch.
	 */
	private String lastPid;
	private String lastDateline;

	Handler handler = new PostDetailHandler(this);
	private boolean favChanged;
	Post selectedPost = null;

	/**
	 * When this is 1, the next detail result replaces posts and reloads the template; when it is
	 * greater than 1, the result is appended to the live page.
	 */
	int pageNum = 1;

	/**
	 * Upload ids kept parallel to photoPicker's image list: removeImage drops the same index from
	 * both, and sendReply joins them into attachnew.
	 */
	ArrayList<Integer> attachIds = new ArrayList<Integer>();
	private ImageView backButton;
	boolean revertPending = false;
	String replacedText = "";

	int invalidStart = 0;
	int invalidCount = 0;
	ImageUploadTask uploadTask = null;
	ImageDownloadTask imageLoadTask = null;

	/**
	 * URLs of images that appendMessage found missing from the cache; they are handed to
	 * ImageDownloadTask once a batch of HTML is built.
	 */
	private ArrayList<String> missingImages = new ArrayList<String>();
	boolean destroyed = false;
	/**
	 * Taken from the last detail result. When it is true, a successful reply reloads the thread
	 * from page 1 instead of appending the new floor.
	 */
	private boolean isHidden = false;

	@Override
	protected void onLoadStart() {
		// Reloads the current page using the order the menu currently shows.
		loadPosts(pageNum, menuAdapter.getReversed(), null);
	}

	/**
	 * The replacement template must hold exactly one %s, which receives the inner text of a tag.
	 */
	private String formatString(String src, String val) {
		return String.format(src, val);
	}

	/**
	 * Replaces or appends an HTML attribute, and the value must carry its own quotes. If the name
	 * is found, everything from the name through the second quote after it is rewritten. For
	 * example, `<img src="a.png" />` with src and `"x"` gives `<img  src="x"  />`. If the name is
	 * absent, the text is cut at its last quote and name=value /> is appended, so the source needs
	 * at least one double quote or subSequence throws.
	 */
	private String setAttribute(String source, String name, String value) {
		StringBuilder sb = new StringBuilder();
		int firstPos;
		firstPos = source.indexOf(name);
		if (firstPos != -1) {
			int secondPos = source.indexOf("\"",
					source.indexOf("\"", firstPos) + 1);
			sb.append(source.substring(0, firstPos)).append(" ");
			sb.append(name).append("=");
			sb.append(value).append(" ");
			sb.append(source.substring(secondPos + 1));
		} else {
			sb.append(source.subSequence(0, source.lastIndexOf("\"")))
					.append("\" ");
			sb.append(name).append("=");
			sb.append(value).append(" />");
		}
		return sb.toString();
	}

	/**
	 * Requests one page of 20 posts for threadId. The page is sent only when it is positive, order
	 * is "1" for reversed, and authored is sent only for a non-empty author id. The result goes to
	 * handleSuccess as POST_DETAIL.
	 */
	void loadPosts(int _pageNum, boolean _reversed, String authorId) {
		if (loading) {
			return;
		}
		loading = true;
		Map<String, String> map = new HashMap<String, String>();
		map.put("tid", threadId);
		map.put("count", "20");
		if (_pageNum > 0) {
			map.put("page", _pageNum + "");
		}
		map.put("order", _reversed ? "1" : "0");
		if (!TextUtils.isEmpty(authorId)) {
			map.put("authored", authorId);
		}
		sendRequest(Parsing.POST_DETAIL, map, new PostDetailDataToken(this),
				this);
		// checkFavoriteThread checks the login again itself, so this outer check only avoids the
		// call.
		if (UserPrefs.getInstance(getApplicationContext()).isLoggedIn()) {
			checkFavoriteThread();
		}
	}

	/**
	 * The context is cast to Activity, so it must be one. The dialog cannot be cancelled, so only
	 * the positive button closes it.
	 */
	void showMessageDialog(Context context, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setMessage(message).setPositiveButton(
				R.string.dialog_positive_message,
				new DialogDismissListener(this));
		Dialog dialog = alertDialog.create();
		dialog.setCancelable(false);
		// 判断界面是否结束
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Must run after initViews, because it uses imageGrid and replyEdit. It restores the picker
	 * path, the picked images and attachIds with the keys written in onSaveInstanceState, then
	 * refills the draft reply saved in preferences.
	 */
	private void initPhotos(Bundle savedInstanceState) {
		photoPicker = new PhotoPicker(this);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("photoPath")) {
			photoPicker.setPhotoPath(savedInstanceState.getString("photoPath"));
			photoPicker.setImages(savedInstanceState
					.getStringArrayList("photoList"));
			attachIds = savedInstanceState
					.getIntegerArrayList(attachmentKey);
		}
		imageAdapter = new SendPostImageAdapter(this, imageGrid,
				photoPicker.getImages());
		imageGrid.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
		replyEdit.setText(UserPrefs.getInstance(getApplication())
				.getReplyContent());
	}

	void setImageUrl(DownloadedImage item) {
		StringBuilder sb = new StringBuilder();
		sb.append("\"").append(item.url).append("\", ");
		sb.append("\"").append("file://").append(getExternalCacheDir())
				.append(item.url.substring(item.url.lastIndexOf("/")))
				.append("\"");
		String funcId = String.format("javascript:setImageUrl(%s)",
				sb.toString().replace("\\", "\\\\").replace("%", "%25"));
		webView.loadUrl(funcId);
	}

	/**
	 * Without loaded detail data nothing is sent, and SEND_REPLY is passed to updateView with no
	 * result. Otherwise rep_pid is added when a post is quoted. Attachment ids are joined with
	 * commas, so [3, 7] becomes ",3,7" and then "3,7", and an empty list stays "".
	 */
	void sendReply(Object selectedPost) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tid", threadId);
		if (detailData == null) {
			updateView(Parsing.SEND_REPLY, null, "");
			return;
		}
		map.put("message", replyEdit.getText().toString());
		if (selectedPost != null) {
			map.put("rep_pid", ((Post) selectedPost).getmPid());
		}
		String list = "";
		for (Integer i : attachIds) {
			list += "," + i;
		}
		map.put("attachnew", !TextUtils.isEmpty(list) ? list.substring(1) : list);
		sendRequest(Parsing.SEND_REPLY, map, new ReplyDataToken(this), this);
	}

	/**
	 * Loads the next batch by cursor (last_pid and timeline) rather than by page number. The
	 * result comes back through PostDetailReloadDataToken.
	 */
	private void loadMorePosts(String _pid, String _timeline, boolean _reversed,
			String authorId) {
		if (loading) {
			return;
		}
		loading = true;
		Map<String, String> map = new HashMap<String, String>();
		map.put("tid", threadId);
		map.put("last_pid", _pid);
		map.put("timeline", _timeline);
		map.put("count", "20");
		map.put("order", _reversed ? "1" : "0");
		if (!TextUtils.isEmpty(authorId)) {
			map.put("authored", authorId);
		}
		sendRequest(Parsing.POST_DETAIL, map, new PostDetailReloadDataToken(
				this), this);
	}

	/**
	 * Turns each [a]url[/a] into an anchor whose href is "url=" plus the inner text, shown as the
	 * link icon from assets.
	 */
	private void appendLink(StringBuilder messageContent) {
		replaceTags(
				messageContent,
				"<a href=\"url=%s\" ><input type=\"image\" src=\"file:///android_asset/images/link.png\"/></a>",
				"[a]", "[/a]");
	}

	private void appendMessage(StringBuilder sb, String source) {
		if (!UserPrefs.getInstance(this.getApplicationContext())
				.isImageLoadAllowed()) {
			while (source.contains("<img")) {
				int beginPos = source.indexOf("<img");
				sb.append(source.substring(0, beginPos));
				sb.append("<img ").append("src=");
				sb.append(getDefaultImageSrc()).append(" ");
				sb.append("/>");
				source = source.substring(beginPos);
				int endPos = source.indexOf("/>");
				source = source.substring(endPos + ("/>").length());
				LogUtil.error("PostDetailActivity", "[messageContent][" + source + "]");
			}
			sb.append(source);
		} else {
			while (source.contains("<img")) {
				int beginPos = source.indexOf("<img");
				sb.append(source.substring(0, beginPos));
				source = source.substring(beginPos);
				int firstPos = source.indexOf("src") + ("src=\"").length();
				int secondPos = source.indexOf(" ", firstPos);
				String imageUrl = source.substring(firstPos, secondPos).trim().replace("'", "")
						.replace("\"", "");
				LogUtil.error("PostDetailActivity", "[imageUrl][" + imageUrl + "]");
				sb.append("<img ");
				final File cacheFile = new File(getExternalCacheDir(),
						imageUrl.substring(imageUrl.lastIndexOf("/")));
				if (cacheFile.exists()) {
					sb.append("src=").append("\"file://")
							.append(getExternalCacheDir())
							.append(imageUrl.substring(imageUrl.lastIndexOf("/")))
							.append("\" ");
				} else {
					sb.append("src=").append(getDefaultImageSrc())
							.append(" ");
					missingImages.add(imageUrl);
				}
				sb.append("onerror=").append(getDefaultImageOnError())
						.append(" ");
				// The id is the remote URL, so setImageUrl can later find this tag and swap in the
				// downloaded file.
				sb.append("id=\"").append(imageUrl).append("\" ");
				sb.append("/>");
				int endPos = source.indexOf("/>");
				source = source.substring(endPos + ("/>").length());
				LogUtil.error("PostDetailActivity", "[messageContent][" + source + "]");
			}
			sb.append(source);
		}
	}

	/**
	 * Each pass replaces the first startTag…endTag pair with the replacement formatted around its
	 * inner text, and the loop stops once either tag is missing. For example, "[video]v1[/video]"
	 * becomes an anchor with href "video=v1". The first occurrence of the whole tag text starts at
	 * beginPos, so replacePos and beginPos are the same position.
	 */
	private void replaceTags(StringBuilder messageContent, String replacement,
			String startTag, String endTag) {
		while (true) {
			int beginPos = messageContent.indexOf(startTag);
			if (beginPos == -1) {
				break;
			}
			int endPos = messageContent.indexOf(endTag, beginPos + startTag.length());
			if (endPos == -1) {
				break;
			}
			String replaceTag = startTag
					+ messageContent.substring(
							beginPos + startTag.length(), endPos) + endTag;
			int replacePos = messageContent.indexOf(replaceTag);
			messageContent = messageContent.replace(replacePos,
					replacePos + replaceTag.length(), formatString(replacement,
							messageContent.substring(beginPos
									+ startTag.length(), endPos)));
		}
	}

	/**
	 * Appends HTML floors and queues missing images for download. For a reply, the floor index is
	 * posts.size() taken before handleSuccess adds the reply, so a thread of 20 posts gives the
	 * reply index 20. The reply shows the logged-in user's group title and takes its time from
	 * getmDBdateline. For a page, post i gets index posts.size()+i, so a second page of 20 after
	 * 20 posts gets indices 20 to 39.
	 */
	private void buildPostsHtml(boolean isReply, Object reply) {
		StringBuilder floorHtml = new StringBuilder();
		if (isReply) {
			Post item = ((ReplyDataBean) reply).getmPostsList();
			int floor = posts.size();
			floorHtml.append(String
					.format("<div class=\"area\"><div class=\"title\"><div class=\"info\"><a href=\"http://image"
							+ "index=%d\">%s</a><h2>%s</h2><p>%s</p></div><div class=\"other\"><p>%s</p><p>%s</p>"
							+ "</div></div><div class=\"con\"><p>%s</p><div class=\"replay\"><a href="
							+ "\"http://replay" + "index=%d\" ><span onclick="
							+ "\"replayOne()\"></span></a></div></div></div>",
							floor, getAvatarHtml(item), getResources()
							.getString(R.string.post_detail_author)
							+ " "
							+ item.getmAuthor(), getResources()
							.getString(R.string.post_detail_user_title)
							+ " "
							+ UserPrefs.getInstance(getApplication())
									.getUserInfo().getGrouptitle(),
									getResources().getString(R.string.post_detail_floor),
									TimeFormatUtils.formatTimestamp(
											Long.parseLong(item.getmDBdateline()) * 1000, "yyyy-M-d HH:mm"),
											buildMessageHtml(item), floor));
			htmlContent = floorHtml.toString();
			pushDataToWeb(htmlContent);
		} else {

			ArrayList<Post> list = ((PostDetailDataBean) reply).getmPostsList();
			String html = null;
			for (int i = 0, size = list.size(); i < size; ++i) {
				int floor = posts.size();
				Post item = list.get(i);
				floorHtml
						.append(String
								.format("<div class=\"area\"><div class=\"title\"><div class=\"info\"><a href=\"http://image"
										+ "index=%d\">%s</a><h2>%s</h2><p>%s</p></div><div class=\"other\"><p>%s</p><p>%s</p>"
										+ "</div></div><div class=\"con\"><p>%s</p><div class=\"replay\"><a href="
										+ "\"http://replay"
										+ "index=%d\" ><span onclick="
										+ "\"replayOne()\"></span></a></div></div></div>",
										floor + i,
										getAvatarHtml(item),
										getResources().getString(
												R.string.post_detail_author)
												+ " " + item.getmAuthor(),
												getResources().getString(
														R.string.post_detail_user_title)
														+ " " + item.getmAuthorTitle(),
														getFloorLabel(item),
														TimeFormatUtils.formatTimestamp(
																Long.parseLong(item.getmDateline()) * 1000, "yyyy-M-d HH:mm"),

																(buildMessageHtml(item)), floor + i));
			}
			htmlContent = floorHtml.toString();

			// On the first page the template is loaded with its content placeholder emptied; the
			// floors built above stay in htmlContent rather than in html.
			if (pageNum == 1) {
				loadTemplate(reply);
				html = htmlTemplate.replace("[WMDiscuzThreadContext]", "");
			}

			if (!isNoImageMode() && !tipDismissed) {
				tipLayout.setVisibility(View.VISIBLE);
			}
			contentLayout.setVisibility(View.VISIBLE);
			if (pageNum == 1) {
				// If the template could not be read, html is empty and the WebView is not
				// reloaded.
				if (!TextUtils.isEmpty(html)) {
					webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html",
							"UTF-8", null);
				}
			} else if (pageNum > 1) {
				pushDataToWeb(htmlContent);
			}
		}
		// 讲网络附件加入切换下载队列
		if (missingImages.size() > 0) {
			imageLoadTask = new ImageDownloadTask(this, missingImages);
			imageLoadTask.execute(0);
		}
	}

	private Object getFloorLabel(Post post) {
		StringBuilder sb = new StringBuilder();
		// A post whose first flag is "1" gets the first-floor label; any other post shows its
		// number followed by the floor suffix.
		if ("1".equals(post.getmFirst())) {
			sb.append(getResources().getString(R.string.post_detail_first_floor));
		} else {
			sb.append(post.getmNumber()).append(" ").append(getResources().getString(R.string.post_detail_floor_suffix));
		}
		return sb.toString();
	}

	/**
	 * Reads assets/index.html into one buffer sized by available(). It puts the thread subject
	 * into [WMDiscuzHead] and empties [WMDiscuzThreadJSPath]. On an IOException, htmlTemplate
	 * keeps its earlier value.
	 */
	private void loadTemplate(Object reply) {
		InputStream is = null;
		try {
			is = this.getAssets().open("index.html");
			int size = is.available();
			byte[] buffer = new byte[size];
			if (is.read(buffer) > 0) {
				htmlTemplate = EncodingUtils.getString(buffer, "UTF-8");
				htmlTemplate = htmlTemplate.replace("[WMDiscuzHead]",
						((PostDetailDataBean) reply).getmSubject());
				htmlTemplate = htmlTemplate.replace("[WMDiscuzThreadJSPath]",
						"");
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void appendVideo(StringBuilder sb) {
		replaceTags(
				sb,
				"<a href=\"video=%s\" ><input type=\"image\" src=\"file:///android_asset/images/video.png\"/></a>",
				"[video]", "[/video]");
	}

	/**
	 * The avatar arrives as an HTML fragment. When isNoImageMode is false, its src is replaced by
	 * the bundled placeholder; the onerror fallback to that placeholder is added in every case.
	 */
	private String getAvatarHtml(Post reply) {
		String avatarSrc = reply.getmAvatar();
		if (!isNoImageMode()) {
			avatarSrc = setAttribute(avatarSrc, "src",
					"\"file:///android_asset/images/noavatar.png\"");
		}
		avatarSrc = setAttribute(avatarSrc, "onerror",
				"\"this.src='file:///android_asset/images/noavatar.png'\"");
		return avatarSrc;
	}

	/**
	 * Builds the preview dialog on first use. It decodes the picked file sampled to the screen
	 * width and two thirds of the screen height, then rotates it by its EXIF orientation. The
	 * delete button is rebound on every call, so it acts on the image now shown.
	 */
	void showImagePreview(int _index) {
		if (null == previewDialog) {
			initPreviewDialog();
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Bitmap bitmap = ImageReSizer
				.decodeSampledBitmapFromFile(
						photoPicker.getImages().get(_index), dm.widthPixels,
						dm.heightPixels * 2 / 3);
		int orientation = ExifUtil.getExifRotation(photoPicker.getImages().get(
				_index));
		Bitmap rotatedBitmap = ExifUtil.rotateBitmap(orientation, bitmap);
		previewImage.setImageBitmap(rotatedBitmap);
		deleteButton.setOnClickListener(new DeleteItemClickListener(this,
				_index));
		previewDialog.show();
	}

	void deleteFavorite(String _favId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("favid", _favId);
		sendRequest(Parsing.DELETE_FAVORITE, map, new FavoriteStateTypeToken(this),
				this);
	}

	/**
	 * Images are rewritten first, then video tags and then link tags on the result. If the image
	 * pass throws, the raw message text is used and only the tag passes run on it.
	 */
	private String buildMessageHtml(Post reply) {
		StringBuilder html = new StringBuilder();
		String messageContent = reply.getmMessage();
		try {
			appendMessage(html, messageContent);
		} catch (Exception e) {
			e.printStackTrace();
			html.setLength(0);
			html.append(messageContent);
		}
		appendVideo(html);
		appendLink(html);
		return html.toString();
	}

	/**
	 * Sets the page's global data and calls addData(). An empty string still calls addData; the
	 * failure and no-more paths in the result handlers rely on that. Line breaks are removed so
	 * the value fits in a single-quoted script string.
	 */
	void pushDataToWeb(String _data) {
		if (!TextUtils.isEmpty(_data)) {
			// Backslashes and quotes are escaped for the script's string, '%' for the URL, which is
			// percent-decoded before it runs.
			_data = _data.replace("\\", "\\\\").replace("\r", "").replace("\n", "")
					.replace("'", "\\'").replace("\b", "").replace("%", "%25");
		}
		String funcData = String.format("javascript:data='%s';addData()", _data);
		webView.loadUrl(funcData);
	}

	/**
	 * Does blocking network I/O on the calling thread. The file is saved in the external cache
	 * under the URL's last path segment, which is the name appendMessage and setImageUrl expect.
	 * Returns the absolute path, or "" on any I/O failure.
	 */
	final String downloadImage(String url) {
		InputStream is;
		try {
			is = new URL(url).openConnection().getInputStream();
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			File file = new File(getExternalCacheDir(), url.substring(url
					.lastIndexOf("/")));
			OutputStream os = new FileOutputStream(file);
			while ((byteCount = is.read(buffer)) != -1) {
				os.write(buffer, 0, byteCount);
			}
			is.close();
			os.close();
			return file.getAbsolutePath();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 界面按键事件监听
	 */
	private void bindListeners() {
		tipSettingsText.setOnClickListener(new PostDetailSettingsClickListener(this));
		backButton
				.setOnClickListener(new PostDetailBackClickListener(this));
		tipCloseButton
				.setOnClickListener(new DismissTipClickListener(this));
		menuButton.setOnClickListener(new PopupShowClickListener(this));
		quoteCloseButton.setOnClickListener(new CloseQuoteClickListener(this));
		sendText.setOnClickListener(new ReplyClickListener(this));
		attachButton.setOnClickListener(new PostDetailToggleClickListener(this));
		replyEdit.setOnFocusChangeListener(new PostDetailFocusListener(this));
		replyEdit.addTextChangedListener(new PostDetailTextWatcher(this));
		imageGrid.setOnItemClickListener(new PostDetailItemClickListener(this));
		replyLayout.setOnTouchListener(new PostDetailTouchBlocker(this));
		replyLayout.setOnClickListener(new PostDetailEmptyClickListener(this));
	}

	/**
	 * A result is returned only if the favorite state changed during this visit; fav_id is null
	 * after a delete.
	 */
	final void finishWithResult() {
		if (favChanged) {
			setResult(Activity.RESULT_OK, new Intent().putExtra("tid",
					threadId).putExtra("fav_id", favId));
		}
		KeyboardUtil.hideKeyboard(this);
		finish();
	}

	/**
	 * The index must be valid in both the picked-image list and attachIds, so the two stay the
	 * same length.
	 */
	@Override
	public void removeImage(int index) {
		photoPicker.getImages().remove(index);
		attachIds.remove(index);
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs before super.onCreate, so every view, loadingContainer and animationView are set by
	 * then. initPopupWindow also creates menuAdapter, which the load methods read.
	 */
	private void initViews() {
		tipSettingsText = ((TextView) findViewById(R.id.post_detail_cancel));
		tipCloseButton = ((ImageView) findViewById(R.id.emoji_whisper));
		menuButton = ((ImageView) findViewById(R.id.at));

		webView = (WebView)findViewById(R.id.context_webview);
		quoteLayout = (RelativeLayout)findViewById(R.id.title_ll);
		contentLayout = findViewById(R.id.post_detail_content_ll);
		quoteText = (TextView)findViewById(R.id.user_name);
		quoteCloseButton = (ImageView)findViewById(R.id.setting01);
		replyLayout = (LinearLayout)findViewById(R.id.link);
		attachButton = (ImageView)findViewById(R.id.emoji);
		replyEdit = (EditText)findViewById(R.id.text);
		sendText = (TextView)findViewById(R.id.biaoqing);
		attachLayout = (LinearLayout)findViewById(R.id.selector_box_ll);
		imageGrid = (GridView)findViewById(R.id.selector_box_grid);
		tipLayout = (RelativeLayout) findViewById(R.id.empty_ll);
		backButton = (ImageView) findViewById(R.id.wenjuan);

		initPopupWindow();

		loadingContainer = findViewById(R.id.progress_ll__ll);
		animationView = findViewById(R.id.refresh);

		initWebView();
	}

	/**
	 * Menu items in fixed order: add favorite, remove favorite, reverse order, normal order.
	 */
	private void initMenuItems() {
		menuItems.add(getResources().getString(R.string.post_detail_options_add_to_favorites));
		menuItems.add(getResources().getString(R.string.post_detail_options_remove_favorite));
		menuItems.add(getResources().getString(R.string.post_detail_options_reverse_order));
		menuItems.add(getResources().getString(R.string.post_detail_options_normal_order));
		menuAdapter = new PostDetailAdapter(this, menuItems);
	}

	private void initPopupWindow() {
		initMenuItems();

		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.popup_window, null, true);
		ListView list = (ListView) view.findViewById(R.id.listView_attr_popup);
		list.setAdapter(menuAdapter);
		list.setOnItemClickListener(new PostDetailOptionClickListener(this));
		// The popup is 120dp wide and focusable. A background drawable is set so that touches
		// outside it dismiss it.
		popupMenu = new PopupWindow(view, DensityUtil.dipToPx(this, 120),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupMenu.setBackgroundDrawable(new BitmapDrawable(getResources()));
		popupMenu.setOutsideTouchable(true);
		popupMenu.setFocusable(true);
		popupMenu.setTouchable(true);
	}

	final void addToFavorite() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tid", threadId);
		sendRequest(Parsing.ADD_TO_FAVORITE, map, new AddFavoriteTypeToken(
				this), this);
	}

	/**
	 * Returns a quoted value ready to paste as an attribute: the default image when isNoImageMode
	 * is true, and the no-image-mode picture otherwise.
	 */
	private String getDefaultImageSrc() {
		if (isNoImageMode()) {
			return "\"file:///android_asset/images/default_image.jpg\"";
		}
		return "\"file:///android_asset/images/no_image_mode.png\"";
	}

	private String getDefaultImageOnError() {
		if (isNoImageMode()) {
			return "\"this.src='file:///android_asset/images/default_image.jpg'\"";
		}
		return "\"this.src='file:///android_asset/images/no_image_mode.png'\"";
	}

	/**
	 * True when the network utility reports type 1 or the show-image preference is set.
	 */
	private boolean isNoImageMode() {
		return 1 == NetworkUtil.getInstance(getApplication()).getNetworkType()
				|| UserPrefs.getInstance(getApplication()).isShowImage();
	}

	/**
	 * JavaScript must be on for the javascript: calls in pushDataToWeb and setImageUrl, and file
	 * access must be on for the asset and cache images the HTML points to.
	 */
	@SuppressLint({ "NewApi", "JavascriptInterface" })
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new PostDetailWebViewClient(this));
		webView.setWebChromeClient(new PostDetailChromeClient(this));
	}

	final void loadMore() {
		loadMorePosts(lastPid, lastDateline, menuAdapter.getReversed(),
				null);
	}

	/**
	 * Built on the inherited activityContext; onDestroy dismisses it if it is still showing.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(activityContext);
		progressDialog.setMessage("uploading...");
	}

	private void initPreviewDialog() {
		previewDialog = new Dialog(this, R.style.imgDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.img_preview, null);
		deleteButton = (TextView) layout
				.findViewById(R.id.CustomerDeleteButton);
		previewImage = (ImageView) layout.findViewById(R.id.GankaoImage);
		previewDialog.setContentView(layout);
		configurePreviewDialog();
		layout.setOnClickListener(new DismissDialogClickListener(
				this));
	}

	private void configurePreviewDialog() {
		Window dialogWindow = previewDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		previewDialog.setCanceledOnTouchOutside(true);
		previewDialog.setCancelable(true);
	}

	/**
	 * Blocking multipart upload. file_type keeps the dot, so "/sd/p.jpg" gives ".jpg", and a path
	 * without a dot makes substring throw. file_name is the full path. A null or empty response
	 * becomes "".
	 */
	public String uploadImage(String filePath, Parsing uploadType) {
		HashMap<String, String> textParams = new HashMap<String, String>();
		textParams.put("token", UserPrefs.getInstance(this).getToken());
		// 上传类型
		textParams.put("file_type",
				filePath.substring(filePath.lastIndexOf(".")));
		// 文件名
		textParams.put("file_name", filePath);
		String url = ApiUrls.getUrl(uploadType);
		String result = NetManager.getInstance(getApplicationContext())
				.postMultipart(activityContext, url, textParams,
						"file_data", filePath);
		return TextUtils.isEmpty(result) ? "" : result;
	}

	/**
	 * Opening one's own post goes to the conversation screen; any other author's post opens that
	 * user's page with the post attached.
	 */
	public void openAuthor(Post post) {
		Intent intent = new Intent();
		if (post.getmAuthorid().equals(
				UserPrefs.getInstance(this).getUserInfo().getUid())) {
			intent.setClass(this, MyConversationActivity.class);
		} else {
			intent.setClass(this, OneUserViewActivity.class);
			intent.putExtra("post", post);
		}
		this.startActivity(intent);
	}

	/**
	 * The position comes from the floor index in the page link. Only the author name is coloured
	 * blue: with a 3-character hint and author "Tom", the span covers characters 3 to 6.
	 */
	public void quoteReply(int position) {
		selectedPost = posts.get(position);
		StringBuilder sb = new StringBuilder(getResources().getString(
				R.string.post_detail_reply_hnit));
		sb.append(selectedPost.getmAuthor());
		SpannableString text = new SpannableString(sb);
		text.setSpan(new ForegroundColorSpan(Color.BLUE), getResources()
				.getString(R.string.post_detail_reply_hnit).length(),
				sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		quoteLayout.setVisibility(View.VISIBLE);
		quoteText.setText(text);
		EventTracker.messageEvent(this, "回复带引用");
	}

	@Override
	protected void handleFailure(Parsing parsing, String message) {
		LogUtil.debug("PostDetailActivity", "updateViewForFailed()"
				+ " [nParsingType][" + parsing + "]");
		ToastManager.getInstance(getApplication()).showCustomToast(message, false, false);
		switch (parsing) {
			case SEND_REPLY :
				sendText.setEnabled(true);
				break;
			case ADD_TO_FAVORITE :
			case DELETE_FAVORITE :
				favoriting = false;
				break;
			case CHECK_FAV_THREAD:
				return;
			case POST_DETAIL:
				hideLoadingView();
				reverseOrder = menuAdapter.getReversed();
				loading = false;
				pushDataToWeb("");
				if (posts.size() == 0) {
					showLoading((ViewGroup) loadingContainer, message);
				}
				break;
			default:
		}
		super.handleFailure(parsing, message);
	}

	@Override
	protected void handleSuccess(Parsing parsing, Object result, String requestStr) {
		LogUtil.debug("PostDetailActivity", "updateViewForSuccess()"
				+ " [nParsingType][" + parsing + "]");
		switch (parsing) {
			case ADD_TO_FAVORITE:
				Toast.makeText(PostDetailActivity.this,
						getResources().getString(R.string.post_detail_favorite_add_success),
						Toast.LENGTH_SHORT).show();
				favId = ((AddFavoriteVariableBean) result).getmFavid();
				menuAdapter.setSwapped(!TextUtils.isEmpty(favId) && !favId.equals("0"));
				menuAdapter.notifyDataSetChanged();
				favoriting = false;
				favChanged = true;
				EventTracker.userEvent(PostDetailActivity.this, "添加收藏");
				break;
			case DELETE_FAVORITE:
				Toast.makeText(PostDetailActivity.this,
						getResources().getString(R.string.post_detail_favorite_delete_success),
						Toast.LENGTH_SHORT).show();
				favId = null;
				menuAdapter.setSwapped(!menuAdapter.getSwapped());
				menuAdapter.notifyDataSetChanged();
				favoriting = false;
				favChanged = true;
				EventTracker.userEvent(PostDetailActivity.this, "取消收藏");
				break;
			case CHECK_FAV_THREAD:
				favId = ((PostDetailDataBean) result).getmFavid();
				menuAdapter.setSwapped(TextUtils.isEmpty(favId) || favId.equals("0") ? false : true);
				menuAdapter.notifyDataSetChanged();
				break;
			case IMAGE:
				attachLayout.setVisibility(View.VISIBLE);
				ToastManager.getInstance(this).showCustomToast(
						getResources().getString(R.string.post_detail_image_upload_success), false, false);
				break;
			case SEND_REPLY:
				EventTracker.messageEvent(this, "发回复");
				EventTracker.messageEvent(this, "回复中带图"+ attachIds.size() + "张");
				EventTracker.messageEvent(this, "回复内容少于20字" + (replyEdit.getText().length() < 20));
				if (isHidden) {
					webView.clearFormData();
					posts.clear();
					pageNum = 1;
					loadPosts(pageNum, reverseOrder, null);
				} else {
					// The reply floor is built before the reply is added to posts, so its link
					// index equals the position it then takes.
					buildPostsHtml(true, result);
					posts.add(((ReplyDataBean) result).getmPostsList());
					selectedPost = posts.get(0);
				}
				hideLoading();
				replyEdit.setText("");
				quoteLayout.setVisibility(View.GONE);
				// After a reply, the attachments, picked images, quote bar and saved draft are all
				// cleared together, so none of them carries into the next reply.
				attachIds.clear();
				photoPicker.getImages().clear();
				imageAdapter.notifyDataSetChanged();
				attachLayout.setVisibility(View.GONE);
				UserPrefs.getInstance(getApplication()).setReplyContent("");
				KeyboardUtil.hideKeyboard(this);
				ToastManager.getInstance(this).showCustomToast(
						getResources().getString(R.string.post_detail_send_success), false, false);
				break;
			case POST_DETAIL:
				hideLoadingView();
				// An order change applied from the menu restarts at page 1, and the adapter is
				// brought back in line with reverseOrder.
				if (menuAdapter.getReversed() != reverseOrder) {
					pageNum = 1;
					menuAdapter.setReversed(reverseOrder);
					menuAdapter.notifyDataSetChanged();
				}
				loading = false;
				detailData = (PostDetailDataBean) result;
				isHidden = detailData.ismIsHide();
				if (favId == null) {
					favId = detailData.getmFavid();
					menuAdapter.setSwapped(TextUtils.isEmpty(favId)
							|| favId.equals("0") ? false : true);
					menuAdapter.notifyDataSetChanged();
				}
				// 检测列表是否为空
				if (((PostDetailDataBean) result).getmPostsList().size() == 0
						&& pageNum == 1) {
					showLoading(
							(ViewGroup) loadingContainer,
							getResources().getString(
									R.string.post_detail_empty_content));
				} else if (((PostDetailDataBean) result).getmPostsList().size() == 0
						&& pageNum != 1) {
					ToastManager.getInstance(getApplicationContext()).showCustomToast(
							getResources().getString(R.string.toast_common_reloading_data_no_more), false, false);
					pushDataToWeb("");
				} else {
					hideLoading();
					// 判断获取列表的方式
					if (pageNum <= 1) {
						posts.clear();
					}
					// The HTML is built before addAll for the same floor-index reason as with
					// replies, and then the cursor moves to the last loaded post.
					buildPostsHtml(false, result);
					posts.addAll(((PostDetailDataBean) result).getmPostsList());
					lastPid = posts.get(posts.size() - 1).getmPid();
					lastDateline = posts.get(posts.size() - 1).getmDateline();
					selectedPost = posts.get(0);
				}
				break;
			default:
		}
	}

	public void openWebPage(String url) {
		Intent intent = new Intent(this, CustomWebViewActivity.class);
		intent.putExtra("key_url", url);
		startActivity(intent);
	}

	/**
	 * The answer arrives as CHECK_FAV_THREAD, and handleSuccess reads favid from a
	 * PostDetailDataBean.
	 */
	void checkFavoriteThread() {
		if (UserPrefs.getInstance(this).isLoggedIn()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("tid", threadId);
			sendRequest(Parsing.CHECK_FAV_THREAD, map, new FavoriteStateTypeToken(this), this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The two picker request codes are resolved by photoPicker into a file path; a null path
		// shows an error toast and nothing is uploaded. Otherwise ImageUploadTask uploads the file
		// as IMAGE in the background. A cancelled pick refreshes the grid and keeps the attachment
		// area open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
				case 2:
					String filePath = photoPicker.handleResult(requestCode, data);
					if (null == filePath) {
						ToastManager.getInstance(this).showToast(
								getString(R.string.toast_common_error_receiving_picture));
						break;
					}
					uploadTask = new ImageUploadTask(this, filePath);
					uploadTask.execute(Parsing.IMAGE);
					break;
			}
		} else {
			imageAdapter.notifyDataSetChanged();
			attachLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// finishWithResult already calls finish(); super.onBackPressed then runs as well.
		finishWithResult();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view and initViews come before super.onCreate, and initPhotos needs
		// imageGrid, so it must follow initViews. The first load uses page 1 and the initial
		// order.
		setContentView(R.layout.post_detail);
		initViews();
		super.onCreate(savedInstanceState);
		initProgressDialog();
		bindListeners();
		threadId = getIntent().getStringExtra("tid");
		initPhotos(savedInstanceState);
		loadPosts(pageNum, reverseOrder, null);
		imageGrid.setAdapter(imageAdapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The progress dialog is dismissed here so it does not outlive the window.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Set after teardown and never cleared in this class.
		destroyed = true;
		webView.clearCache(true);
	}

	@Override
	protected void onPause() {
		EventTracker.trackPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		EventTracker.trackResume(this);
		super.onResume();
	}

	/**
	 * Saves the photo path, the picked images and the attachment ids under the keys initPhotos
	 * reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String path = photoPicker.getPhotoPath();
		outState.putString("photoPath", path);
		ArrayList<String> list = photoPicker.getImages();
		outState.putStringArrayList("photoList", list);
		outState.putIntegerArrayList(attachmentKey, attachIds);
	}
}
