/*
 * Opens RegisterActivity for a result when the register link is tapped, so a successful
 * registration returns to LoginActivity.
 */
package com.tortatix.ptbus.login;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent registerIntent = new Intent(activity, RegisterActivity.class);
        // requestRegister routes the result to the register case of onActivityResult.
        activity.startActivityForResult(registerIntent, activity.requestRegister);
    }
}
