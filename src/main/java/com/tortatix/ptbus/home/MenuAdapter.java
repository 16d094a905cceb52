/*
 * Supplies the left menu's rows from parallel arrays of icon, title and badge resource ids. The
 * row count follows the title array. Each new row inflates menu_cell once and keeps its views in a
 * MenuViewHolder stored as the view's tag, so recycled rows reuse them.
 */
package com.tortatix.ptbus.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.ptbus.R;

public class MenuAdapter extends BaseAdapter{


	/**
	 * Instantiates a new menu adapter.
	 * 
	 * @param context
	 *            the context
	 * @param iconIds
	 *            the icon ids
	 * @param titleIds
	 *            the title ids
	 */
	public MenuAdapter(Context context, Integer[] iconIds, Integer[] titleIds,Integer[] badgeIds) {
		this.context = context;
		this.iconIds = iconIds;
		this.titleIds = titleIds;
		this.badgeIds = badgeIds;
	}

	@Override
	public int getCount() {
		// iconIds must be at least as long as titleIds, because getView indexes both arrays with
		// the same position.
		return titleIds.length;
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
		MenuViewHolder holder;

		// A recycled view without a tag has no holder, so it is handled like a missing view and a
		// fresh row is inflated.
		if (convertView == null || convertView.getTag() == null) {
			holder = new MenuViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.menu_cell, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon_imageView);
			holder.titleView = (TextView) convertView.findViewById(R.id.name_textView);
			holder.markerView = (ImageView) convertView.findViewById(R.id.marker);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.badge_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		// Only the first row shows the marker; the else branch also hides a marker left on a
		// recycled row.
		if (position == 0) {
			holder.markerView.setVisibility(View.VISIBLE);
		} else {
			holder.markerView.setVisibility(View.GONE);
		}
		holder.iconView.setImageResource(iconIds[position]);
		holder.titleView.setText(titleIds[position]);
		// The badge array wraps by modulo: with three badges, row 4 uses badge index 1 (4 % 3).
		holder.badgeView.setImageResource(badgeIds[position % badgeIds.length]);
		return convertView;
	}

	/** The context. */
	private Context context;

	/** The icon ids. */
	private Integer[] iconIds;

	/** The title ids. */
	private Integer[] titleIds;
	private Integer[] badgeIds;

}
