/*
 * Fills one category's grid cells with a forum's icon, name and today's post count. Recycled cells
 * are reused through a ForumViewHolder kept in the view's tag. Icons come from the shared
 * ImageManager: a memory-cache hit is shown at once. Otherwise an image request is started and its
 * container is stored in the icon view's tag, so a later rebind of that cell can cancel it.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.plus.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ImageManager;
import com.tortatix.ptbus.home.bean.Forum;

import java.util.ArrayList;
import java.util.List;

public class ForumGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Forum> forums;

	public ForumGridAdapter(Context context, ArrayList<Forum> forums) {
		this.context = context;
		this.forums = forums;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return forums.size();
	}

	@Override
	public Object getItem(int position) {
		return forums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.forum_list_item, null);
			// Views are looked up once per inflated cell and kept on the holder, so recycled cells
			// skip findViewById.
			holder = new ForumViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.postCountView = (TextView) convertView.findViewById(R.id.postCount);
			convertView.setTag(holder);
		} else {
			holder = (ForumViewHolder) convertView.getTag();
		}
		// 在显示图片之前，先移除之前已经显示好后遗留住的图片
		holder.iconView.setImageBitmap(null);
		// 取消之前的图片请求
		cancelImageRequest((ImageContainer) holder.iconView.getTag());
		Forum forum = forums.get(position);
		// 加载版块图标
		ImageCache imageCache = ImageManager.getInstance(inflater.getContext()).getImageCache();
		// 内存缓存中已有图片时直接显示，否则发起请求
		if (imageCache.getBitmapFromMemCache(imageCache.getCacheKey(forum.getIcon())) != null) {
			holder.iconView.setImageBitmap(imageCache.getBitmapFromMemCache(imageCache.getCacheKey(forum.getIcon())));
		} else {
			// On a cache miss, the listener from obtainImageListener fills the icon when the load
			// finishes. The request is sized by the icon view's current width and height.
			ImageContainer ic = ImageManager
					.getInstance(inflater.getContext())
					.getImageLoader()
					.get(forum.getIcon(), ImageManager.obtainImageListener(holder.iconView),
							holder.iconView.getWidth(), holder.iconView.getHeight());
			holder.iconView.setTag(ic);
		}
		holder.nameView.setText(forum.getName());
		holder.postCountView.setText(context.getResources().getString(R.string.todayposts)
				+ forum.getTodayposts());
		// Only a count equal to "0" hides the label. Setting VISIBLE in every other case undoes a
		// hide left over on a recycled cell.
		if(forum.getTodayposts().equals("0")) holder.postCountView.setVisibility(View.GONE);
		else holder.postCountView.setVisibility(View.VISIBLE);

		return convertView;
	}

	/** 取消图片请求 **/
	private void cancelImageRequest(ImageContainer request) {
		if (request != null) {
			request.cancelRequest();
		}
	}

}
