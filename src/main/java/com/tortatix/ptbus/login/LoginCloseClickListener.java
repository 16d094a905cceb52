/*
 * Closes the login screen without setting a result when the close button is tapped.
 */
package com.tortatix.ptbus.login;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
