/*
 * Feeds a ListView with Conversation rows, reusing row views through ConversationViewHolder tags.
 * Each row's subject is built as HTML with an optional [HOT] prefix and an optional icon suffix.
 * The adapter reads the caller's list on every call, so getCount and getView follow that list's
 * current contents. showFooter, set by the caller, shows a "more" footer inside the last row.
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
import com.tortatix.ptbus.user.bean.Conversation;
import com.tortatix.ptbus.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Date;

public class ConversationAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<Conversation> conversations = null;
	private boolean showFooter = false;

	public ConversationAdapter(Context context, ArrayList<Conversation> conversations) {
		this.context = context;
		this.conversations = conversations;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	public boolean isShowFooter() {
		return showFooter;
	}

	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationViewHolder viewHolder = null;

		// A recycled view without a tag is inflated afresh, so only views whose tag holds a
		// ConversationViewHolder are reused.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ConversationViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.mysetting_conversation_list_item, null);
			viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.conversation_item_layout);
			viewHolder.subject = (TextView) convertView.findViewById(R.id.conversation_sumbject);
			viewHolder.author = (TextView) convertView.findViewById(R.id.conversation_author);
			viewHolder.date = (TextView) convertView.findViewById(R.id.conversation_date);
			viewHolder.replies = (TextView) convertView.findViewById(R.id.conversation_replies);
			viewHolder.footer = (TextView) convertView.findViewById(R.id.bus_list_item_footer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ConversationViewHolder) convertView.getTag();
		}

		Conversation conversation = conversations.get(position);

		StringBuilder sb = new StringBuilder();
		// The [HOT] prefix appears only when hot is exactly "1"; null, empty or any other value
		// adds nothing.
		if (!TextUtils.isEmpty(conversation.getHot()) && "1".equals(conversation.getHot())) {
			sb.append("<font size=\"10\" color=\"#ff0000\"><small>[HOT]</small></font>");
		}
		// The subject is placed inside a CDATA marker with a trailing space before Html.fromHtml
		// parses the whole string.
		sb.append("<![CDATA[").append(conversation.getmSubject()).append(" ]]>");
		if (!TextUtils.isEmpty(conversation.getIcon())) {
			sb.append("<font size=\"10\" color=\"#ff0000\"><small>").append(conversation.getIcon()).append("</small></font>");
		}

		viewHolder.subject.setText(Html.fromHtml(sb.toString()));

		viewHolder.author.setText(conversation.getmAuthor());
		Date date = new Date();
		// The current time in milliseconds is compared with the dateline parsed as a long, so a
		// null or non-numeric dateline throws NumberFormatException here.
		viewHolder.date.setText(TimeFormatUtils.formatRelativeTime(date.getTime(), Long.parseLong(conversation.getmDateLine())));
		// Replies and views are joined as "replies/views", for example 12 and 340 give "12/340";
		// null values print as "null", unlike FavoriteConversationAdapter, which substitutes "0".
		viewHolder.replies.setText(conversation.getmReplies() + "/" + conversation.getmViews());
		// The background is set on every bind, so a reused row always starts from
		// list_item_background.
		viewHolder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_background));

		// The footer lives inside the last row, not in a separate item. With 20 items it shows
		// only at position 19 and is hidden on every other row, including reused views that showed
		// it before.
		if (showFooter && position == (conversations.size() -1 )) {
			viewHolder.footer.setVisibility(View.VISIBLE);
			viewHolder.footer.setText(context.getResources().getString(R.string.listview_more_footer_text));
			// Both listeners are cleared, so the footer text has no click or long-click handling
			// in this list.
			viewHolder.footer.setOnClickListener(null);
			viewHolder.footer.setOnLongClickListener(null);
		} else {
			viewHolder.footer.setVisibility(View.GONE);
		}
		return convertView;
	}
}
