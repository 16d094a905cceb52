package com.tortatix.ptbus;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's text toast for the app's target (below 30): Toast.makeText gives the platform's view, a
 * LinearLayout whose first child is the message TextView, which ToastManager reuses. Robolectric's own
 * makeText gives none. Registered for every test in robolectric.properties.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		LinearLayout layout = new LinearLayout(context);
		TextView message = new TextView(context);
		message.setId(android.R.id.message);
		message.setText(text);
		layout.addView(message);
		toast.setView(layout);
		return toast;
	}

	@Implementation
	protected static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getResources().getString(resId), duration);
	}
}
