/*
 * Shows a message banner on top of a parent layout. On first use, show adds the banner view to the
 * parent, which finds it again by its fixed id; after that, show only updates text and visibility.
 * hide just makes the banner gone. Only the action view reaches the caller's listener.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.ptbus.R;

public class MessageBanner {

	private Context context;

	private ViewGroup parent; // 布局父布局

	private View rootView;

	private ImageView iconView;

	private TextView messageView;

	private TextView actionView;

	/**
	 * @param parent
	 *            父布局
	 * @param listener
	 *            事件监听器
	 */
	public MessageBanner(Context context, ViewGroup parent, View.OnClickListener listener) {
		this.context = context;
		this.parent = parent;

		inflateView(context);
		bindListeners(listener);
	}

	/**
	 * 创建View
	 */
	private void inflateView(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.message_banner, null);
		iconView = (ImageView) rootView.findViewById(R.id.banner_icon);
		messageView = (TextView) rootView.findViewById(R.id.banner_message);
		actionView = (TextView) rootView.findViewById(R.id.action);
	}

	/**
	 * 绑定事件监听器
	 */
	private void bindListeners(View.OnClickListener listener) {
		// The fixed id lets show and hide tell whether the banner is already in the parent. The
		// root's empty listener keeps taps on the banner body from doing anything.
		rootView.setId(10010);
		rootView.setOnClickListener(new PlaceholderClickListener(this));
		actionView.setOnClickListener(listener);
	}

	/**
	 * 隐藏布局
	 */
	public void hide() {
		View banner = parent.findViewById(10010);
		// Nothing to do when show has never added the banner.
		if (banner == null)
			return;
		banner.setVisibility(View.GONE);
	}

	/**
	 * 显示布局
	 */
	public void show(final String message) {

		if (parent.findViewById(10010) == null) {
			parent.addView(rootView, parent.getChildCount());
			parent.bringChildToFront(rootView);
		}
		messageView.setText(message);
		rootView.setVisibility(View.VISIBLE);
		// The icon appears only for the no-unread-messages text, and INVISIBLE keeps its space in
		// the layout.
		iconView.setVisibility(message.equals(context.getResources().getString(R.string.no_unread_messages)) ? View.VISIBLE
				: View.INVISIBLE);
	}

}
