/*
 * Two-level category menu for goods search, backed by the caller's list of first-level categories.
 * Each group row shows a category name with an arrow that points down while the group is expanded,
 * and each group has exactly one child row that holds a nested list of that category's
 * second-level entries. Tapping an entry writes its category id into static fields of
 * ProductSearchDetialActivity, as the id and as its string form for the last search word, then
 * sets a new nested adapter on the same list.
 */
package com.zalbenia.android.jscf.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ProductSearchDetialActivity;
import com.zalbenia.android.jscf.response.CateListVo;
import com.zalbenia.android.jscf.response.SecondCateListVo;
import com.zalbenia.android.jscf.view.MyListView;

import java.util.ArrayList;

/**
 * 商品搜索二级菜单适配
 *
 */
public class SearchGoodsSecondListAdapter extends MyBaseExpandableListAdapter {

    /**
     * Must be an Activity because its layout inflater is used for both row types.
     */
    private Activity context;
    private ArrayList<CateListVo> firstListData = new ArrayList<CateListVo>();
    private ArrayList<SecondCateListVo> secondListData = new ArrayList<SecondCateListVo>();
    private GoodsSearchSecondListAdapter secondListAdapter;

    public SearchGoodsSecondListAdapter(Activity context, ArrayList<CateListVo> firstListData) {
        this.context = context;
        this.firstListData = firstListData;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Shared field overwritten on every child bind; click handlers use the list captured
        // below for their own group.
        secondListData = firstListData.get(groupPosition).getCateSonList();
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.goods_second_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A fresh nested adapter is built on each bind because a recycled child row may have shown
        // another group's entries.
        secondListAdapter = new GoodsSearchSecondListAdapter(context, secondListData);

        holder.lv.setAdapter(secondListAdapter);
        final ArrayList<SecondCateListVo> groupList = secondListData;
        holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position indexes the nested list, not the groups: tapping the third entry under
                // group 1 reads groupList.get(2), where groupList is group 1's cateSonList.
                ProductSearchDetialActivity.categoryId = groupList.get(position).getCategoryId();
                ProductSearchDetialActivity.lastSearchWord = String.valueOf(groupList.get(position).getCategoryId());

                // After the static fields are set, the same list is put on a new adapter for the
                // nested view.
                secondListAdapter = new GoodsSearchSecondListAdapter(context, groupList);
                holder.lv.setAdapter(secondListAdapter);
                secondListAdapter.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * One child per group: the whole second level is a single row whose own list holds every
     * entry, so childPosition is always 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Returns the index itself, not the category object.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return firstListData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.good_search_first_item, null);
            
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TextView tvFirstMenu = (TextView) convertView.findViewById(R.id.tv_firstMenuId);
        ImageView imgSelect = (ImageView) convertView.findViewById(R.id.img_select);
        // The empty check guards the getName lookup; getGroupCount is firstListData.size(), so an
        // empty list yields no groups.
        if (!firstListData.isEmpty()) {
            tvFirstMenu.setText(firstListData.get(groupPosition).getName());
        }
        if (isExpanded) {
            imgSelect.setBackgroundResource(R.drawable.arrow_down_icon);
        } else {
            imgSelect.setBackgroundResource(R.drawable.right_arrow);
        }
        return convertView;
    }

    /**
     * No child object is exposed; the child row reads its data straight from firstListData.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    /**
     * Holds the nested list view and arrow of an inflated child row; built once per inflation and
     * kept as the tag.
     */
    public class ViewHolder {
        public final MyListView lv;
        public final View root;
        public final ImageView img_select;

        public ViewHolder(View root) {
            this.lv = (MyListView) root.findViewById(R.id.lv_secondList);
            this.img_select = (ImageView) root.findViewById(R.id.img_select);
            this.root = root;
        }
    }
}
