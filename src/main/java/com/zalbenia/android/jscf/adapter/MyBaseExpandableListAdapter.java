package com.zalbenia.android.jscf.adapter;

import android.widget.BaseExpandableListAdapter;

/**
 * Base of the category expandable lists: each group has one child row that holds a nested list,
 * so ids are positions (not stable) and the child row can be selected.
 */
public abstract class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they move when groups are added or removed.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Lets the one child row, which holds the nested list, take clicks.
		return true;
	}
}
