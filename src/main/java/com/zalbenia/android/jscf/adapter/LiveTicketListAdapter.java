/*
 * Binds coupon records to recycled rows made of a coupon picture and three status views. For each
 * record, hasCoupon and residue make exactly one of the claimed marker, the exhausted marker or
 * the claim text visible. The other two are hidden explicitly so that recycled rows reset. The
 * picture is loaded with Picasso, or the default image is set when the record has no URL.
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
import com.zalbenia.android.jscf.response.GetTicketVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveTicketListAdapter extends BaseAdapter {

    private Context context;
    private List<GetTicketVo.DataBean> listData;

    /**
     * Holder of the row bound most recently, reassigned on every getView call.
     */
    MyHolder mHolder;

    public LiveTicketListAdapter(Context context, List<GetTicketVo.DataBean> listData) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        View row = view;

        // Child views are looked up only when a row is inflated; recycled rows reuse the holder
        // from their tag.
        if (row == null) {

            row = LayoutInflater.from(context).inflate(R.layout.live_ticket_item_layout, null);

            mHolder = new MyHolder();

            mHolder.image = (ImageView) row.findViewById(R.id.image);
            mHolder.tvGet = (TextView) row.findViewById(R.id.tvGet);
            mHolder.ivReadyGet = (ImageView) row.findViewById(R.id.ivReadyGet);
            mHolder.ivOver = (ImageView) row.findViewById(R.id.ivOver);


            row.setTag(mHolder);
        } else {
            mHolder = (MyHolder) row.getTag();
        }



        String hasCoupon=listData.get(position).getHasCoupon();
        String residue=listData.get(position).getResidue();

        // Records are expected to carry a non-null hasCoupon. A value of "1" means claimed and
        // takes priority over residue. Example: hasCoupon "0" with residue "0" shows only ivOver,
        // and hasCoupon "0" with residue "5" or null shows only tvGet.
        if (hasCoupon.equals("1")){//已领取
            mHolder.ivOver.setVisibility(View.GONE);
            mHolder.ivReadyGet.setVisibility(View.VISIBLE);
            mHolder.tvGet.setVisibility(View.GONE);
        }else {
            if (residue!=null && residue.equals("0")){
                mHolder.ivReadyGet.setVisibility(View.GONE);
                mHolder.tvGet.setVisibility(View.GONE);
                mHolder.ivOver.setVisibility(View.VISIBLE);
            }else {
                mHolder.ivReadyGet.setVisibility(View.GONE);
                mHolder.tvGet.setVisibility(View.VISIBLE);
                mHolder.ivOver.setVisibility(View.GONE);
            }

        }

        // A missing or empty picture URL cancels any earlier load on this recycled view before the
        // default image is set.
        if (listData.get(position).getCouponPic() == null || "".equals(listData.get(position).getCouponPic()) == true) {
            Picasso.with(context).cancelRequest(mHolder.image);
            mHolder.image.setImageResource(R.drawable.default_bg_img);
        }
        else{
            Picasso.with(context).load(listData.get(position).getCouponPic())
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.image);
        }

        return row;
    }

    /**
     * Cached child views of one coupon row.
     */
    private class MyHolder {
            ImageView image;
            TextView  tvGet;
            ImageView ivReadyGet;
            ImageView ivOver;
    }

}
