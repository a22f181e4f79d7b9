/*
 * Backs a grid of picked images, where each entry is a map whose "imgLocalPath" value is either a
 * file path or "0", the marker for the add-image cell. Paths are decoded into bitmaps when a cell
 * is bound; the marker shows a placeholder with no delete icon. Pressing a delete icon does not
 * change the list here; it sends a DELETE_IMG broadcast carrying this grid's listPosition and the
 * cell's position so a receiver can locate the image.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可删除图片的ImageGridAdapter
 */

public class ImageGridAdapter extends BaseAdapter {
    private ArrayList<HashMap<String,String>> items;
    private Context context;
    /**
     * Index of the outer row that owns this grid, echoed in every delete broadcast as
     * listPosition.
     */
    private int listPosition;


    public ImageGridAdapter( Context context,ArrayList<HashMap<String, String>> items,int listPosition) {
        this.context = context;
        this.items = items;
        this.listPosition = listPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder imageHolder ;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_images,null);
            imageHolder = new ImageHolder();
            imageHolder.picture = convertView.findViewById(R.id.goods_image);
            imageHolder.deleteIcon = convertView.findViewById(R.id.img_delete);
            convertView.setTag(imageHolder);
        }else {
            imageHolder = (ImageHolder) convertView.getTag();
        }
        //imgLocalPath为"0"时显示添加图片
        if(items.get(position).get("imgLocalPath").equals("0")){
            imageHolder.picture.setImageResource(R.mipmap.add_images);
            imageHolder.deleteIcon.setVisibility(View.GONE);
        }else{
            DebugLog.logVerbose(items.get(position).get("imgLocalPath")+"   -----");
            // The bitmap is decoded from the path on every bind, including rebinds of a recycled
            // cell.
            Bitmap bitmap = BitmapFactory.decodeFile(items.get(position).get("imgLocalPath"));
            imageHolder.picture.setImageBitmap(bitmap);
            imageHolder.deleteIcon.setVisibility(View.VISIBLE);
        }
        imageHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logVerbose("要删除对应的数据是："+listPosition+" ---------    "+position);
                Intent intent = new Intent();
                intent.setAction("DELETE_IMG");
                intent.putExtra("listPosition",listPosition);
                // gridPosition is the final copy of this bind's position, so the broadcast names
                // the cell as it was when last bound.
                intent.putExtra("gridPosition",position);
                context.sendBroadcast(intent);
            }
        });
        return convertView;
    }

    private class ImageHolder{
        ImageView picture,deleteIcon;
    }

}
