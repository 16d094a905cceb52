/*
 * Hosts a WebView that opens the URL from the intent extra "key_url", with a back, forward and
 * refresh toolbar and a loading overlay. Helper classes in this package take the activity and read
 * or write its package-visible fields directly. The view client updates the toolbar and loading
 * state, the button listener moves through history, and the touch listener clears pendingRedirect.
 * When the "qq_login" extra is true, the toolbar is hidden and the view client searches each
 * finished page's cookies for a token, which it returns as the activity result.
 */
package com.tortatix.ptbus.postdetail.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ui.CommonActivity;

@SuppressLint("NewApi") 
public class CustomWebViewActivity extends CommonActivity {
	WebView webView;
	/**
	 * finishAfterRedirect sets this together with pendingUrl. The view client closes the screen
	 * when a page with that URL starts while this is set, and any touch clears it.
	 */
	boolean pendingRedirect;
	String pendingUrl;
	ImageView backButton = null;
	ImageView forwardButton = null;
	ImageView refreshButton = null;
	RelativeLayout toolbar = null;
	Boolean hideToolbar = false; 
	int backStackCount = 0;
	boolean qqLoginMode = false;

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.webviewback);
		forwardButton = (ImageView) findViewById(R.id.webviewforward);
		refreshButton = (ImageView) findViewById(R.id.webviewrefresh);
		backButton.setClickable(false);
		forwardButton.setClickable(false);
		toolbar = (RelativeLayout) findViewById(R.id.webviewtoolbar);
		animationView = findViewById(R.id.animationView);
		loadingContainer = findViewById(R.id.loading_container);
		
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);	
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAllowFileAccess(false);
		// Pages that declare no charset are decoded as GBK.
		webView.getSettings().setDefaultTextEncodingName("GBK");
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.setOnTouchListener(new CustomWebViewTouchListener(this));
		webView.setWebViewClient(new CustomWebViewClient(this)); 
		webView.setWebChromeClient(new WebChromeClient());
		webView.setDownloadListener(new CustomWebViewDownloadListener(this));
		CustomWebViewButtonListener buttonListener = new CustomWebViewButtonListener(this);
		backButton.setOnClickListener(buttonListener);
		forwardButton.setOnClickListener(buttonListener);
		refreshButton.setOnClickListener(buttonListener);
		toolbar.setVisibility(qqLoginMode ? View.GONE : View.VISIBLE);
	}
	
	final void finishAfterRedirect() {
		pendingRedirect = true;
		pendingUrl = webView.getUrl();
		closeWithAnimation();
	}
	final void closeWithAnimation() {
		// The transition is overridden after finish() so the closing animation replaces the
		// default one.
		finish();
        overridePendingTransition(R.anim.none, R.anim.activity_close_exit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.external_browser);
		Intent intent = getIntent(); 
		// The extras are read before initViews because it uses qqLoginMode to choose the toolbar
		// visibility.
		String url = intent.getStringExtra("key_url");
		qqLoginMode = intent.getBooleanExtra("qq_login", false);
		initViews();
		super.onCreate(savedInstanceState);
		webView.loadUrl(url);
	}
	
	@Override
	protected void onDestroy() {
		if(webView != null) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			webView.stopLoading();
			webView.destroy();
		}
        super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}
	
}
