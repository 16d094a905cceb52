/*
 * Feeds an ExListView with groups of forum threads. groupTitles gives each group's header text and
 * groupChildren gives its Conversation rows, both indexed by group position. getGroupView and
 * getChildView build or recycle rows. The ListLayoutCallback methods let the list draw a floating
 * header: configureHeader fills it and getHeaderState picks its state. The arrow icons read the
 * list's own isGroupExpanded, while groupStates only keeps what callers pass to setGroupState.
 */
package com.tortatix.ptbus.forumlist;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ui.ExListView;
import com.tortatix.ptbus.common.ui.ListLayoutCallback;
import com.tortatix.ptbus.user.bean.Conversation;
import com.tortatix.ptbus.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 线程列表适配器
 */
public class ForumListAdapter extends BaseExpandableListAdapter
        implements ListLayoutCallback {
    private Context context;
    private ExListView listView;
    private LayoutInflater inflater;

    /**
     * The constructor replaces both of these with the caller's own lists, so the caller's later
     * edits appear after notifyDataSetChanged.
     */
    private ArrayList<String> groupTitles = new ArrayList<String>();
    private ArrayList<ArrayList<Conversation>> groupChildren = new ArrayList<ArrayList<Conversation>>();

    /**
     * Maps a group position to the last value given to setGroupState. The listeners pass 1 on expand
     * and 0 on collapse.
     */
    private HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();

    public ForumListAdapter(
            Context context,
            ExListView listView,
            ArrayList<String> groupTitles,
            ArrayList<ArrayList<Conversation>> groupChildren
    ) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);

        this.groupTitles = groupTitles;
        this.groupChildren = groupChildren;

        this.listView = listView;
    }

    /**
     * Returns the stored value, or 0 for a group that was never set. The containsKey check avoids
     * unboxing a null from get.
     */
    @Override
    public int getGroupState(int groupPosition) {
        return groupStates.containsKey(groupPosition)
                ? groupStates.get(groupPosition)
                : 0;
    }

    /**
     * Returns 2 for a group's last child, 0 for the group row itself (childPosition -1) while the
     * group is collapsed, and 1 otherwise. For a group with 5 children, child 4 gives 2, child 2
     * gives 1, and -1 gives 0 when collapsed or 1 when expanded. In an empty group the last index
     * is -1, so the group row gets 2.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        return childPosition == getChildrenCount(groupPosition) - 1
                ? 2
                : childPosition == -1 && !listView.isGroupExpanded(groupPosition)
                        ? 0
                        : 1;
    }

    /**
     * Fills the header with the group's title and an up or down arrow for its expanded state,
     * matching getGroupView.
     */
    @Override
    public void configureHeader(View view, int groupPosition, int childPosition, int offset) {
        final TextView title = (TextView) view.findViewById(R.id.my_post_list_header_title);
        final ImageView icon = (ImageView) view.findViewById(R.id.my_post_list_header_icon);

        if (listView.isGroupExpanded(groupPosition)) {
            icon.setImageResource(R.drawable.my_post_header_icon_arrow_up);
        } else {
            icon.setImageResource(R.drawable.my_post_header_icon_arrow_down);
        }

        title.setText(groupTitles.get(groupPosition));
    }

    @Override
    public void setGroupState(int groupPosition, int y) {
        groupStates.put(groupPosition, y);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupChildren.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are just child positions, so they repeat across groups, and hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent) {
        ChildViewHolder holder;

        // A recycled view without a tag is inflated again, so every view that reaches the binding
        // code carries a ChildViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ChildViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.forum_thread_list_item, null);

            holder.container = (RelativeLayout) convertView.findViewById(R.id.forum_thread_list_item_container);

            holder.subjectView = (TextView) convertView.findViewById(R.id.forum_thread_list_item_subject);
            holder.authorView = (TextView) convertView.findViewById(R.id.forum_thread_list_item_author);
            holder.dateView = (TextView) convertView.findViewById(R.id.forum_thread_list_item_last_post);
            holder.statsView = (TextView) convertView.findViewById(R.id.forum_thread_list_item_stats);

            holder.footerView = (TextView) convertView.findViewById(R.id.forum_thread_list_item_footer);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Every child except the last gets the middle background and the last gets none. Both
        // branches set the background because a recycled row keeps its old one.
        if (childPosition != groupChildren.get(groupPosition).size() - 1) {
            holder.container.setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.forum_thread_list_item_middle_background_skin));
        } else {
            holder.container.setBackgroundDrawable(null);
        }

        // 第二组的最后一项显示页脚
        if (1 == groupPosition && childPosition == groupChildren.get(groupPosition).size() - 1) {
            holder.footerView.setVisibility(View.VISIBLE);
        } else {
            holder.footerView.setVisibility(View.GONE);
        }

        Conversation conversation = groupChildren.get(groupPosition).get(childPosition);

        // 标题栏
        StringBuilder sb = new StringBuilder();
        // Adds the red HOT prefix only when getHot is exactly "1".
        if (!TextUtils.isEmpty(conversation.getHot()) && "1".equals(conversation.getHot())) {
            sb.append("<font size=\"8\" color=\"#ff0000\"><small>[HOT] </small></font>");
        }
        sb.append("<![CDATA[").append(conversation.getmSubject()).append(" ]]>");

        if (!TextUtils.isEmpty(conversation.getIcon())) {
            sb.append("<font size=\"10\" color=\"#ff0000\"><small>")
                    .append(conversation.getIcon())
                    .append("</small></font>");
        }

        holder.subjectView.setText(Html.fromHtml(sb.toString()));

        // 发帖人昵称
        holder.authorView.setText(conversation.getmAuthor());

        // 相对当前时间显示日期
        Date now = new Date();
        // Passes the current time in milliseconds and the dateline, converted by Long.valueOf, to
        // formatRelativeTime, which produces the shown text.
        holder.dateView.setText(TimeFormatUtils.formatRelativeTime(
                now.getTime(), Long.valueOf(conversation.getmDateLine())));

        // 回复数/浏览数统计
        holder.statsView.setText(
                conversation.getmReplies() + "/" + conversation.getmViews());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupChildren.get(groupPosition).size();
    }

    /**
     * Returns the group's list of Conversation rows, not its title.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupChildren.get(groupPosition);
    }

    /**
     * The count comes from groupChildren, so groupTitles needs an entry for every position below
     * it, or the title lookups fail.
     */
    @Override
    public int getGroupCount() {
        return groupChildren.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition,
            boolean isExpanded,
            View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_post_list_header, null);
        }

        // Group 0 shows the layout's own background colour; only later groups get the shadow.
        if (groupPosition != 0) {
            convertView.setBackgroundResource(R.drawable.forum_thread_list_shadow_skin);
        } else {
            // Sets the solid colour explicitly, which also replaces a shadow left on a recycled
            // header.
            convertView.setBackgroundColor(0xfff2f2f2);
        }

        final TextView title = (TextView) convertView.findViewById(R.id.my_post_list_header_title);
        title.setText(groupTitles.get(groupPosition));

        final ImageView icon = (ImageView) convertView.findViewById(R.id.my_post_list_header_icon);
        if (isExpanded) {
            icon.setImageResource(R.drawable.my_post_header_icon_arrow_up);
        } else {
            icon.setImageResource(R.drawable.my_post_header_icon_arrow_down);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning true makes every child row clickable, so the list calls its child-click listener
     * for them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
