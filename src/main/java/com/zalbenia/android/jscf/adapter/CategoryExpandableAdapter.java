/*
 * Feeds an expandable list of first-level categories in which each group has exactly one child
 * row, and that child is a nested list of the group's second-level categories. Group rows show the
 * category name and an arrow whose icon follows the expanded state. Tapping an entry in a nested
 * list writes the chosen category id into static fields of ProductSearchDetialActivity, once as a
 * number and once as a string, and rebinds that nested list.
 */
package com.zalbenia.android.jscf.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.ProductSearchDetialActivity;
import com.zalbenia.android.jscf.response.CateListVo;
import com.zalbenia.android.jscf.response.SecondCateListVo;
import com.zalbenia.android.jscf.view.MyListView;
import com.netease.demo.live.R;

import java.util.ArrayList;

public class CategoryExpandableAdapter extends MyBaseExpandableListAdapter {

	private Activity activity;
	/**
	 * The constructor replaces this with the caller's list, which is kept by reference, so the
	 * initial empty list is discarded.
	 */
	private ArrayList<CateListVo> groups = new ArrayList<>();
	private ArrayList<SecondCateListVo> children = new ArrayList<>();
	/**
	 * Points at the nested adapter created most recently, whether by a bind or by a click.
	 */
	private SecondCateAdapter childAdapter;

	public CategoryExpandableAdapter(Activity activity, ArrayList<CateListVo> data) {
		this.activity = activity;
		groups = data;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, because that single child view holds the whole second-level
		// list.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the boxed position, not the CateListVo at that position.
		return groupPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
	    return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
	    // Because each group has one child, the child id simply repeats the group position.
	    return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
	    // Group rows are inflated on first use and recycled after that. The name and arrow views
	    // are looked up by id on every bind.
	    if (convertView == null) {
	        convertView = activity.getLayoutInflater().inflate(R.layout.layout_group, null);
	    } else {
	        holder = (ChildViewHolder) convertView.getTag();
	    }

		TextView cateNameTV = (TextView) convertView.findViewById(R.id.tv_group);
		ImageView ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

		// Guards against an empty list before reading the name.
		if (!groups.isEmpty()) {
			cateNameTV.setText(groups.get(groupPosition).getName());
		}

		// The arrow icon is reset on every bind, so a recycled row never keeps the icon for
		// another group's state.
		if (isExpanded) {
			ivArrow.setBackgroundResource(R.drawable.product_arrow_bottom_icon);
		} else {
			ivArrow.setBackgroundResource(R.drawable.product_arrow_right_icon);
		}
	    return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// Replaced on every child bind, so after several groups render, this field holds the list
		// of whichever group was bound last.
		children = groups.get(groupPosition).getCateSonList();

		ChildViewHolder holder = null;
	    // Child rows carry a ChildViewHolder as their tag, so a recycled child reuses its nested
	    // list view.
	    if (convertView == null) {
	        convertView = activity.getLayoutInflater().inflate(R.layout.layout_child, null);
	        holder = new ChildViewHolder(convertView);
	        convertView.setTag(holder);
	    } else {
	        holder = (ChildViewHolder) convertView.getTag();
	    }

	    // 构造适配器
	    childAdapter = new SecondCateAdapter(activity, children);
		// Every bind sets a new SecondCateAdapter over this group's list, replacing any adapter
		// left on a recycled view.
		holder.listView.setAdapter(childAdapter);

		// Final copies let the click listener reach this bind's holder and list.
		final ChildViewHolder viewHolder = holder;
		final ArrayList<SecondCateListVo> groupChildren = children;
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Reads the list captured when this group's child was bound, so the id comes from
				// the clicked group's list; it is written into static fields of
				// ProductSearchDetialActivity.
				ProductSearchDetialActivity.categoryId = groupChildren.get(position).getCategoryId();
				ProductSearchDetialActivity.lastSearchWord = String.valueOf(groupChildren.get(position).getCategoryId());
				// Re-creates the nested adapter over the same list and notifies it so the nested
				// list redraws. The childAdapter field then points at this new adapter.
				childAdapter = new SecondCateAdapter(activity, groupChildren);
				viewHolder.listView.setAdapter(childAdapter);
				childAdapter.notifyDataSetChanged();
			}
		});

	    return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Always null. Child data is reached through the group's CateListVo, never through this
		// method.
		return null;
	}

	/**
	 * Holds the nested list view of one child row, looked up once when the row is inflated.
	 */
	public class ChildViewHolder {
	    public final MyListView listView;

		public ChildViewHolder(View view) {
	        this.listView = (MyListView) view.findViewById(R.id.listView);
			ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
		}
	}
}
