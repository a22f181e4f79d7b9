/*
 * Feeds a ListView of rooms, one GetRoomsVo.DataBean per row. Each row shows the room name, a
 * "房间：" label followed by the cjh room id, and a picture loaded with Picasso. Views are recycled
 * through a holder kept in the row's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zalbenia.android.jscf.R;

import com.zalbenia.android.jscf.response.GetRoomsVo;
import com.zalbenia.android.jscf.view.CircleImageView;

import java.util.List;

public class RoomListAdapter extends BaseAdapter {

    private Context context;
    private List<GetRoomsVo.DataBean> roomList;


    public RoomListAdapter(Context context, List<GetRoomsVo.DataBean> roomList) {
        this.context = context;
        this.roomList = roomList;
    }

    @Override
    public int getCount() {
        return roomList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the room entry; callers that need the room must
        // read roomList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holder of the row currently being bound; reassigned on every getView call.
     */
    RoomViewHolder holder;
    @Override
    public View getView( int position, View v, ViewGroup parent) {
        // A new row inflates the layout and caches its three views in the tag; a recycled row
        // reuses the cached holder.
        if (v == null) {
            holder = new RoomViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_room_list, null);
            holder.roomName =  v.findViewById(R.id.tvRoomName);
            holder.roomIdText =  v.findViewById(R.id.tvRoomId);
            holder.roomPicImage = v.findViewById(R.id.iv_room_pic);
            v.setTag(holder);
        } else {
            holder = (RoomViewHolder) v.getTag();
        }
        holder.roomName.setText(roomList.get(position).getRoomName());
        holder.roomIdText.setText("房间：" + roomList.get(position).getCjhRoomId());

        String roomPic = roomList.get(position).getRoomPic();
        // With a null picture the image view is cleared.
        if (roomPic != null) {

            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(roomList.get(position).getRoomPic());
            imageRequest.into(holder.roomPicImage);
        } else {
            // Cancelling first stops a load started for the row's previous room from finishing
            // into this recycled view after it has been cleared.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.roomPicImage);
            holder.roomPicImage.setImageDrawable(null);
        }

        return v;
    }
    private class RoomViewHolder{

        TextView roomName;
        TextView roomIdText;
        CircleImageView roomPicImage;
    }
}
