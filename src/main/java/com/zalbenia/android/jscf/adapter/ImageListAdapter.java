/*
 * Shows a list of image URLs as picture rows and opens a full-size viewer at the tapped image.
 * getView reuses recycled row views through the ImageHolder tag and loads each URL with Picasso.
 * It also attaches a click handler that packs the whole URL list and the tapped position into one
 * JSON string extra for ShowBigPictrue. The URL list is kept by reference, so rows follow later
 * changes once the list view redraws.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ShowBigPictrue;
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> imageUrls;


    /**
     * Only the context and the URL list are kept; the third argument is ignored.
     */
    public ImageListAdapter(Context context, ArrayList<String> imageUrls, int newOrder) {
        this.context = context;
        this.imageUrls = imageUrls;


    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the URL string itself, while the row id is simply the position.
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageHolder holder;
        // A new row is inflated and its image view is stored in a holder tag; a recycled row gets
        // its holder back from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_list_item, null);
            holder = new ImageHolder();
            ImageView imageView = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.imageView = imageView;
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // Null or empty URLs skip the image load; the row's pending request is cancelled and the
        // default icon is shown instead.
        if (imageUrls.get(position) != null && !"".equals(imageUrls.get(position))) {
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(imageUrls.get(position));
            imageRequest.placeholder(R.mipmap.default_icon);
            imageRequest.error(R.mipmap.default_icon);
            imageRequest.into(holder.imageView);
        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.mipmap.default_icon);
            LogUtils2.DebugLog.logVerbose("---------------没有图片");
        }

        // A new listener is set on every bind, so a recycled row always opens the viewer at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowBigPictrue.class);

                // Every URL becomes an object with an imgUrl key, in list order, including the
                // null or empty ones that were not displayed.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < imageUrls.size(); i++) {
                    JSONObject singlePic = new JSONObject();
                    try {
                        singlePic.put("imgUrl", imageUrls.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(singlePic);
                }

                // The payload has the form {"list":[...],"index":n}; with three URLs and a tap on
                // the second row, index is 1. The viewer starts only if building this object
                // succeeds.
                JSONObject picsAndIndex = new JSONObject();
                try {
                    picsAndIndex.put("list", jsonArray);
                    picsAndIndex.put("index", position);
                    intent.putExtra("picsAndIndex", picsAndIndex.toString());
                    LogUtils2.DebugLog.logVerbose(picsAndIndex.toString() + "sssss");
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        return convertView;


    }

    private class ImageHolder {
        ImageView imageView;
    }
}
