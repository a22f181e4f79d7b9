/*
 * Binds points-order item records to recycled rows showing a name, a quantity, the required points
 * and a picture. Views are looked up once per inflated row and kept in a holder on the row's tag.
 * Each bind rewrites all four views from the record at the given position.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ScoreOrderListDetialVo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MakeScoreAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ScoreOrderListDetialVo> listData;

    /**
     * Holder of the row bound most recently, reassigned on every getView call.
     */
    MyHolder mHolder;

    public MakeScoreAdapter(Context context, ArrayList<ScoreOrderListDetialVo> listData) {
        this.context = context;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View row = view;

        if (row == null) {

            row = LayoutInflater.from(context).inflate(R.layout.make_score_order_item, null);

            mHolder = new MyHolder();

            mHolder.tv_goodsName = (TextView) row.findViewById(R.id.tv_goodsName);
            mHolder.tv_goodsNum = (TextView) row.findViewById(R.id.tv_goodsNum);
            mHolder.tv_needScore = (TextView) row.findViewById(R.id.tv_needScore);
            mHolder.bigPic = (ImageView) row.findViewById(R.id.bigPic);




            row.setTag(mHolder);
        } else {
            mHolder = (MyHolder) row.getTag();
        }



        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        mHolder.tv_goodsName.setText("" + listData.get(i).getGoodsName());
        // The quantity is prefixed with "x", so 3 shows as "x3".
        mHolder.tv_goodsNum.setText("x" + listData.get(i).getGoodsNum());
        // The points figure comes from the record's goods price field.
        mHolder.tv_needScore.setText(listData.get(i).getGoodsPrice());

        // A null or empty URL cancels any pending load left from the row's earlier record and
        // shows the default image.
        if(listData.get(i).getGoodsPic() == null || listData.get(i).getGoodsPic().equals("")){
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }
        else{
            // The picture is decoded to 200 by 150 pixels before display; the placeholder and the
            // error image are both the default image.
            Picasso.with(context).load(listData.get(i).getGoodsPic())
                    .resize(200,150)
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.bigPic);

        }

        return row;
    }

    private class MyHolder {

            TextView tv_goodsName;
            TextView tv_goodsNum;
            TextView tv_needScore;
            ImageView bigPic;
    }



}
