/*
 * Lets the user compose a post with a title, body and attached images, then hands them back to the
 * calling activity through setResult rather than sending them itself. Photos come back in
 * onActivityResult, are uploaded by an ImageUploadTask and appear in a grid driven by
 * SendPostImageAdapter, which reads the PhotoPicker's path list. Two lists must stay paired by
 * index: photoHelper's image paths and attachmentIds. restoreAttachments fills them together and
 * removeImage removes from both at once. onSaveInstanceState saves both lists, restoreState reads
 * them back, and onCreate must run initViews before restoreState because restoreState uses
 * imageGrid.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.plus.ImageReSizer;
import com.androidplus.util.StringUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.common.network.ApiUrls;
import com.tortatix.ptbus.common.network.NetManager;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.postdetail.bean.UploadImageDataBean;
import com.tortatix.ptbus.sendpost.bean.UploadedImageData;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.ExifUtil;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SendPostActivity extends CommonActivity {

	/**
	 * This key must be the same in onSaveInstanceState and restoreState, or the id list is lost on
	 * recreation.
	 */
	private final String attachmentKey = "PostActivity:attachment";
	ProgressDialog uploadDialog = null;
	Dialog imagePreviewDialog;
	LinearLayout attachmentLayout;
	private GridView imageGrid;
	private ImageView previewImageView;
	private TextView previewRemoveButton;
	private ImageView backButton;
	private TextView attachButton;
	TextView submitButton;
	EditText titleEdit;
	EditText contentEdit;
	private ImageView pickPhotoButton;
	PhotoPicker photoHelper;
	/**
	 * Entry i is the upload id for the image at photoHelper.getImages().get(i). Adding to or
	 * removing from one list without the other breaks the pairing.
	 */
	ArrayList<Integer> attachmentIds = new ArrayList<Integer>();

	/**
	 * The context is cast to Activity, so it must be one. The result arrives in that activity's
	 * onActivityResult with request code 0.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, SendPostActivity.class);
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * Saved-state lists (which hold the uploads) are restored, or else persisted uploads fill both lists in
	 * the same order, so their indexes stay paired. The adapter is built only after the lists are
	 * filled.
	 */
	private void restoreState(Bundle savedInstanceState) {
		photoHelper = new PhotoPicker(this);
		// onSaveInstanceState always writes "photoPath", so this key marks a bundle from a
		// recreation rather than a first start.
		if (savedInstanceState != null && savedInstanceState.containsKey("photoPath")) {
			photoHelper.setPhotoPath(savedInstanceState.getString("photoPath"));
			photoHelper.setImages(savedInstanceState.getStringArrayList("photoList"));
			attachmentIds = savedInstanceState.getIntegerArrayList(attachmentKey);
		} else if (!UserPrefs.getInstance(getApplicationContext()).getUploadedImages().isEmpty()) {
			restoreAttachments();
		}
		// The adapter keeps this list and reads its size and entries on every redraw.
		imageAdapter = new SendPostImageAdapter(this, imageGrid, photoHelper.getImages());
		imageGrid.setAdapter(imageAdapter);
		// The adapter's notifyDataSetChanged also sizes the grid width to the number of images.
		imageAdapter.notifyDataSetChanged();
		// The listeners were bound first, so these setText calls also reach the TextWatchers.
		titleEdit.setText(UserPrefs.getInstance(getApplication()).getPostTitle());
		contentEdit.setText(UserPrefs.getInstance(getApplication()).getPostContent());
	}

	private boolean isSubmitting;

	/**
	 * The method is synchronized, and the flag is set before finish(). A second call, such as from
	 * a double tap, therefore returns early and cannot set the result twice. The flag is never
	 * reset because the activity is finishing.
	 */
	synchronized void finishWithResult(String content, String title) {
		if (!submitButton.isEnabled() || isSubmitting) {

			return;
		}
		isSubmitting = true;
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		// The ids go back in the same order as the images.
		intent.putIntegerArrayListExtra("aid_list", attachmentIds);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * The dialog is built on the first preview and reused after that. The image is decoded to fit
	 * the screen width and two thirds of its height; on a 1080x1920 screen that bound is
	 * 1080x1280. It is then rotated by its EXIF orientation. The index must be within the image
	 * list.
	 */
	final void showImagePreview(int index) {
		if (imagePreviewDialog == null) {
			initPreviewDialog();
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Bitmap original = ImageReSizer.decodeSampledBitmapFromFile(photoHelper.getImages().get(index), metrics.widthPixels, metrics.heightPixels * 2 / 3);
		int rotation = ExifUtil.getExifRotation(photoHelper.getImages().get(index));
		Bitmap rotated = ExifUtil.rotateBitmap(rotation, original);
		previewImageView.setImageBitmap(rotated);
		// The tag tells PreviewRemoveClickListener which image to remove. A new listener is
		// attached each time the preview opens.
		previewRemoveButton.setTag(index);
		previewRemoveButton.setOnClickListener(new PreviewRemoveClickListener(this));
		imagePreviewDialog.show();
	}

	boolean hasInvalidInput = false;

	/**
	 * Shows a toast and returns false at the first failing check. Only the content has a length
	 * limit, counted in String.length() units: 10001 characters fails the upper check, while
	 * exactly 10000 passes. The title is only checked for being null or empty.
	 */
	boolean validatePost(String content, String title) {
		if (StringUtil.isNullOrEmpty(title) || StringUtil.isNullOrEmpty(content)) {
			ToastManager.getInstance(this).showSimpleToast("标题或内容不能为空", false);
			return false;
		} else if (content.length() < 1) {
			ToastManager.getInstance(this).showSimpleToast(String.format("发帖内容不得少于%d个字", 1), false);
			return false;
		} else if (content.length() > 10000) {
			ToastManager.getInstance(this).showSimpleToast(String.format("发帖内容不得大于%d个字", 10000), false);
			return false;
		}
		return true;
	}

	SendPostImageAdapter imageAdapter;

	/**
	 * Each loop pass appends one upload's path and id together, so both lists grow in step.
	 */
	private void restoreAttachments() {
		for (UploadedImageData uploadedData : UserPrefs.getInstance(getApplicationContext()).getUploadedImages()) {
			photoHelper.getImages().add(uploadedData.getmImageFilePath());
			attachmentIds.add(uploadedData.getmImageID());
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_post);
		titleEdit = (EditText) findViewById(R.id.post_title);
		contentEdit = (EditText) findViewById(R.id.post_content);
		backButton = (ImageView) findViewById(R.id.post_camera);
		attachButton = (TextView) findViewById(R.id.post_attach);
		submitButton = (TextView) findViewById(R.id.post_submit);
		attachmentLayout = (LinearLayout) findViewById(R.id.post_attachment_layout);
		pickPhotoButton = (ImageView) findViewById(R.id.post_attach_pick_photo);
		loadingContainer = findViewById(R.id.loading_container);
		animationView = findViewById(R.id.loading_view);
		imageGrid = (GridView) findViewById(R.id.post_attach_layout);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new FinishClickListener(this));
		attachButton.setOnClickListener(new AttachClickListener(this));
		submitButton.setOnClickListener(new SendClickListener(this));
		pickPhotoButton.setOnClickListener(new ToggleAttachmentClickListener(this));
		imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this));
		titleEdit.setOnClickListener(new HidePanelClickListener(this));
		titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}

	private void initUploadDialog() {
		uploadDialog = new ProgressDialog(activityContext);
		uploadDialog.setMessage("uploading...");
	}

	/**
	 * Only the sheet's root view gets a listener here. The remove button's listener is set each
	 * time showImagePreview runs.
	 */
	private void initPreviewDialog() {
		imagePreviewDialog = new Dialog(this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = inflater.inflate(R.layout.actionsheet_image_preview, null);
		previewRemoveButton = (TextView) menuView.findViewById(R.id.actionsheet_image_preview_remove);
		previewImageView = (ImageView) menuView.findViewById(R.id.actionsheet_image_preview_image);
		imagePreviewDialog.setContentView(menuView);
		configurePreviewWindow();
		menuView.setOnClickListener(new DismissClickListener(this));
	}

	/**
	 * Makes the preview fill the screen, centered, and lets back or an outside touch cancel it.
	 */
	private void configurePreviewWindow() {
		Window dialogWindow = imagePreviewDialog.getWindow();
		WindowManager.LayoutParams para = dialogWindow.getAttributes();
		para.width = WindowManager.LayoutParams.MATCH_PARENT;
		para.height = WindowManager.LayoutParams.MATCH_PARENT;
		para.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(para);
		imagePreviewDialog.setCanceledOnTouchOutside(true);
		imagePreviewDialog.setCancelable(true);
	}

	/**
	 * Sends the token, the full path as file_name and the extension from the last dot as
	 * file_type, with the file in the "file_data" part. For example, "/sdcard/a.jpg" gives ".jpg".
	 * A path without a dot makes substring(-1) throw. The call returns the response body directly,
	 * and an empty or null body becomes "".
	 */
	public String uploadFile(String file_path, Parsing parsing) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", UserPrefs.getInstance(this).getToken());
		map.put("file_name", file_path);
		map.put("file_type", file_path.substring(file_path.lastIndexOf(".")));
		String result = NetManager.getInstance(getApplication()).postMultipart(activityContext, ApiUrls.getUrl(parsing), map, "file_data", file_path);
		if (TextUtils.isEmpty(result)) {
			result = "";
		}
		return result;
	}

	String lastTitle = "";
	int contentInvalidStart;
	int contentInvalidCount;
	String lastContent = "";
	int titleInvalidStart;
	int titleInvalidCount;
	ImageUploadTask uploadTask = null;

	/**
	 * The int argument selects List.remove(int), so the id is removed by position, not by value.
	 * Both lists lose the same index to stay paired. The persisted record is then removed by
	 * value, matching on path and id.
	 */
	@Override
	public void removeImage(int index) {
		String imagePath = photoHelper.getImages().remove(index);
		Integer imageID = attachmentIds.remove(index);
		UploadedImageData data = new UploadedImageData();
		data.setmImageFilePath(imagePath);
		data.setmImageID(imageID);
		UserPrefs.getInstance(getApplicationContext()).removeUploadedImage(data);
	}

	@Override
	protected void handleFailure(Parsing parsing, String errorString) {
		hideLoadingView();
		Log.d("PostActivity", errorString);
		if (!StringUtil.isNullOrEmpty(errorString)) {
			Toast.makeText(activityContext, errorString, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activityContext, "失败，请重试！", Toast.LENGTH_SHORT).show();
		}
		imageAdapter.notifyDataSetChanged();
		super.handleFailure(parsing, errorString);
	}

	@Override
	protected void onLoadStart() {
	}

	@Override
	protected void handleSuccess(Parsing parsing, Object response, String responseString) {
		LogUtil.debug("PostActivity", "updateViewForSuccess() [nParsingType][" + parsing + "]");
		hideLoadingView();
		hideLoading();
		imageAdapter.notifyDataSetChanged();
		attachmentLayout.setVisibility(View.VISIBLE);
		attachmentLayout.requestFocusFromTouch();
		ToastManager.getInstance(this).showSimpleToast(getResources().getString(R.string.toast_login_success), false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
			case 2: {
				String result = photoHelper.handleResult(requestCode, data);
				if (result == null) {
					ToastManager.getInstance(this).showToast(getString(R.string.choose_photo_failure));
				} else {
					uploadTask = new ImageUploadTask(this, result);
					uploadTask.execute(Parsing.IMAGE);
					attachmentLayout.setVisibility(View.VISIBLE);
				}
				break;
			}
			}
		} else {
			imageAdapter.notifyDataSetChanged();
			attachmentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		hideLoadingView();
		bindListeners();
		restoreState(savedInstanceState);
		initUploadDialog();
	}

	@Override
	protected void onPause() {
		EventTracker.trackPause(this);
		super.onPause();
		// The panel stays hidden until onActivityResult or handleSuccess shows it again.
		attachmentLayout.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		EventTracker.trackResume(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoHelper.getPhotoPath());
		outState.putStringArrayList("photoList", photoHelper.getImages());
		outState.putIntegerArrayList(attachmentKey, attachmentIds);
	}
}
