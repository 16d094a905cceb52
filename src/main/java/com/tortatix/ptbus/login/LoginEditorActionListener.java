/*
 * Handles the Done action from the keyboard. If either field is empty, it shows a toast and hides
 * the keyboard. Otherwise it calls LoginActivity.submitLogin, the same check the login button
 * uses.
 */
package com.tortatix.ptbus.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.KeyboardUtil;
import com.tortatix.ptbus.util.ToastManager;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returns true only when a login was submitted, which marks the action as consumed. For
        // any other action id, or when a field is empty, it returns false.
        boolean ret = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                if (TextUtils.isEmpty(activity.usernameInput.getText().toString())
                        || TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
                    ToastManager.getInstance(activity).showToast(activity.getString(R.string.empty_text_toast));
                    KeyboardUtil.hideKeyboard(activity);
                } else {
                    activity.submitLogin();
                    ret = true;
                }
                break;
            default:
        }
        return ret;
    }
}
