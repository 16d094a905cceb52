// Stand-in for com.android.volley.plus.TransitionImageListener (a Volley variant not served on
// Maven Central), for the served Volley ImageLoader.
package com.android.volley.plus;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public class TransitionImageListener {

	/** Shows defaultImageResId while loading, the bitmap when it comes, errorImageResId on failure (0: none). */
	public static ImageLoader.ImageListener obtain(final ImageView view, final int defaultImageResId,
			final int errorImageResId) {
		return new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					view.setImageBitmap(response.getBitmap());
				} else if (defaultImageResId != 0) {
					view.setImageResource(defaultImageResId);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}
		};
	}
}
