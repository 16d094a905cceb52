/*
 * Closes the register screen without setting a result, so LoginActivity ignores it.
 */
package com.tortatix.ptbus.login;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
