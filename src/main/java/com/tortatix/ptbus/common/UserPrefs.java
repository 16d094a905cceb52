/*
 * Keeps the user's session and drafts in the private "user" SharedPreferences file, through a
 * lazily created singleton. UserInfo is stored as Java-serialized bytes encoded in Base64. The
 * token alone decides whether the user counts as logged in. The show-image choice lives in a
 * separate "show_image" file. A static in-memory list tracks uploaded images. logout wipes the
 * "user" file and drops the singleton, so the next getInstance builds a fresh object.
 */
package com.tortatix.ptbus.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.androidplus.net.NetworkUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.login.bean.UserInfo;
import com.tortatix.ptbus.sendpost.bean.UploadedImageData;
import com.tortatix.ptbus.util.ToastManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class UserPrefs {

	private static UserPrefs instance = null;
	/**
	 * The constructor reassigns this static list, so every new instance, for example after logout,
	 * starts with an empty list. Lists returned earlier keep the old contents.
	 */
	private static ArrayList<UploadedImageData> uploadedImages = null;
	private SharedPreferences prefs = null;
	private Context context;

	private UserPrefs(Context context) {
		// Only the application context is kept, because the singleton outlives the caller.
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		uploadedImages = new ArrayList<UploadedImageData>();
	}

	/**
	 * Synchronized so concurrent first calls create one instance. The context matters only on the
	 * call that creates it.
	 */
	public synchronized static UserPrefs getInstance(Context context) {
		if (null == instance) {
			instance = new UserPrefs(context);
		}
		return instance;
	}

	public void clearInstance() {
		// Clears only the static reference, and objects already handed out remain with their
		// holders.
		instance = null;
	}
	
	/**
	 * 保存用户登录所有信息
	 */
	public void setUserInfo(UserInfo userInfo) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream os;
		try {
			// Serializes the object, encodes the bytes with Base64.DEFAULT and commits them under
			// "user_info". On IOException the trace is printed and nothing is stored.
			os = new ObjectOutputStream(bos);
			os.writeObject(userInfo);
			String userInfoBase64 = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
			prefs.edit().putString("user_info", userInfoBase64).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清除用户登录信息，包括登录的类型、用户名、密码、手机号
	 */
	public void clearLoginInfo() {
		// setLoginPassword ignores its argument and removes the key, so the password entry is
		// removed rather than blanked.
		setLoginType("");
		setLoginName("");
		setLoginPassword("");
		setLoginPhone("");
	}
	
	/**
	 * 获取用户登录所有信息
	 */
	public UserInfo getUserInfo() {
		
		// The empty UserInfo is returned when nothing is stored or when decoding fails, so callers
		// never get null.
		UserInfo info = new UserInfo();
		String userInfoBase64 = prefs.getString("user_info","");
		if(!"".equals(userInfoBase64)){
			byte[] userInfoBytes = Base64.decode(userInfoBase64, Base64.DEFAULT);
			ByteArrayInputStream bis = new ByteArrayInputStream(userInfoBytes);
			ObjectInputStream ois;
			try {
				 ois = new ObjectInputStream(bis);
				 info = (UserInfo)ois.readObject();
        	} catch (ClassNotFoundException e) {
        	e.printStackTrace();
        	} catch (IOException e) {
        	e.printStackTrace();
        	}
		}
		return info;
	}
	
	/**
	 * 保存登录成功后的token
	 */
	public void setToken(String token) {
		prefs.edit().putString("token", token).commit();
	}
	
	/**
	 * 获得登录成功后的token
	 */
	public String getToken() {
		return prefs.getString("token", "");
	}
	
	/**
	 * 保存登录的类型
	 */
	public void setLoginType(String loginType){
		prefs.edit().putString("login_type", loginType).commit();
	}
	/**
	 * 保存登录时的用户名
	 */
	public void setLoginName(String loginName){
		prefs.edit().putString("login_name", loginName).commit();
	}
	/**
	 * 不保存登录时的密码（登录后只用token）：清除以前保存的密码
	 */
	public void setLoginPassword(String loginPassword){
		// The argument is never read; the stored password is only ever deleted.
		prefs.edit().remove("login_password").commit();
	}
	/**
	 * 保存登录时绑定的手机号
	 */
	public void setLoginPhone(String loginPhone){
		prefs.edit().putString("login_phone", loginPhone).commit();
	}
	
	/**
	 * 获取当前登录的状态：登录、未登录
	 */
	public boolean isLoggedIn(){
		// Only the token counts here; the "login_state" flag written by setLoginState is not read.
		if(TextUtils.isEmpty(getToken())){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 保存当前登录的状态：登录、未登录
	 */
	public void setLoginState(boolean loginState){
		prefs.edit().putBoolean("login_state", loginState).commit();
	}
	
	/**
	 * 判断当前网络状态是否可以加载图片，true表示可以加载图片
	 */
	public boolean isImageLoadAllowed() {
		// Images are allowed when NetworkUtil reports network type 1 or when the user enabled
		// showing images. The second check goes through getInstance rather than this object.
		if (1 == NetworkUtil.getInstance(context.getApplicationContext())
				.getNetworkType()
				|| getInstance(context.getApplicationContext()).isShowImage())
			return true;
		else
			return false;
	}

	/**
	 * 保存在外网是否显示图片的状态
	 */
	public void setShowImage(boolean isShowImage) {
         // Kept outside the "user" file, so the clear in logout does not reset this choice.
         context.getSharedPreferences(
 				"show_image", Context.MODE_PRIVATE).edit().putBoolean("is_show_image", isShowImage).commit();
	}
	/**
	 * 获取在外网时是否显示图片的状态（保存在单独的show_image文件中）
	 */
	public boolean isShowImage(){
		return context.getSharedPreferences(
 				"show_image", Context.MODE_PRIVATE).getBoolean("is_show_image", false);
	}
	
	/**
	 * 缓存已上传的图片信息，保存在内存中
	 */
	public void addUploadedImage(UploadedImageData data) {
		uploadedImages.add(data);
	}
	/**
	 * 获取缓存的已上传图片信息
	 */
	public ArrayList<UploadedImageData> getUploadedImages() {
		return uploadedImages;
	}
	/**
	 * 清空缓存的已上传图片信息
	 */
	public void clearUploadedImages() {
		uploadedImages.clear();
	}
	/**
	 * 删除uploadedImages中的该图片信息
	 */
	public void removeUploadedImage(UploadedImageData data) {
		// Removes only the first entry that equals data under UploadedImageData.equals. Returning
		// at once keeps the loop from running past the shortened list.
		for (int i = 0, l = uploadedImages.size(); i < l; i++) {
			if (uploadedImages.get(i).equals(data)) {
				uploadedImages.remove(i);
				return;
			}
		}
	}
	
	/**
	 * 保存发帖的标题
	 */
	public void setPostTitle(String title) {
		// Drafts share the "user" file, so logout discards them along with the session.
		prefs.edit().putString("post_title", title).commit();
	}
	/**
	 * 获取发帖时的标题
	 */
	public String getPostTitle(){
		return prefs.getString("post_title", "");
	}
	
	/**
	 * 保存发帖的内容
	 */
	public void setPostContent(String content) {
		prefs.edit().putString("post_content", content).commit();
	}
	/**
	 * 获取发帖时的内容
	 */
	public String getPostContent(){
		return prefs.getString("post_content", "");
	}
	
	/**
	 * 保存回复的内容
	 */
	public void setReplyContent(String content) {
		prefs.edit().putString("reply_content", content).commit();
	}
	/**
	 * 获取回复的内容
	 */
	public String getReplyContent(){
		return prefs.getString("reply_content", "");
	}
	
	public void logout() {
		// The clear is committed before prefs is nulled and the singleton dropped, so the next
		// getInstance reads an empty file.
		prefs.edit().clear().commit();
		prefs = null;
		clearInstance();
		ToastManager.getInstance(context).
			showCustomToast(context.getString(R.string.logout_success), false,false);
        // CookieSyncManager.createInstance must run before getInstance, which fails otherwise.
        // Then all WebView cookies are removed.
        CookieSyncManager.createInstance(context);  
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
    }
	
	
}
