/*
 * Feeds the attachment GridView with one cell per image path plus a final "add" cell. Each path's
 * thumbnail is decoded once at 60dp, rotated by its EXIF orientation and cached by path. Every
 * notifyDataSetChanged also recomputes the grid width from the image count. The adapter reads the
 * caller's list directly, so removals made elsewhere appear after the next notify.
 */
package com.tortatix.ptbus.sendpost.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.android.volley.plus.ImageReSizer;
import com.androidplus.util.LayoutUtil;
import com.androidplus.util.StringUtil;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.ExifUtil;
import com.tortatix.ptbus.util.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;

public class SendPostImageAdapter extends BaseAdapter {
	Context context;
	private GridView gridView;
	private ArrayList<String> imagePaths;
	/**
	 * Entries are keyed by path and are never removed here, so a removed image's bitmap stays
	 * cached while the adapter lives.
	 */
	private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	public SendPostImageAdapter(Context context, GridView gridView, ArrayList<String> imagePaths) {
		this.context = context;
		this.gridView = gridView;
		this.imagePaths = imagePaths;
	}

	/**
	 * The width is n+1 cells of 80dp plus n gaps of 5dp. With 2 images at density 2 that is 3*160
	 * + 2*10 = 500 pixels.
	 */
	private void updateGridWidth() {
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.width = (imagePaths.size() + 1) * LayoutUtil.GetPixelByDIP(context, 80) + imagePaths.size() * LayoutUtil.GetPixelByDIP(context, 5);
		gridView.setLayoutParams(params);
	}

	@Override
	public int getCount() {
		// The extra position is the trailing "add" cell.
		return imagePaths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		// A recycled view without a holder tag is treated like a new one and inflated again.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.image_item_view, null);
			holder = new ImageViewHolder(this);
			ViewInjector.injectViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// Positions past the list and empty paths become the "add" cell. Hiding the delete icon
		// here also resets a recycled image cell.
		if (position < imagePaths.size() && !StringUtil.isNullOrEmpty(imagePaths.get(position))) {
			String path = imagePaths.get(position);
			if (!bitmapCache.containsKey(path)) {
				Bitmap original = ImageReSizer.decodeSampledBitmapFromFile(path, LayoutUtil.GetPixelByDIP(context, 60), LayoutUtil.GetPixelByDIP(context, 60));
				int rotation = ExifUtil.getExifRotation(path);
				Bitmap rotated = ExifUtil.rotateBitmap(rotation, original);
				holder.thumbnailView.setImageBitmap(rotated);
				bitmapCache.put(path, rotated);
			} else {
				holder.thumbnailView.setImageBitmap(bitmapCache.get(path));
			}
			holder.deleteView.setVisibility(View.VISIBLE);
			// ImageRemoveClickListener reads this position back as the index to remove.
			holder.deleteView.setTag(position);
			holder.deleteView.setOnClickListener(new ImageRemoveClickListener(this));
		} else {
			holder.deleteView.setVisibility(View.GONE);
			holder.thumbnailView.setImageResource(R.drawable.selector_add_pic);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Sizing the grid before the base notify means the new width applies when the grid
		// redraws.
		updateGridWidth();
		super.notifyDataSetChanged();
	}
}
