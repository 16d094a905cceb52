/*
 * Handles a tap on the login button. If the username or password is empty, it shows a toast and
 * hides the keyboard; otherwise it calls submitLogin.
 */
package com.tortatix.ptbus.login;

import android.text.TextUtils;
import android.view.View;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.KeyboardUtil;
import com.tortatix.ptbus.util.ToastManager;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The emptiness check uses the raw text. submitLogin trims the username only after this
        // check.
        if (TextUtils.isEmpty(activity.usernameInput.getText().toString())
                || TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
            ToastManager.getInstance(activity).showToast(activity.getString(R.string.empty_text_toast));
            KeyboardUtil.hideKeyboard(activity);
        } else {
            activity.submitLogin();
        }
    }
}
