/*
 * Lets the user shoot a photo or pick one from the gallery, then stores a downscaled JPEG copy in
 * the image cache and returns its path. show opens a PickerDialog whose choice reaches openCamera
 * or openAlbum through PickerOptionListener. Each of those sets photoFile to a new cache path and
 * starts an activity for result, which the hosting Activity must pass back to handleResult.
 * handleResult decodes the image at reduced size, writes it to photoFile and carries over its EXIF
 * data.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.EventTracker;
import com.tortatix.ptbus.util.ExifUtil;
import com.tortatix.ptbus.util.FileUtils;
import com.tortatix.ptbus.util.LogUtil;
import com.tortatix.ptbus.util.StorageDirs;
import com.tortatix.ptbus.util.ToastManager;
import com.tortatix.ptbus.util.UriUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片选择器
 */
public class PhotoPicker {

	/**
	 * Indexes 0 and 1 map to camera and album in PickerOptionListener; index 2 has no case there,
	 * so it only closes the dialog.
	 */
	private final String[] options = new String[] { "相机拍摄", "手机相册", "取消" }; // 选项

	private PickerDialog optionDialog; // 选择框

	/**
	 * Target of the next save; set by openCamera, openAlbum or setPhotoPath, and it must be
	 * non-null for handleResult to return a path.
	 */
	private File photoFile;

	private Context context;

	private boolean isSelected = false;
	/**
	 * Can be replaced wholesale by setImages; other classes also add to it through getImages.
	 */
	private ArrayList<String> images = new ArrayList<String>();

	public PhotoPicker(Context context) {
		this.context = context;

		initDialog();
	}
	/**
	 * 根据图片的大小按2的幂进行缩放后载入，长边不超过640时不缩放
	 * @param imageUri 图片地址
	 * @return 载入的图片，失败时为null
	 */
	private Bitmap decodeSampledBitmap(Uri imageUri) {
		try {
			InputStream is = context.getContentResolver().openInputStream(imageUri);
	        // 第一步：只解析图片的宽和高
	        final BitmapFactory.Options options = new BitmapFactory.Options();
	        // A bounds-only pass fills outWidth and outHeight without decoding pixels, which is
	        // why the stream is opened a second time for the real decode.
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeStream(is, null, options);
	        is.close();
		    // 第二步：计算出合适的缩放比例
		    int maxBounds = 640;
		    int scaleSampleSize = 1;
		    if(options.outHeight > maxBounds || options.outWidth > maxBounds) {
		        // Picks the power of two nearest, on a log scale, to the long side divided by 640.
		        // A 2560-pixel side gives log(0.25)/log(0.5) = 2, so sample size 4 and 640 pixels.
		        // A 1000-pixel side gives an exponent of about 0.64, rounded to 1, so sample size
		        // 2 and 500 pixels. A 900-pixel side gives about 0.49, rounded to 0, so sample
		        // size 1 and full size.
		        scaleSampleSize = (int) Math.pow(2.0, (int) Math.round(Math.log((double) maxBounds / Math.max(options.outHeight, options.outWidth))/Math.log(0.5d)));
		    }
		    
		    BitmapFactory.Options opts = new BitmapFactory.Options();
		    opts.inSampleSize = scaleSampleSize;
		    is = context.getContentResolver().openInputStream(imageUri);
		    Bitmap resultBitmap = BitmapFactory.decodeStream(is, null, opts);
		    is.close();
		    return resultBitmap;
		}
		catch (FileNotFoundException e) {
			// Open and read failures are only logged, and the method ends with null, which
			// handleResult treats as no image.
			LogUtil.error("PhotoSelect", "file " + imageUri.getPath() + " not found");
		}
		catch (IOException e) {
			LogUtil.error("PhotoSelect", "file " + imageUri.getPath() + " not found");
		}

		return null;
	}

	private String saveBitmap(Bitmap newBitmap) {
		// path
		String savedPath = null;

		// Compresses into photoFile through the content resolver as a JPEG at quality 90. Returns
		// the path derived from its URI, or null if the stream cannot be opened.
		Uri imageUri = Uri.fromFile(photoFile);
		if (imageUri != null) {
			// save bitmap
			OutputStream outputStream = null;
			try {
				outputStream = context.getContentResolver().openOutputStream(imageUri);
				if (outputStream != null) {
					newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
				}
			}
			catch (IOException e) {
				LogUtil.error("PhotoSelect", "Cannot open file: " + imageUri + "[exception message][" + e + "]");
				return savedPath;
			}
			finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		else {
			LogUtil.error("PhotoSelect", "not defined image url");
		}

		// The bitmap is recycled once written, so callers must not touch it afterwards.
		newBitmap.recycle();
		savedPath = UriUtils.uriToPath(imageUri);

		return savedPath;
	}

	/**
	 * 初始化选择框
	 */
	private void initDialog() {
		optionDialog = new PickerDialog(context, options);
		optionDialog.setOptionListener(new PickerOptionListener(this));
	}

	/**
	 * 打开照相
	 */
	final void openCamera() {
		try {
			// EXTRA_OUTPUT makes the camera write its full-size shot straight to photoFile, which
			// handleResult later overwrites with the downscaled copy.
			photoFile = new File(newPhotoPath());
			final Intent startCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The request code 1 passed below must match the camera case in handleResult.
			startCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			((Activity) context).startActivityForResult(startCameraIntent, 1);

			EventTracker.messageEvent(context, "相机传图");
		}
		catch (ActivityNotFoundException e) {
			e.printStackTrace();

			ToastManager.getInstance(context).showCustomToast(context.getString(R.string.toast_message_photo_not_support), false, false);
		}

	}

	/**
	 * 打开相册
	 */
	final void openAlbum() {
		try {
			// A fresh cache path is chosen for the album too, because the picked image is copied
			// there rather than used in place; the request code 2 below must match the album case.
			photoFile = new File(newPhotoPath());
			final Intent startAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startAlbumIntent.setType("image/*");
			((Activity) context).startActivityForResult(startAlbumIntent, 2);

			EventTracker.messageEvent(context, "相册传图");
		}
		catch (ActivityNotFoundException e) {
			e.printStackTrace();

			ToastManager.getInstance(context).showCustomToast(context.getString(R.string.toast_message_photo_not_support2), false, false);
		}

	}

	// 生成新的jpg图片路径
	private String newPhotoPath() {
		// Named by the current time in whole seconds, so two photos taken within the same second
		// get the same file name.
		String fileName = System.currentTimeMillis() / 1000 + ".jpg";
		return StorageDirs.imageCacheDir + fileName;
	}

	/**
	 * 从相机或相册获取图片并返回路径
	 * 
	 * @param requestCode
	 *            请求码
	 * @param data
	 *            数据
	 * @return 图片路径
	 */
	public String handleResult(int requestCode, Intent data) {
		Bitmap photo;

		// Returns null for any other request code, for a null photoFile, or when the image cannot
		// be decoded.
		switch (requestCode) {
			case 1: // 相机
				if (photoFile != null) {
					// read exif
					ExifInterface exif = ExifUtil.readExif(photoFile.getAbsolutePath());

					photo = decodeSampledBitmap(Uri.fromFile(photoFile));
					if (photo == null) {
						return null;
					}

					// The camera case re-encodes the captured file in place over itself.
					saveBitmap(photo);

					// write exif
					ExifUtil.writeExif(exif, photoFile.getAbsolutePath());

					return photoFile.getAbsolutePath();
				}

				break;
			case 2: // 相册
				if (photoFile != null) {
					// data must be non-null here. The file path is resolved only to read EXIF from
					// the source; decoding goes through the content URI.
					Uri selectedImage = data.getData();
					LogUtil.debug("PhotoSelect", "get image from album, path:" + selectedImage);
					String selectedImagePath = FileUtils.getFilePathFromUri((Activity) context, selectedImage);
					// read exif
					ExifInterface exif = ExifUtil.readExif(selectedImagePath);

					photo = decodeSampledBitmap(selectedImage);
					if (photo == null) {
						return null;
					}

					// Unlike the camera case, a failed save here ends with null.
					if (saveBitmap(photo) == null) {
						return null;
					}

					// write exif
					ExifUtil.writeExif(exif, photoFile.getAbsolutePath());

					return photoFile.getAbsolutePath();
				}

				break;
		}

		return null;
	}

	/**
	 * 弹出图片选择框
	 */
	public void show() {
		optionDialog.show();
	}

	/**
	 * A null path leaves the current photoFile in place.
	 */
	public void setPhotoPath(String photoPath) {
		if (photoPath != null)
			photoFile = new File(photoPath);
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public String getPhotoPath() {
		return photoFile == null ? null : photoFile.getAbsolutePath();
	}
}
