// Stand-in for com.android.volley.plus.ImageReSizer (a Volley variant not served on Maven Central).
package com.android.volley.plus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageReSizer {

	/**
	 * Decodes the file down-sampled by the largest power of two that keeps it at least
	 * reqWidth x reqHeight; null when the file cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		int inSampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (options.outWidth / (inSampleSize * 2) >= reqWidth
					&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
				inSampleSize *= 2;
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filename, options);
	}
}
