/*
 * Collects a title, a message and up to two button labels with listeners through chained setters.
 * create then inflates R.layout.layout_dialog into a CommonDialog themed with R.style.Dialog and
 * fills the layout from those fields. A button whose text is null is hidden along with divider2. A
 * message is parsed as HTML only when it contains a closing font tag. The window is 90% of the
 * display width. Clicks go through PositiveClickListener and NegativeClickListener, which read
 * this builder's listener fields, so the dialog's buttons keep a reference to the builder.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.ptbus.R;

/**
 * Dialog创建的封装
 * **/
public class CommonDialogBuilder {

    private String title;
    private String positiveText;
    private String negativeText;
    /**
     * Package-private so the click wrappers can read them at click time; a null listener leaves
     * its button with no click handler.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private Context context;
    private LayoutInflater inflater;
    private String message;
    private View customView;

    public CommonDialogBuilder(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CommonDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call builds a fresh dialog and view tree from the current fields, so create can run
        // more than once on one builder.
        CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
        View layout = inflater.inflate(R.layout.layout_dialog, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);

        // A button with text but no listener still shows, yet a click does nothing; the wrappers
        // never dismiss the dialog, so the listener must do that itself.
        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.dialog_positive))
                    .setText(positiveText);
            if (positiveListener != null) {
                ((Button) layout.findViewById(R.id.dialog_positive))
                        .setOnClickListener(new PositiveClickListener(this,
                                dialog));
            }
        }else{
        	// divider2 is hidden when either button lacks text, so it shows only when both buttons
        	// are present.
        	layout.findViewById(R.id.dialog_positive).setVisibility(View.GONE);
        	layout.findViewById(R.id.divider2).setVisibility(View.GONE);
        }

        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.dialog_negative))
                    .setText(negativeText);
            if (negativeListener != null) {
                ((Button) layout.findViewById(R.id.dialog_negative))
                        .setOnClickListener(new NegativeClickListener(this,
                                dialog));
            }
        }else{
        	layout.findViewById(R.id.dialog_negative).setVisibility(View.GONE);	
        	layout.findViewById(R.id.divider2).setVisibility(View.GONE);
        }

        // A message takes precedence over customView; the custom view replaces everything in
        // dialog_content only when no message is set.
        if (message != null) {
            // Html.fromHtml runs only when the text contains a closing font tag, e.g. "<font
            // color='red'>5</font> min"; any other markup is shown literally.
            if (message.contains("</font>")) {
                ((TextView) layout.findViewById(R.id.dialog_message))
                        .setText(Html.fromHtml(message));
            } else {
                ((TextView) layout.findViewById(R.id.dialog_message))
                        .setText(message);
            }
        } else if (customView != null) {
            ((LinearLayout) layout.findViewById(R.id.dialog_content))
                    .removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.dialog_content))
                    .addView(customView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(layout);

        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 90% of the display width, truncated to int, e.g. 1080 px gives 972; the window is then
        // centered horizontally.
        lp.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        return dialog;
    }

    /**
     * Resource setters resolve the text when they are called, not in create; each setter returns
     * this for chaining.
     */
    public CommonDialogBuilder setTitle(int resId) {
        this.title = (String) context.getText(resId);
        return this;
    }

    public CommonDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setPositiveButton(int resId,
            DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(resId);
        this.positiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setPositiveButton(String text,
            DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setNegativeButton(int resId,
            DialogInterface.OnClickListener listener) {
        this.negativeText = (String) context.getText(resId);
        this.negativeListener = listener;
        return this;
    }

    public CommonDialogBuilder setNegativeButton(String text,
            DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public CommonDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }
}
