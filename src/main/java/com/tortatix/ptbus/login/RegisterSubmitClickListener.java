/*
 * Checks the register input before submitting. It rejects empty fields first, then a username
 * width outside 5 to 15, then a password width outside 5 to 16. Each failure shows its own toast.
 */
package com.tortatix.ptbus.login;

import android.text.TextUtils;
import android.view.View;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.KeyboardUtil;
import com.tortatix.ptbus.util.StringWidthUtil;
import com.tortatix.ptbus.util.ToastManager;

class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String username = activity.usernameInput.getText().toString();
        final String password = activity.passwordInput.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastManager.getInstance(activity).showToast(activity.getString(R.string.empty_text_toast));
            KeyboardUtil.hideKeyboard(activity);
        } else {
            // The width from StringWidthUtil is doubled and then cut to an int. For example, 2.4
            // becomes 4.8, then 4, which is rejected. A width of 3.5 becomes 7, which is accepted.
            final int usernameWidth = (int) (2 * StringWidthUtil.getStringWidth(username));
            final int passwordWidth = (int) (2 * StringWidthUtil.getStringWidth(password));
            // The username is checked first, so if both are out of range only the username toast
            // appears.
            if (5 <= usernameWidth && usernameWidth <= 15) {
                if (5 <= passwordWidth && passwordWidth <= 16) {
                    activity.submitRegistration();
                } else {
                    ToastManager.getInstance(activity).showToast(activity.getString(R.string.password_invalid));
                }
            } else {
                ToastManager.getInstance(activity).showToast(activity.getString(R.string.username_invalid));
            }
        }
    }
}
