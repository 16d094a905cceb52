/*
 * Feeds a ListView with FavoriteConversation rows, reusing row views through FavoriteViewHolder
 * tags and inflating the same row layout as ConversationAdapter. Each subject is built as HTML
 * with an optional [HOT] prefix and icon suffix. The date comes from the favorite's db dateline,
 * and empty reply or view counts show as "0". The caller's list is read on every call, and
 * showFooter turns on a "more" footer inside the last row, with a long-click listener attached.
 */
package com.tortatix.ptbus.user.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.user.bean.FavoriteConversation;
import com.tortatix.ptbus.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Date;

public class FavoriteConversationAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<FavoriteConversation> favorites = null;
	private boolean showFooter = false;

	public FavoriteConversationAdapter(Context context, ArrayList<FavoriteConversation> favorites) {
		this.context = context;
		this.favorites = favorites;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	public boolean isShowFooter() {
		return showFooter;
	}

	@Override
	public int getCount() {
		return favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteViewHolder viewHolder = null;

		// Only views whose tag holds a FavoriteViewHolder are reused; a null or untagged view is
		// inflated again.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new FavoriteViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.mysetting_conversation_list_item, null);
			viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.conversation_item_layout);
			viewHolder.subject = (TextView) convertView.findViewById(R.id.conversation_sumbject);
			viewHolder.author = (TextView) convertView.findViewById(R.id.conversation_author);
			viewHolder.date = (TextView) convertView.findViewById(R.id.conversation_date);
			viewHolder.replies = (TextView) convertView.findViewById(R.id.conversation_replies);
			viewHolder.footer = (TextView) convertView.findViewById(R.id.bus_list_item_footer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FavoriteViewHolder) convertView.getTag();
		}

		FavoriteConversation conversation = favorites.get(position);

		StringBuilder sb = new StringBuilder();
		// Only a hot value of exactly "1" adds the [HOT] prefix.
		if (!TextUtils.isEmpty(conversation.getHot()) && "1".equals(conversation.getHot())) {
			sb.append("<font size=\"10\" color=\"#ff0000\"><small>[HOT]</small></font>");
		}
		// The subject goes inside a CDATA marker with a trailing space, and an icon text, when
		// present, follows it in small red font.
		sb.append("<![CDATA[").append(conversation.getmSubject()).append(" ]]>");
		if (!TextUtils.isEmpty(conversation.getIcon())) {
			sb.append("<font size=\"10\" color=\"#ff0000\"><small>").append(conversation.getIcon()).append("</small></font>");
		}

		viewHolder.subject.setText(Html.fromHtml(sb.toString()));

		viewHolder.author.setText(conversation.getmAuthor());
		Date date = new Date();
		// This uses getmDbDateLine, not a post dateline, and parses it as a long, so a null or
		// non-numeric value throws NumberFormatException.
		viewHolder.date.setText(TimeFormatUtils.formatRelativeTime(date.getTime(), Long.parseLong(conversation.getmDbDateLine())));
		// Empty or null counts become "0", so a favorite with no reply or view data shows "0/0",
		// and 5 replies with no views shows "5/0".
		viewHolder.replies.setText((TextUtils.isEmpty(conversation.getmReplies()) ? "0" : conversation.getmReplies()) + "/" + (TextUtils.isEmpty(conversation.getmViews()) ? "0" : conversation.getmViews()));
		// Resetting the background on every bind keeps reused rows consistent.
		viewHolder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_background));

		// The footer shows only on the last position while showFooter is true. For 8 favorites
		// that is position 7; every other row hides it, including recycled views that showed it
		// earlier.
		if (showFooter && position == (favorites.size() -1 )) {
			viewHolder.footer.setVisibility(View.VISIBLE);
			viewHolder.footer.setText(context.getResources().getString(R.string.listview_more_footer_text));
			viewHolder.footer.setOnClickListener(null);
			// The long-click listener consumes long presses on the footer, so they are not handled
			// anywhere else.
			viewHolder.footer.setOnLongClickListener(new FavoriteFooterLongClickListener(this));
		} else {
			viewHolder.footer.setVisibility(View.GONE);
		}
		return convertView;
	}
}
