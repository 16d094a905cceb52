/*
 * Feeds an expandable list of forum categories. Each category is a group with exactly one child: a
 * four-column grid of that category's forums, built fresh by getChildView. A group and its grid
 * use the same position i in categories and forumsByCategory, so both lists must keep the same
 * length and order. The header callbacks report states and draw a header row's name and arrow from
 * the list view's expansion state. Each grid gets a ForumClickListener that shares the navigating
 * flag, so only one forum opens until resetNavigation runs.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.home.bean.CatList;
import com.tortatix.ptbus.home.bean.Forum;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 论坛列表适配器
 */
public class ForumExpandableAdapter extends BaseExpandableListAdapter implements ListLayoutCallback {

	private LayoutInflater inflater;

	private ArrayList<CatList> categories = new ArrayList<CatList>();

	/**
	 * Inner list i holds the forums shown in the grid of category i. It is package-visible so
	 * ForumClickListener can read the tapped forum.
	 */
	ArrayList<ArrayList<Forum>> forumsByCategory = new ArrayList<ArrayList<Forum>>();

	private ExListView listView;

	/**
	 * Maps a position to the state last reported through setGroupState. getGroupState reads it
	 * back.
	 */
	private HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();

	/**
	 * ForumClickListener sets this after it starts a screen, and while it is true every grid tap
	 * is ignored.
	 */
	protected boolean navigating;

	Context context;

	public ForumExpandableAdapter(Context context, ExListView listView, ArrayList<CatList> categories,
			ArrayList<ArrayList<Forum>> forumsByCategory) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.categories = categories;
		this.forumsByCategory = forumsByCategory;
		this.listView = listView;
	}

	@Override
	public int getGroupState(int groupPosition) {
		// Positions never passed to setGroupState report state 1.
		return groupStates.containsKey(groupPosition) ? groupStates.get(groupPosition) : 1;
	}

	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		return childPosition == getChildrenCount(groupPosition) - 1 ? 2
				: childPosition == -1
						&& !listView.isGroupExpanded(groupPosition) ? 0
						: 1;
	}

	/**
	 * Lets grid taps open a forum again after one has been opened.
	 */
	public void resetNavigation() {
		navigating = false;
	}

	@Override
	public void configureHeader(View view, int groupPosition, int childPosition, int alpha) {
		TextView categoryName = (TextView) view.findViewById(R.id.groupName);
		ImageView groupIcon = (ImageView) view.findViewById(R.id.groupIcon);
		categoryName.setText(categories.get(groupPosition).getName());
		if (listView.isGroupExpanded(groupPosition)) {
			groupIcon.setImageResource(R.drawable.arrow_up);
		} else {
			groupIcon.setImageResource(R.drawable.arrow_enter);
		}
	}

	@Override
	public void setGroupState(int groupPosition, int state) {
		groupStates.put(groupPosition, state);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return forumsByCategory.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// convertView is replaced on every call, so each call builds a new grid with its own
		// adapter and click listener.
		convertView = inflater.inflate(R.layout.grid_forum, null);
		MyGridView gridView = (MyGridView) convertView.findViewById(R.id.gridView);
		gridView.setNumColumns(4);
		gridView.setGravity(Gravity.CENTER);
		gridView.setAdapter(new ForumGridAdapter(context, forumsByCategory.get(groupPosition)));
		gridView.setOnItemClickListener(new ForumClickListener(this, groupPosition));
		return convertView;
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		// Each category shows all its forums in a single grid, hence exactly one child.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return categories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_forum_cat_item, null);
		}
		// Only groups after the first get the bottom shadow background; the first keeps the
		// layout's own colour, also on a recycled view.
		if (groupPosition != 0) {
			convertView.setBackgroundResource(R.drawable.bg_bottom_shadow);
		} else {
			convertView.setBackgroundColor(0xFFEEEEEE);
		}
		TextView categoryName = (TextView) convertView.findViewById(R.id.groupName);
		categoryName.setText(categories.get(groupPosition).getName());

		ImageView groupIcon = (ImageView) convertView.findViewById(R.id.groupIcon);
		if (isExpanded) {
			groupIcon.setImageResource(R.drawable.arrow_up);
		} else {
			groupIcon.setImageResource(R.drawable.arrow_enter);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
