/*
 * readExif feeds the other methods: getExifRotation maps the orientation tag to degrees for
 * rotateBitmap, and writeExif copies the tag onto a file saved without it.
 */
package com.tortatix.ptbus.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * 读写图片的 EXIF 方向, 并按方向旋转图片.
 */
public class ExifUtil {

	/**
	 * 读不到时返回 null.
	 */
	public static ExifInterface readExif(String path) {
		try {
			return new ExifInterface(path);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 把之前读到的方向写回重新保存过的图片 (保存会丢掉 EXIF).
	 */
	public static void writeExif(ExifInterface exif, String path) {
		// No source EXIF, or one without an orientation tag, leaves the target file untouched.
		if (exif == null) {
			return;
		}
		String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
		if (orientation == null) {
			return;
		}
		try {
			ExifInterface target = new ExifInterface(path);
			target.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
			target.saveAttributes();
		} catch (Exception e) {
			// Write failures are only printed; the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * 图片需要顺时针旋转的角度: 0, 90, 180 或 270.
	 */
	public static int getExifRotation(String path) {
		ExifInterface exif = readExif(path);
		if (exif == null) {
			return 0;
		}
		// A missing tag counts as normal, and mirrored or transposed orientations also fall to the
		// default and give 0.
		switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		default:
			return 0;
		}
	}

	/**
	 * 角度为 0 (或图片为 null) 时原样返回.
	 */
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Rotating by 90 or 270 swaps width and height in the returned bitmap; true turns on
		// filtering.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
