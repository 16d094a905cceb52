/*
 * Sends taps on the QQ login area to LoginActivity.openQqLogin, which starts the QQ login on a web
 * page.
 */
package com.tortatix.ptbus.login;

import android.view.View;

class LoginQqClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginQqClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openQqLogin();
    }
}
