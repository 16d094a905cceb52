package com.tortatix.ptbus.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.bean.CommonDataBean;
import com.tortatix.ptbus.common.network.GsonRequest;
import com.tortatix.ptbus.common.network.NetManager;
import com.tortatix.ptbus.common.network.ResultCallback;
import com.tortatix.ptbus.login.LoginActivity;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基础Activity，基本实现了网络请求数据，显示Loading、显示网络错误提示等功能<br/>
 * 
 */
public class CommonActivity extends Activity implements ResultCallback
{
	/**
	 * Assigned in onCreate; sendRequest and cancelRequest read it, so they must not run before
	 * onCreate.
	 */
	public Context activityContext;

	protected MessageBanner loadingPresenter = null;
	protected View animationView = null;
	protected View loadingContainer = null;
	
	//记录发送的请求
	protected List<GsonRequest<CommonDataBean>> requests = new ArrayList<GsonRequest<CommonDataBean>>();

	/**
	 * Cancels every request recorded by sendRequest that cancelRequest has not yet forgotten.
	 */
	protected void cancelRequests(){
		for (GsonRequest<CommonDataBean> request : requests) {
			request.cancel();
		}
	}
	
	public void removeImage(int index)
	{
		//do nothing!
	}

	/**
	 * 显示加载中的动画<br/>
	 * @param view	加载的View区域
	 * @param loadingMsg	加载中提示文字
	 * @return void
	 */
	protected void showLoading(ViewGroup view, String loadingMsg)
	{
		// Does nothing unless a subclass has set loadingContainer. The banner is created on the
		// first call only; later calls reuse it even if a different view is passed.
		if (loadingContainer != null)
		{
			if (loadingPresenter == null)
			{
				loadingPresenter = new MessageBanner(this, view, new NetErrorClickListener(this));
			}
			loadingContainer.setVisibility(View.VISIBLE);
			loadingPresenter.show(loadingMsg);
		}
	}

	/**
	 * Same path as onSuccess, with an empty tag.
	 */
	public void onResult(Parsing nParsingType, Object obj)
	{
		updateView(nParsingType, obj, "");
	}

	@Override
	public <T> void onSuccess(Parsing parsing, T t, String tag) {
		updateView(parsing, t, tag);
	}

	@Override
	public void onFailure(Parsing p, String error) {
		handleFailure(p, error);
	}

	/**
	 *  发请求 <br/>
	 * @param nParsingType 请求类型
	 * @param paramsMap 请求参数
	 * @param typeToken 解析类型
	 * @param callback 回调
	 */
	protected void sendRequest(Parsing nParsingType, Map<String, String> paramsMap, TypeToken<?> typeToken, ResultCallback callback){
		// Defaults: no caching, priority 1, asynchronous.
		sendRequest(nParsingType, paramsMap, typeToken, callback, false, 1);
	}

	/**
	 * 发请求<br/>
	 * @param nParsingType 请求类型
	 * @param paramsMap 请求参数
	 * @param typeToken 解析类型
	 * @param callback 回调
	 * @param setCache 是否缓存
	 * @param priority 请求优先级
	 */
	protected void sendRequest(Parsing nParsingType, Map<String, String> paramsMap, TypeToken<?> typeToken, ResultCallback callback, boolean setCache, int priority){
		sendRequest(nParsingType, paramsMap, typeToken, callback, setCache, priority, false);
	}

	/**
	 * 发请求<br/>
	 * @param nParsingType 请求类型
	 * @param paramsMap 请求参数
	 * @param typeToken 解析类型
	 * @param callback 回调
	 * @param setCache 是否缓存
	 * @param priority 请求优先级
	 * @param isSync 是否同步请求
	 */
	protected void sendRequest(Parsing nParsingType, Map<String, String> paramsMap, TypeToken<?> typeToken, ResultCallback callback, boolean setCache, int priority, boolean isSync){
		// Writes the token into the caller's map in place, so the map must be mutable.
		paramsMap.put("token", UserPrefs.getInstance(activityContext).getToken());
		GsonRequest<CommonDataBean> request = NetManager.getInstance(getApplicationContext()).createRequest(nParsingType, paramsMap, typeToken, callback, priority);
		request.setShouldCache(setCache);
		request.setForceSync(isSync);
		// Recorded so that onDestroy and cancelRequest can cancel it later.
		requests.add(request);
		NetManager.getInstance(getApplicationContext()).addRequest(request);
	}

	/**
	 * 关闭正在请求队列<br/>
	 * @param url 请求的url
	 */
	public void cancelRequest(String url){
		// Finished (Volley clears the error listener on finish) and cancelled requests are forgotten
		// first, so only a pending request with the exact URL is cancelled, with one toast each.
		requests.removeIf(request -> request.isCanceled() || request.getErrorListener() == null);
		for (GsonRequest<CommonDataBean> request : requests) {
			if(request.getUrl().equals(url)){
				request.cancel();
				ToastManager.getInstance(activityContext).showToast(getString(R.string.net_request_cancel));
			}
		}
	}

	/**
	 * 跳转到登录界面<br/>
	 * @return void
	 */
	public void goToLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	protected void updateView(Parsing nParsingType, Object obj, String tag){
		LogUtil.debug("CommonActivity", "updateView() [nParsingType][" + nParsingType + "]");

		// obj must be a CommonDataBean or null. Null is reported as service_not_open, code 0
		// passes the payload to handleSuccess, and any other code passes the server message to
		// handleFailure.
		CommonDataBean result = (CommonDataBean)obj;
		if(result == null){
			handleFailure(nParsingType, getResources().getString(R.string.service_not_open));
		} else if(result.getCode() == 0){
			handleSuccess(nParsingType, result.getResult(), tag);
		} else {
			handleFailure(nParsingType, result.getMsg());
		}
	}

	/**
	 * 请求错误时处理的方法，提示错误<br/>
	 * @param nParsingType 	解析内容
	 * @param msg : 返回的错误提示信息
	 * @return
	 */
	protected void handleFailure(Parsing nParsingType, String msg)
	{
		// The base class only reacts to an expired token, by opening the login screen. msg must
		// not be null, because contains is called on it.
		LogUtil.debug("CommonActivity", "updateViewForFailed() [nParsingType][" + nParsingType + "]");
		//如果Token过期，则应该弹出掉登录框
		if (msg.contains(getResources().getString(R.string.login_token_fail)))
		{
			goToLogin();
			return;
		}
	}

	/**
	 * 隐藏loading提示<br/>
	 * 网络请求错误/无数据等提示信息<br/>
	 * @param :无
	 * @return 无
	 */
	public void hideLoading()
	{
		if (loadingContainer != null)
		{
			if (loadingPresenter != null)
			{
				loadingPresenter.hide();
			}
			loadingContainer.setVisibility(View.GONE);
		}
	}

	protected void handleSuccess(Parsing nParsingType, Object obj, String tag)
	{
		LogUtil.debug("CommonActivity", "updateViewForSuccess()");
	}

	/**
	 * 加载数据成功后，不显示加载时的动画<br/>
	 * 
	 * @param :无
	 * @return 无
	 */
	public void hideLoadingView()
	{
		// The cast requires loading_draw_cycle to be an ImageView whose drawable is an
		// AnimationDrawable.
		if (animationView != null)
		{
			animationView.setVisibility(View.GONE);
			if(animationView.findViewById(R.id.loading_draw_cycle) != null){
				((AnimationDrawable)((ImageView)animationView.findViewById(R.id.loading_draw_cycle)).getDrawable()).stop();
			}
		}
	}

	/**
	 * 显示加载中的圆圈的动画<br/>
	 * 
	 * @param :无
	 * @return 无
	 */
	public void showLoadingView()
	{
		if (animationView != null)
		{
			animationView.setVisibility(View.VISIBLE);
			if(animationView.findViewById(R.id.loading_draw_cycle) != null){
				((AnimationDrawable)((ImageView)animationView.findViewById(R.id.loading_draw_cycle)).getDrawable()).start();
			}
		}
	}

	protected void onLoadStart()
	{
	}

	@Override
	public void onBackPressed()
	{
		// The transition is set after super so it applies to this closing activity.
		setResult(RESULT_CANCELED);
		finish();
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_animation_in, R.anim.activity_animation_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_animation_fade_in, R.anim.activity_animation_fade_out);
		// Both views are still null here unless a subclass assigned them before calling
		// super.onCreate, so these calls usually do nothing.
		showLoadingView();
		hideLoading();
		activityContext = this;
		EventTracker.pageEvent(activityContext, this.getClass().getSimpleName());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops pending requests from delivering results to a destroyed activity.
		cancelRequests();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		overridePendingTransition(R.anim.activity_animation_in, R.anim.activity_animation_out);
	}

}
