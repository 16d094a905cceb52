/*
 * Forwards a button click to the builder's positiveListener with the dialog and BUTTON_POSITIVE.
 * The dialog stays open unless that listener dismisses it, and create attaches this wrapper only
 * when a listener is set.
 */
package com.tortatix.ptbus.common.ui;

import android.app.Dialog;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CommonDialogBuilder builder;
    final CommonDialog dialog;

    PositiveClickListener(CommonDialogBuilder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        builder.positiveListener.onClick(dialog,
                Dialog.BUTTON_POSITIVE);
    }
}
