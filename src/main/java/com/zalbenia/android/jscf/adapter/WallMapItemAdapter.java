/*
 * Loads one poster picture per cell into a TransparencyImageView, taking the URL from each item's
 * getPosterPic. Picasso fetches the image and passes the decoded bitmap through a Transformation
 * that rescales it by the screen density before it is shown. t1 records when the request was
 * issued, so the transform and the success callback can compute the time elapsed since then.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.WallMapVo;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.TransparencyImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class WallMapItemAdapter extends BaseAdapter {
    private Context context;
    private List<WallMapVo.DataBean.LivePosterMapBean.UpBean> listData;
    MyHolder mHolder;
    int LRWidth;
    private int direction;

    public WallMapItemAdapter(Context context, List<WallMapVo.DataBean.LivePosterMapBean.UpBean> listData, int direction, int LRWidth) {
        this.context = context;
        this.listData = listData;
        this.direction = direction;
        this.LRWidth=LRWidth;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // As in the other adapters, the layout is inflated only when no recycled view is given;
        // the holder here holds just the single image view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wall_map_item, null);
            mHolder = new MyHolder();
            mHolder.wallItemImg = (TransparencyImageView) convertView.findViewById(R.id.wallItemImg);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        String posterPic = listData.get(position).getPosterPic();
        final long t1=System.currentTimeMillis();
        Picasso.with(context).load(posterPic).transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                L.e(source.getWidth()+"======="+source.getHeight()+"=sssssss=="+(System.currentTimeMillis()-t1));
                // 按屏幕密度缩放图片，以 2 倍密度为基准
                float density = context.getResources().getDisplayMetrics().density;
                // Each side is multiplied by density / 2 and rounded by adding 0.5 before
                // truncation: a 300-pixel-wide bitmap becomes 450 at density 3.0, stays 300 at
                // 2.0, and becomes 225 at 1.5 (225.0 + 0.5, truncated).
                Bitmap result = Bitmap.createScaledBitmap(source, (int) (source.getWidth() * density / 2.0F + 0.5F),
                        (int) (source.getHeight() * density / 2.0F + 0.5F), false);
                // When the size does not change, createScaledBitmap can return the source itself.
                // Picasso expects the source to be recycled only when a different bitmap is
                // returned, so recycling it unconditionally would destroy the bitmap being
                // displayed.
                if (result != source) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                return "";
            }
        }).into(mHolder.wallItemImg, new Callback() {
            @Override
            public void onSuccess() {
                L.e((System.currentTimeMillis()-t1)+"----------sssssss");
            }

            @Override
            public void onError() {

            }
        });
        return convertView;
    }


    private class MyHolder {
        TransparencyImageView wallItemImg;
    }
}
