/*
 * Runs the login screen, with a username/password login and a QQ login that goes through a web
 * page. Each path ends in sendRequest, and handleSuccess switches on the same Parsing value the
 * request used. LOGIN or QQ_LOGIN success saves the returned token and then requests USER_PROFILE.
 * Only USER_PROFILE success sets RESULT_OK, saves the user info and closes the screen. The
 * register and QQ screens are started for a result, and onActivityResult routes each one back into
 * that chain by request code.
 */
package com.tortatix.ptbus.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.common.Log;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.login.bean.LoginDataBean;
import com.tortatix.ptbus.login.bean.UserInfo;
import com.tortatix.ptbus.postdetail.ui.CustomWebViewActivity;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends CommonActivity {

    /**
     * The request code that LoginRegisterClickListener passes to
     * startActivityForResult.
     */
    final int requestRegister = 0;
    /**
     * Request code for the QQ web page; onActivityResult uses it to read the returned token and
     * submit it.
     */
    private final int requestQqLogin = 1;

    private TextView registerButton;

    /**
     * These two fields are package-private so the listener classes can read the typed text.
     */
    EditText usernameInput = null;
    EditText passwordInput = null;
    private LinearLayout qqLoginLayout = null;
    private View closeButton = null;
    private View loginButton = null;


    /**
     * Sends the token from the web page as openid, with appname set to qq. The success arrives in
     * handleSuccess as QQ_LOGIN.
     */
    private void submitQqLogin(String qqToken) {
        Map<String, String> loginData = new HashMap<String, String>();
        loginData.put("openid", qqToken);
        loginData.put("appname", "qq");
        sendRequest(Parsing.QQ_LOGIN, loginData, new QqLoginTypeToken(this), this);
    }

    private void bindViews() {
        usernameInput = (EditText) findViewById(R.id.username_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        qqLoginLayout = (LinearLayout) findViewById(R.id.qq_login_layout);
        closeButton = findViewById(R.id.close_button);
        loginButton = findViewById(R.id.login_button);
        // loadingContainer and animationView are inherited fields, and they are assigned here
        // before super.onCreate runs.
        loadingContainer = findViewById(R.id.loading_container);
        animationView = findViewById(R.id.image_animation_view);
        registerButton = (TextView) findViewById(R.id.register_button);
    }

    private void bindListeners() {
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
        qqLoginLayout.setOnClickListener(new LoginQqClickListener(this));
        closeButton.setOnClickListener(new LoginCloseClickListener(this));
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        registerButton.setOnClickListener(new LoginRegisterClickListener(this));
    }

    /**
     * Opens the QQ connect page in CustomWebViewActivity, with the qq_login extra set, and waits
     * for a result under requestQqLogin.
     */
    final void openQqLogin() {
        Intent loginIntent = new Intent(this, CustomWebViewActivity.class);
        loginIntent.putExtra("key_url", "https://bbs.forum.example/connect.php?mod=login&op=init&referer=index.php&statfrom=login_simple&mobile=no");
        loginIntent.putExtra("qq_login", true);
        startActivityForResult(loginIntent, requestQqLogin);
    }

    /**
     * Only the username is trimmed; the password is sent exactly as typed.
     */
    final void submitLogin() {
        Map<String, String> loginData = new HashMap<String, String>();
        final String username = usernameInput.getText().toString().trim();
        loginData.put("username", username);

        final String password = passwordInput.getText().toString();
        loginData.put("password", password);

        loginData.put("login_type", "1");

        sendRequest(Parsing.LOGIN, loginData, new LoginTypeToken(this), this);
    }

    /**
     * Sends no parameters. It is called only after a token has been saved, either on login success
     * or when RegisterActivity returns OK.
     */
    private void fetchUserProfile() {
        HashMap<String, String> profileData = new HashMap<String, String>();
        sendRequest(Parsing.USER_PROFILE, profileData, new UserProfileTypeToken(this), this);
    }

    @Override
    protected void handleFailure(Parsing nParsingType, String nErrorMessage) {
        LogUtil.debug("LoginActivity", "updateViewForFailed() [nParsingType][" + nParsingType + "]");
        Log.d("LoginActivity", "updateViewForFailed() [nParsingType][" + nParsingType + "]");

        ToastManager.getInstance(getApplication()).showCustomToast(nErrorMessage, false, false);
        hideLoadingView();
    }

    @Override
    protected void handleSuccess(Parsing parsingType, Object bean, String message) {
        LogUtil.debug("LoginActivity", "updateViewForSuccess() [" + parsingType + "]");
        // Login takes two steps. The token request comes first, and the screen closes only when
        // the profile request succeeds.
        switch (parsingType) {
            case QQ_LOGIN:
                EventTracker.userEvent(this, "QQ登陆");
                // falls through: a QQ login is handled like a normal login
            case LOGIN:
                EventTracker.userEvent(this, "登陆(包括qq登陆)");
                final UserPrefs userPrefs = UserPrefs.getInstance(getApplicationContext());
                final LoginDataBean loginBean = (LoginDataBean) bean;
                // The token is saved before fetchUserProfile is called, so the profile request
                // follows a stored login.
                userPrefs.setToken(loginBean.getmToken());
                fetchUserProfile();
                UserPrefs.getInstance(getApplicationContext()).clearLoginInfo();

                break;
            case USER_PROFILE:
                // The caller gets RESULT_OK first. The login state and the UserInfo are written to
                // UserPrefs just after finish() is called.
                setResult(RESULT_OK);
                EventTracker.trackResume(this);
                finish();
                UserPrefs.getInstance(this).setLoginState(true);
                UserPrefs.getInstance(this).setUserInfo((UserInfo) bean);
                ToastManager.getInstance(this).
                        showCustomToast(
                                getResources().getString(R.string.common_info_login_success),
                                false, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled screen, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestRegister:
                    {
                        // RegisterActivity has already saved the token, so only the profile step
                        // is left.
                        fetchUserProfile();
                        LogUtil.debug("LoginActivity", "onActivityResult() [requestCode][" + requestCode + "]");
                    }

                    break;
                case requestQqLogin:
                    {
                        // The token is read from the returned intent under this key, exactly as
                        // written.
                        String qqToken = data.getStringExtra("Go79_2132_client_token=");
                        submitQqLogin(qqToken);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and views are bound before super.onCreate, so the inherited fields are set
        // when the base class runs. Listeners are attached afterwards, and the loading view starts
        // hidden.
        setContentView(R.layout.login);
        bindViews();
        super.onCreate(savedInstanceState);
        bindListeners();
        hideLoadingView();
    }

    @Override
    protected void onStop() {
        // Matches the EventTracker.trackResume call made when USER_PROFILE succeeds.
        EventTracker.trackPause(this);
        super.onStop();
    }
}
