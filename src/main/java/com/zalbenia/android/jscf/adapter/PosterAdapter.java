/*
 * Shows poster images loaded over the network with Picasso, one image per row. Rows are recycled
 * through a tagged view holder. Each bind starts a new Picasso request that rescales the
 * downloaded bitmap by half the screen density before it is shown. Elapsed times are logged from
 * the bind to the transform and to a successful load.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbenia.android.jscf.response.WallMapVo;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.TransparencyImageView;
import com.netease.demo.live.R;

import java.util.List;

public class PosterAdapter extends BaseAdapter {

    private Context context;
    private List<WallMapVo.DataBean.LivePosterMapBean.UpBean> posters;

    /**
     * The context and poster list are kept by reference.
     */
    public PosterAdapter(Context context, List<WallMapVo.DataBean.LivePosterMapBean.UpBean> posters, int blockPosition, int tabPosition) {
        this.context  = context;
        this.posters = posters;
    }

    @Override
    public int getCount() {
        return posters.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the poster bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PosterAdapter.PosterViewHolder holder;
        // The first use inflates a row and tags it with a holder; later binds reuse the tagged
        // holder and only reload the image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poster_item, null);
            holder = new PosterAdapter.PosterViewHolder();
            holder.image = (TransparencyImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            // 复用
            holder = (PosterAdapter.PosterViewHolder) convertView.getTag();
        }

        // 加载网络图片
        final String imageUrl = posters.get(position).getPosterPic();
        // Start time of this bind, read by the transform and success logs below.
        final long startTime = System.currentTimeMillis();
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(imageUrl);
        request.transform(new com.squareup.picasso.Transformation() {
            @Override
            public Bitmap transform(Bitmap bitmap) {
                LogUtils2.DebugLog.logVerbose(bitmap.getWidth()+"======="+bitmap.getHeight() + "=sssssss==" + (System.currentTimeMillis() - startTime));
                float s = context.getResources().getDisplayMetrics().density;

                // Scales by density divided by 2, rounding to the nearest pixel with +0.5f. At
                // density 3.0, a 400x300 bitmap becomes (int) 600.5 = 600 by (int) 450.5 = 450. At
                // density 2.0 the size stays the same.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth()*s/ 2 + 0.5f), (int) (bitmap.getHeight() *s/ 2+ 0.5f), false);

                // The source is recycled only when a different bitmap came back. Recycling the
                // object being returned would hand Picasso a recycled bitmap.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                return scaled;
            }

            @Override
            public String key() {
                return "";
            }
        });
        // On success the callback only logs elapsed milliseconds. onError takes no action, and no
        // error drawable is set.
        request.into(holder.image, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                LogUtils2.DebugLog.logVerbose((System.currentTimeMillis() - startTime) + "----------sssssss");
            }

            @Override
            public void onError() {

            }
        });
        return convertView;
    }

    /**
     * Caches the image view of one recycled row.
     */
    private class PosterViewHolder{
        TransparencyImageView image;
    }

}
