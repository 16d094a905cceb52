/*
 * Forwards a button click to the builder's negativeListener with the dialog and BUTTON_NEGATIVE.
 * It does not dismiss the dialog, and create attaches it only when a listener is set.
 */
package com.tortatix.ptbus.common.ui;

import android.app.Dialog;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CommonDialogBuilder builder;
    final CommonDialog dialog;

    NegativeClickListener(CommonDialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        builder.negativeListener.onClick(dialog,
                Dialog.BUTTON_NEGATIVE);
    }
}
