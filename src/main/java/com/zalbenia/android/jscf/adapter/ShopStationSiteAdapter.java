/*
 * Supplies the rows of a site-selection list, one per PurSiteList entry, each showing the site's
 * name, address and logo. It marks the row whose position equals the static
 * PurchaseOrderSureActivity.currentSiteIndex. Row views are inflated once and reused through a
 * holder kept in the view's tag. The list is held by reference, so changes to it or to the index
 * show only after the list is redrawn.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.PurchaseOrderSureActivity;
import com.zalbenia.android.jscf.response.PurSiteList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 站点选择列表
 */

public class ShopStationSiteAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PurSiteList> listData;
	/**
	 * Holder of the row being bound, reassigned on every getView call, so it only has meaning
	 * inside that call.
	 */
	ShopStationSiteAdapter.MyHolder mHolder;
	public ShopStationSiteAdapter (Context context,
			ArrayList<PurSiteList> listData) {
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
		// The position is the id, so an item's id changes when rows are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// child views are looked up once; otherwise the holder cached in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_stop_site_list_item, null);
			mHolder = new ShopStationSiteAdapter.MyHolder();
			mHolder.tv_siteName = (TextView) convertView.findViewById(R.id.tv_siteName);
			mHolder.tv_siteDesc = (TextView) convertView.findViewById(R.id.tv_siteDesc);
			mHolder.img_selected = (ImageView) convertView.findViewById(R.id.img_selected);
			mHolder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ShopStationSiteAdapter.MyHolder) convertView.getTag();
		}
		// Prefixing "" turns a null name or address into the text "null" instead of throwing.
		mHolder.tv_siteName.setText(""+listData.get(position).getSiteName());
		mHolder.tv_siteDesc.setText(""+listData.get(position).getSiteAddr());
		// A logo is loaded only when one is present; with no logo the row shows the default
		// image.
		if(listData.get(position).getSiteLogo()!=null&&listData.get(position).getSiteLogo()!=""&&listData.get(position).getSiteLogo().toString().length()!=0){
			// Picasso scales the image to 200x150 and shows the default icon while loading and
			// when loading fails.
			Picasso.with(context).load(""+listData.get(position).getSiteLogo()).resize(200, 150).placeholder(R.drawable.icon_0163).error(R.drawable.icon_0163).into(mHolder.img_logo);

		}else{
			// Any pending load for this reused ImageView is cancelled so a request made for an
			// earlier row cannot later replace the default icon.
			Picasso.with(context).cancelRequest(mHolder.img_logo);
			mHolder.img_logo.setImageResource(R.drawable.icon_0163);
		}
		//选中
		if(position == PurchaseOrderSureActivity.currentSiteIndex){
			mHolder.img_selected.setBackgroundResource(R.drawable.icon_0036);
		}else{
			mHolder.img_selected.setBackgroundResource(R.drawable.icon_0037);
		}
		return convertView;
	}
	private class MyHolder {
		TextView  tv_siteName,tv_siteDesc;
		ImageView img_logo,img_selected;
	}
}
