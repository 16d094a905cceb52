/*
 * Adapts a list of sub-forum beans to ListView rows, each showing a name and a today-posts count.
 * The activity passes in its own list and later refills that same list, so calling
 * notifyDataSetChanged is enough to show new data. Rows are recycled through a ViewHolder stored
 * in each row view's tag.
 */
package com.tortatix.ptbus.subblocklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.subblocklist.bean.SubBlock;

import java.util.ArrayList;

/**
 * 子版Adapter<br>
 */
public class SubBlockAdapter extends BaseAdapter {
	private Context context = null;
	
	/**
	 * 子版列表项目<br>
	 */
	private ArrayList<SubBlock> subBlocks = null;
	
	/**
	 * 构造方法
	 * @param context 上下文环境
	 * @param subBlocks 子版列表项目
	 */
	public SubBlockAdapter(Context context, ArrayList<SubBlock> subBlocks) {
		this.context = context;
		// The list is kept by reference, so getCount and getView always reflect the caller's
		// current contents.
		this.subBlocks = subBlocks;
	}
	
	/**
	 * 获取绑定项目List的大小<br>
	 * @return the size of the ArrayList which is bound to this ListView
	 */
	@Override
	public int getCount() {
		return subBlocks.size();
	}

	/**
	 * 根据位置索引，获取对应位置的ListItem项目<br>
	 * @return the ListItem at the specified position
	 */
	@Override
	public Object getItem(int position) {
		return subBlocks.get(position);
	}

	/**
	 * 获取当前位置的索引<br>
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across list refreshes.
		return position;
	}

	/**
	 * 绑定View到View布局中<br>
	 * @return View对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled view is reused only if it carries a holder tag; otherwise a new row is
		// inflated and tagged.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(this);
			// Inflating with a null parent means the root's layout parameters from XML are not
			// applied against the ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.subblocklist_item_layout, null);

			viewHolder.titleView = (TextView) convertView.findViewById(R.id.subblocklist_item_title);
			viewHolder.todayView = (TextView) convertView.findViewById(R.id.subblocklist_item_today);
			
			convertView.setTag(viewHolder);
		}
		
		SubBlock subBlock = subBlocks.get(position);
		
		viewHolder.titleView.setText(subBlock.getmName());
		// The count is a String from the bean, so it is shown as the server sent it, with no
		// number formatting.
		viewHolder.todayView.setText(subBlock.getmTodayPosts());

		return convertView;
	}
}
