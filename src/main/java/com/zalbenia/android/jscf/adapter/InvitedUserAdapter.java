/*
 * Lists invited users in a ListView. Each row shows an award status, an avatar loaded with
 * Picasso, and the registered phone number with its middle digits masked. getView recycles rows
 * through a tagged holder and reads every field from the MyPoPuListDetialVo at the given position.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.MyPoPuListDetialVo;
import com.zalbenia.android.jscf.view.CircleImageView;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class InvitedUserAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyPoPuListDetialVo> invitedUsers;

    /**
     * Reassigned on every getView and valid only for the row being built.
     */
    InvitedUserViewHolder holder;

    public InvitedUserAdapter(Context context, ArrayList<MyPoPuListDetialVo> invitedUsers) {
        this.context = context;
        this.invitedUsers = invitedUsers;
    }

    @Override
    public int getCount() {
        return invitedUsers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.invited_user_item, null);

            holder = new InvitedUserViewHolder();
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.avatar_image);
            holder.phoneText = (TextView) convertView.findViewById(R.id.phone_text);

            convertView.setTag(holder);
        } else {
            holder = (InvitedUserViewHolder) convertView.getTag();
        }

        // isAwarded must be non-null. "1" shows 已消费, and any other value shows 已注册 in the
        // don_orange color.
        if (invitedUsers.get(position).getIsAwarded().equals("1")){
            holder.statusText.setText("已消费");
        }else {
            holder.statusText.setText("已注册");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.don_orange));
        }

        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678". A number shorter than 7 characters throws
        // StringIndexOutOfBoundsException.
        String phone = invitedUsers.get(position).getRegPhone().substring(0, 3) + "****" + invitedUsers.get(position).getRegPhone().substring(7);


        if(invitedUsers.get(position).getHeadPic() != null && !invitedUsers.get(position).getHeadPic().equals("")) {
            RequestCreator imageRequest = Picasso.with(context).load(invitedUsers.get(position).getHeadPic());
            imageRequest.placeholder(R.drawable.jiazaimr_03);
            imageRequest.error(R.drawable.jiazaimr_03);
            imageRequest.into(holder.avatarImage);
        } else {
            // With no head picture a request is still made, so the jiazaimr_03 placeholder and
            // error drawable show and any earlier load on this recycled view is replaced.
            RequestCreator imageRequest = Picasso.with(context).load("1");
            imageRequest.placeholder(R.drawable.jiazaimr_03);
            imageRequest.error(R.drawable.jiazaimr_03);
            imageRequest.into(holder.avatarImage);
        }

        holder.phoneText.setText(phone);
        return convertView;
    }

    private class InvitedUserViewHolder{
        TextView statusText;
        CircleImageView avatarImage;
        TextView phoneText;
    }
}
