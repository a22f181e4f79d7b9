/*
 * Fills rows of a category list with names from SecondCateListVo entries and colours the matching
 * row. getView reads the static search word afresh on every bind, so changing that word and then
 * redrawing the list moves the highlight. mHolder is a shared field that is reassigned for each
 * row being bound.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ProductSearchDetialActivity;
import com.zalbenia.android.jscf.response.SecondCateListVo;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.ArrayList;

/**
 * Second-level category list that highlights the category whose id matches
 * ProductSearchDetialActivity.lastSearchWord.
 */
public class GoodsSearchSecondListAdapter extends BaseAdapter {
    private Context context;
    MyHolder mHolder;
    /**
     * The empty list set here is replaced by the constructor argument, which is held by reference,
     * so the caller's later changes show after a redraw.
     */
    private ArrayList<SecondCateListVo> data_list=new ArrayList<>();

    public GoodsSearchSecondListAdapter(Context context,ArrayList<SecondCateListVo> data_list) {
        this.context=context;
        this.data_list=data_list;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the SecondCateListVo entry at that
        // position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.goods_second_list_item, null);
            mHolder = new MyHolder();
            mHolder.tvSecondMenuId = (TextView) view.findViewById(R.id.tv_secondMenuId);
            mHolder.rlMyselect=(RelativeLayout)view.findViewById(R.id.rl_myselect);
            view.setTag(mHolder);
        } else {
            mHolder = (MyHolder) view.getTag();
        }
        L.e("1222333        -----");
         // When lastSearchWord is empty no colour is set, so recycled rows keep their last text colour.
         // lastSearchWord must be non-null or isEmpty throws. It is compared with the category id as a
         // string.
         if (!ProductSearchDetialActivity.lastSearchWord.isEmpty()){
             // Example: an entry with category id 12 is drawn orange when lastSearchWord is "12"
             // and black when it is "7".
             if (String.valueOf(data_list.get(i).getCategoryId()).equals(ProductSearchDetialActivity.lastSearchWord)){
                 mHolder.tvSecondMenuId.setTextColor(Color.parseColor("#FF4E00"));
             }else{
                 mHolder.tvSecondMenuId.setTextColor(Color.parseColor("#000000"));
             }
         }



        mHolder.tvSecondMenuId.setText(data_list.get(i).getName());
        return view;
    }

    private class MyHolder {
        TextView tvSecondMenuId;
        RelativeLayout rlMyselect;
    }
}
