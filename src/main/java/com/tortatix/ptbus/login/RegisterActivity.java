/*
 * Registers a new account from a username and password. RegisterSubmitClickListener checks the
 * lengths and then calls submitRegistration, which sends a REGISTER request. On success the
 * returned token is saved, RESULT_OK is set and the screen closes, so LoginActivity goes on to
 * fetch the profile. The register button is disabled while the request is pending and enabled
 * again on failure.
 */
package com.tortatix.ptbus.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.Parsing;
import com.tortatix.ptbus.common.UserPrefs;
import com.tortatix.ptbus.common.ui.CommonActivity;
import com.tortatix.ptbus.login.bean.LoginDataBean;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.ToastManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RegisterActivity extends CommonActivity {

    public static final Pattern EMAIL_PATTERN
            = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    EditText usernameInput = null;
    EditText passwordInput = null;
    private View backButton = null;
    private View registerButton = null;

    private void bindViews() {
        usernameInput = (EditText) findViewById(R.id.username_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        backButton = findViewById(R.id.close_button);
        // This layout uses the same view ids as the login layout for its inputs and buttons.
        registerButton = findViewById(R.id.login_button);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new RegisterBackClickListener(this));
        registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
    }

    /**
     * Checks again that neither field is empty, because this method sends the request itself. In
     * that case it shows a toast and sends nothing.
     */
    final void submitRegistration() {
        Map<String, String> registerData = new HashMap<String, String>();
        final String username = this.usernameInput.getText().toString();
        final String password = this.passwordInput.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastManager.getInstance(this).showCustomToast(getString(R.string.empty_text_toast), false, false);
        } else {
            // Disabling the button stops a second tap from sending another REGISTER request while
            // one is pending.
            registerButton.setEnabled(false);
            registerData.put("reg_type", "0");
            registerData.put("username", username);
            registerData.put("password", password);
            sendRequest(Parsing.REGISTER, registerData, new RegisterTypeToken(this), this);
        }
    }

    @Override
    protected void onLoadStart() {
    }

    @Override
    protected void handleFailure(Parsing nParsingType, String nErrorMessage) {
        LogUtil.debug("RegisterActivity", "updateViewForFailed() [nParsingType][" + nParsingType + "]");
        ToastManager.getInstance(getApplication()).showCustomToast(nErrorMessage, false, false);
        // The button is enabled again so the user can fix the input and resubmit.
        registerButton.setEnabled(true);
    }

    @Override
    protected void handleSuccess(Parsing parsingType, Object bean, String message) {
        LogUtil.debug("RegisterActivity", "updateViewForSuccess() [nParsingType][" + parsingType + "]");
        hideLoadingView();
        // LoginActivity sees RESULT_OK for requestRegister and requests the profile. That depends
        // on the token being saved below.
        setResult(RESULT_OK);
        EventTracker.trackResume(this);
        LoginDataBean loginBean = (LoginDataBean)bean;
        UserPrefs.getInstance(getApplicationContext()).setToken(loginBean.getmToken());
        finish();
        ToastManager.getInstance(this).
                showCustomToast(getResources().getString(R.string.common_info_register_success),
                        false, false);
        registerButton.setEnabled(true);
        EventTracker.userEvent(this, "注册");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views and listeners are bound before super.onCreate runs.
        setContentView(R.layout.register);
        bindViews();
        bindListeners();
        super.onCreate(savedInstanceState);
    }
}
