/*
 * Builds the pages of an endlessly swiping banner that shows the delivery progress of each UAV
 * work entry. The pager is told there are Integer.MAX_VALUE pages, and instantiateItem folds each
 * page position back onto the work list by modulo, so the entries repeat in a loop. Each page is
 * inflated according to the entry's driver status, added to the container and returned as its own
 * key, which isViewFromObject and destroyItem rely on. Tapping a page opens
 * DeliveryScheduleActivity for that entry's order code.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.DeliveryScheduleActivity;
import com.zalbenia.android.jscf.response.uav.UavWorkInfo;
import com.zalbenia.android.jscf.view.UAVProcessView;

import java.util.List;

/**
 * UAV配送进度banner的Adapter
 */
public class DeliveryPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference and must hold at least one entry, because page positions are taken modulo
     * its size.
     */
    private List<UavWorkInfo.DataBean.UavWorkListBean> workList;

    public DeliveryPagerAdapter(List<UavWorkInfo.DataBean.UavWorkListBean> workList) {
        this.workList = workList;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position onto a real entry: with three entries, position 7 gives 7 % 3
        // = 1.
        final int newPosition = position % workList.size();
        final UavWorkInfo.DataBean.UavWorkListBean work = workList.get(newPosition);
        View item = null;
        // Statuses "1" and "2" share the plain layout and differ only in the label; "3" uses the
        // second layout, which also fills in distance and progress. For any other status item
        // stays null, nothing is added and null is returned.
        switch (work.getDriverStatus()) {
            case "1"://物流备货中
                item = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.uav_delivery_item_1, null);
                TextView deliveryNameView = item.findViewById(R.id.txt_tracker_name);
                deliveryNameView.setText("物流备货中");
                break;
            case "2"://已备货，等待配送
                item = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.uav_delivery_item_1, null);
                TextView deliveryNameViewX = item.findViewById(R.id.txt_tracker_name);
                deliveryNameViewX.setText("已备货，等待配送");
                break;
            case "3"://飞手配送中
                item = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.uav_delivery_item_2, null);
                TextView nameView = item.findViewById(R.id.txt_tracker_name);
                nameView.setText("飞手配送中");
                TextView distanceView = item.findViewById(R.id.txt_distance);
                distanceView.setText(work.getDistance());
                UAVProcessView processLayout = item.findViewById(R.id.view_process);
                processLayout.setProcess(work.getProgress());
                break;
        }
        if (item != null) {
            container.addView(item);
            //UAV跟踪条点击事件
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //UAV跟踪详情页面
                    Intent intent = new Intent(container.getContext(),
                            DeliveryScheduleActivity.class);
                    intent.putExtra("orderCode", work.getOrderCode());
                    container.getContext().startActivity(intent);
                }
            });
        }
        // The returned view is the page key, matched by identity in isViewFromObject and removed
        // in destroyItem.
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
