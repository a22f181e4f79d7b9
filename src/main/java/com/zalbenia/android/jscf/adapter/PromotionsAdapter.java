/*
 * Binds promotion notices to rows showing a banner, release time, title and description, with a
 * holder stored in each row's tag. Each row's hasFailed value decides both its styling and whether
 * taps do anything. "1" greys the row and shows tv_closeCover, and only "0" lets a tap open
 * AdWebViewActivity with the activity href. rl_clickNext and ll_all carry the same tap logic, so a
 * change to one listener should be made in both to keep them alike.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AdWebViewActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.MessageDataVo;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionsAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<NoticeTypeListDetialsVo> listData;
	MyHolder mHolder;
	
	public PromotionsAdapter(Context context, ArrayList<NoticeTypeListDetialsVo> listData) {
		this.context = context;
		this.listData = listData;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row exists, so the layout is inflated and its views
		// are looked up once; otherwise the holder comes from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.promotions_list_item, null);
			mHolder = new MyHolder();
			mHolder.tv_realseTime = (TextView) convertView.findViewById(R.id.tv_realseTime);
			mHolder.tv_activiTitle = (TextView) convertView.findViewById(R.id.tv_activiTitle);
			mHolder.tv_activiDesc = (TextView) convertView.findViewById(R.id.tv_activiDesc);
			mHolder.rl_clickNext = (RelativeLayout) convertView.findViewById(R.id.rl_clickNext);
			mHolder.tv_goToSee = (TextView) convertView.findViewById(R.id.tv_goToSee);
			mHolder.tv_closeCover = (TextView) convertView.findViewById(R.id.tv_closeCover);
			mHolder.img_right = (ImageView) convertView.findViewById(R.id.img_right);
			convertView.setTag(mHolder);
			mHolder.img_activiPic = (ImageView) convertView.findViewById(R.id.img_activiPic);
			mHolder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
			convertView.setTag(mHolder);
		}else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// An empty URL shows the default image.
		if(listData.get(position).getActiviPic()!=null && !listData.get(position).getActiviPic().equals("")){
			// The banner loads at 800x260 with the default image as placeholder and on error; the
			// else branch cancels a pending load so an earlier item's banner cannot land on this
			// recycled row.
			Picasso.with(context).load(listData.get(position).getActiviPic()).resize(800, 260).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.img_activiPic);
		}else{
			Picasso.with(context).cancelRequest(mHolder.img_activiPic);
			mHolder.img_activiPic.setImageResource(R.drawable.default_bg_img);
		}
		// Prefixing with "" makes a null field show as the word "null" rather than failing.
		mHolder.tv_realseTime.setText(""+listData.get(position).getReleaseTime());
		mHolder.tv_activiTitle.setText(""+listData.get(position).getActiviTitle());
		mHolder.tv_activiDesc.setText(""+listData.get(position).getActiviDesc());
		String noticeMsgId = listData.get(position).getNoticeMsgId();
		// The href and hasFailed value are captured per bind so each freshly set listener acts on
		// the item this row shows now.
		final String adUrl = listData.get(position).getActiviHref();
		final String isFail = listData.get(position).getHasFailed();
		mHolder.rl_clickNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps act only when hasFailed is "0"; an href of "#" opens nothing, though
				// getLoginState is still called. Any other value ignores the tap. A null
				// hasFailed, or a null href on a "0" row, throws when tapped.
				if(isFail.equals("0")){//未过期
					if(!adUrl.equals("#")){
						//启动网页
						Intent mIntent = new Intent(context,AdWebViewActivity.class);
						// The href goes in the "adUrl" extra and isFromQuickBtn is set to 1.
						mIntent.putExtra("adUrl", ""+adUrl);
						mIntent.putExtra("isFromQuickBtn", 1);
						context.startActivity(mIntent);
					}
					Application.getInstance().getLoginState();
				}
			}
		});
		mHolder.ll_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isFail.equals("0")){//未过期
					if(!adUrl.equals("#")){
						//启动网页
						Intent mIntent = new Intent(context,AdWebViewActivity.class);
						mIntent.putExtra("adUrl", ""+adUrl);
						mIntent.putExtra("isFromQuickBtn", 1);
						context.startActivity(mIntent);
					}
					Application.getInstance().getLoginState();
				}
			}
		});
		// "1" greys the texts, swaps the arrow drawable, disables rl_clickNext and shows the
		// cover. Every other value gets the active style, though taps on rows other than "0" still
		// do nothing because the listeners require "0". Each property is set in both branches so a
		// recycled row never keeps the previous item's style, and a null hasFailed throws here.
		if(listData.get(position).getHasFailed().equals("1")){//过期1
			// Only rl_clickNext is disabled; ll_all stays enabled, and its taps are stopped by the
			// hasFailed check in its listener.
			mHolder.rl_clickNext.setEnabled(false);
			mHolder.tv_activiTitle.setTextColor(Color.parseColor("#BCBCBC"));
			mHolder.tv_activiDesc.setTextColor(Color.parseColor("#BCBCBC"));
			mHolder.tv_goToSee.setTextColor(Color.parseColor("#BCBCBC"));
			mHolder.img_right.setBackgroundResource(R.drawable.go_into_grey);
			mHolder.tv_closeCover.setVisibility(View.VISIBLE);
		}else{//未过期0
			mHolder.rl_clickNext.setEnabled(true);
			mHolder.tv_activiTitle.setTextColor(Color.parseColor("#323232"));
			mHolder.tv_activiDesc.setTextColor(Color.parseColor("#808080"));
			mHolder.tv_goToSee.setTextColor(Color.parseColor("#323232"));
			mHolder.img_right.setBackgroundResource(R.drawable.go_into_icon);
			mHolder.tv_closeCover.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	private void clearOneMessageData(String msgId) {
		//请求服务器删除当前消息
		JSONObject jsonObject_goodsDetial = new JSONObject();
		try {
			jsonObject_goodsDetial.put("memberId", ""+Application.getInstance().getMemberId());
			jsonObject_goodsDetial.put("noticeMsgId", msgId+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		L.e(jsonObject_goodsDetial.toString()+"   ----");
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, 
				Constants.CLEAR_ONE_MESSAGE_DETIAL_SERVER_URL(), 
				jsonObject_goodsDetial, 
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				L.e(response.toString()+"        -----");
				MessageDataVo messageDataVo = JsonUtils.fromJson(response.toString(), MessageDataVo.class);
				messageDataVo.getCode().equals("0000");
				}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				L.e(error.getMessage()+"   --------error");
			}
		}){
			@Override	
			public Map<String, String> getHeaders()	throws AuthFailureError {
				Map<String,String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				params.put("Content-Type", "application/json; charset=UTF-8");
				return params;
			}
		};
		Application.getInstance().getRequestQueue().add(stringRequest);
	}
	/**
	 * Child views of one promotions_list_item row.
	 */
	private class MyHolder {
		TextView tv_realseTime,tv_activiTitle,tv_activiDesc,tv_goToSee,tv_closeCover;
		ImageView img_activiPic,img_right;
		RelativeLayout rl_clickNext;
		LinearLayout ll_all;
	}
}
