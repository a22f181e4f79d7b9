/*
 * Shows featured product notices as rows with a picture, release time, name, reason and price,
 * each row bound through a holder kept in the view tag. Tapping a row's tv_click view opens
 * GoodsDetailActivity with that row's goods id as the "goodsId" extra.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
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

public class ProductsFeaturedAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<NoticeTypeListDetialsVo> listData;
	MyHolder mHolder;
	
	public ProductsFeaturedAdapter(Context context, ArrayList<NoticeTypeListDetialsVo> listData) {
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
		// Ids are list positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.products_featured_item, null);
			mHolder = new MyHolder();
			mHolder.tv_realseTime = (TextView) convertView.findViewById(R.id.tv_realseTime);
			mHolder.tv_recomReason = (TextView) convertView.findViewById(R.id.tv_recomReason);
			mHolder.iv_goodsPic = (ImageView) convertView.findViewById(R.id.iv_goodsPic);
			mHolder.tv_premiumsPrice = (TextView) convertView.findViewById(R.id.tv_premiumsPrice);
			mHolder.tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
			mHolder.tv_click = (TextView) convertView.findViewById(R.id.tv_click);
			convertView.setTag(mHolder);
		}else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// A null or empty picture URL cancels any pending Picasso load for this recycled ImageView
		// and shows the default image; otherwise the picture loads at 200x150, with the default
		// image as placeholder and on error.
		if(listData.get(position).getGoodsPic()!=null && !listData.get(position).getGoodsPic().equals("")){
			Picasso.with(context).load(listData.get(position).getGoodsPic()).resize(200, 150).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.iv_goodsPic);
		}else{
			Picasso.with(context).cancelRequest(mHolder.iv_goodsPic);
			mHolder.iv_goodsPic.setImageResource(R.drawable.default_bg_img);
		}
		// Prefixing with "" turns each value into text, so a null field shows as the word "null"
		// rather than failing.
		mHolder.tv_realseTime.setText(""+listData.get(position).getReleaseTime());
		// The goods name is written into tv_recomReason and the recommendation reason into
		// tv_goodsName.
		mHolder.tv_recomReason.setText(""+listData.get(position).getGoodsName());
		//内容
		mHolder.tv_goodsName.setText(""+listData.get(position).getRecomReason());
		mHolder.tv_premiumsPrice.setText(""+listData.get(position).getGoodsPrice());
		String noticeMsgId = listData.get(position).getNoticeMsgId();
		// goodsId is held in a final local so the listener, created fresh on every bind, opens the
		// item this row shows now and not one it showed before recycling.
		final String goodsId = listData.get(position).getGoodsId();
		mHolder.tv_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(context,GoodsDetailActivity.class);
				mIntent.putExtra("goodsId", goodsId);
				context.startActivity(mIntent);
				Application.getInstance().getLoginState();
			}
		});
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
	private class MyHolder {
		/**
		 * Child views of one products_featured_item row.
		 */
		TextView tv_realseTime,tv_recomReason,tv_goodsName,tv_premiumsPrice,tv_click;
		ImageView iv_goodsPic;
	}
}
