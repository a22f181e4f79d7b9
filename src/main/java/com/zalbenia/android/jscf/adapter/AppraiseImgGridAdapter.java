/*
 * Backs the upload grid on the add-appraisal screen, where each entry is a map whose
 * "imgLocalPath" value is either "0", meaning an add slot, or a local file path. An add slot shows
 * a fixed icon with its delete button hidden. A real path is decoded from disk and shown with the
 * delete button visible. Tapping delete does not change the list here: it broadcasts a DELETE_IMG
 * intent carrying this grid's outer list index and the tapped cell's index. The receiver of that
 * broadcast edits the data and refreshes the grid.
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
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 跟添加评价页面显示上传的是图片的九宫格适配
 */
public class AppraiseImgGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Every map must hold an "imgLocalPath" entry, because getView calls equals on it directly.
     */
    private ArrayList<HashMap<String,String>> listData;

    /**
     * The index of the outer list row this grid belongs to. It is sent back in the delete
     * broadcast so the receiver knows which row's images to edit.
     */
    private int group_index;
    public AppraiseImgGridAdapter(Context c,ArrayList<HashMap<String,String>> listData,int position){
        this.context = c;
        this.listData = listData;
        this.group_index = position;
    }
    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int mPosition, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.appraise_img_grid_item_layout,null);
            holder = new MyHolder();
            holder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.deleteImg);
            convertView.setTag(holder);
        }else {
            holder = (MyHolder) convertView.getTag();
        }

        // The string "0" marks the add-image slot rather than a file.
        if (listData.get(mPosition).get("imgLocalPath").equals("0")){
            holder.bigPic.setImageResource(R.drawable.icon_0047);
            holder.deleteImg.setVisibility(View.GONE);
        }else {
            L.e(listData.get(mPosition).get("imgLocalPath") + "   -----");
            // The file is decoded at full size on the UI thread. decodeFile returns null when the
            // file cannot be decoded, which leaves the ImageView empty.
            Bitmap bitmap = BitmapFactory.decodeFile(listData.get(mPosition).get("imgLocalPath"));
            holder.bigPic.setImageBitmap(bitmap);
            holder.deleteImg.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind so that a recycled cell captures the current
        // mPosition instead of the one from its earlier use.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("要删除对应的数据是：" + group_index + " ---------    " + mPosition);
                Intent mIntent = new Intent();
                // The receiver must filter on this exact action string and read the two extras
                // under the keys listPosition and gridPosition.
                mIntent.setAction("DELETE_IMG");
                mIntent.putExtra("listPosition",group_index);//这个是适配进来的序号
                mIntent.putExtra("gridPosition",mPosition);//这个是gridview当中点击的那个图片的序号
                context.sendBroadcast(mIntent);
            }
        });
        return convertView;
    }

    private class MyHolder{
        ImageView bigPic,deleteImg;
    }
}
