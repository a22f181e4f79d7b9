/*
 * Binds shopping-cart rows. Each row shows a goods item's name, mode label, price, tags and
 * picture, plus a selection box, and in edit mode minus and plus buttons around an editable
 * quantity. For each row the quantity lives in a one-element array that the plus, minus and
 * selection listeners and the text watcher all share. Plus and minus write it into the quantity
 * field, and the watcher broadcasts the accepted quantity through sendBoardUpOrDown, clamped to
 * stock. Selecting or deselecting broadcasts through sendAddOrReduce and stores the choice in the
 * item's checked string, so a rebind restores it. The adapter-wide userEditing flag and the static
 * ShopCartFragment.isEditMode decide whether text changes are acted on and which controls show.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.fragment.ShopCartFragment;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.LabelLayout;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.zalbenia.android.jscf.view.SelectionEditText;
import com.lkl.http.util.ToastUtils;

import java.util.LinkedList;
import java.util.List;

public class CartAdapter extends BaseAdapter {
	/**
	 * Backing list, read by position. The selection toggle and the plus/minus buttons change each
	 * item's checked value in place.
	 */
	private LinkedList<ShopCarListHttpResponse04_282> carts;
	/**
	 * Shared by every row. While it is true, every row's watcher ignores text changes. It starts
	 * true and becomes false when the last row is bound or when the user taps a quantity field,
	 * plus or minus. Nothing here sets it back to true.
	 */
	private boolean userEditing = true;
	private Context context;
	public CartAdapter(Context context, LinkedList<ShopCarListHttpResponse04_282> carts) {
		this.context = context;
		this.carts = carts;
	}

	@Override
	public int getCount() {
		return carts.size();
	}

	@Override
	public Object getItem(int position) {
		return carts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		
		CartViewHolder holder = null;
		// A new row inflates the layout once and caches its views in a holder stored as the view's
		// tag. A recycled row reuses that holder, so everything below must reset each view for the
		// new item.
		if(null == itemView) {
			itemView = LayoutInflater.from(context).inflate(R.layout.item_cart, null);
			holder = new CartViewHolder();
			holder.nameText = itemView.findViewById(R.id.goods_name);//商品名字
			holder.quantityEdit = itemView.findViewById(R.id.tv_quantity_edit);//商品的数量
			//商品的数量减
			holder.minusText =itemView.findViewById(R.id.tv_reduce);
			//商品的数量加
			holder.plusText = itemView.findViewById(R.id.tv_plus);
			//商品的提示语
			holder.hintText = itemView.findViewById(R.id.tv_stock_hint);
			//该LinearLayout包含商品图片和商品名字
			holder.detailArea = itemView.findViewById(R.id.llGoodsDetail);
			//该LinearLayout包含商品的数量减和加
			holder.stockControlArea = itemView.findViewById(R.id.llStockControl);
			holder.soldOutText = itemView.findViewById(R.id.llSoldOut);
			holder.goodsImage = itemView.findViewById(R.id.goods_image);
			holder.thumbnail = itemView.findViewById(R.id.goods_thumbnail);
			holder.checkBox = itemView.findViewById(R.id.iv_select);
			holder.selectArea =itemView. findViewById(R.id.llSelected);
			//倍数
			holder.timesText = itemView.findViewById(R.id.gift_coupon_message);
			holder.originPriceText = itemView.findViewById(R.id.tvOriginPrice);
			// The strike-through flag is set only at inflation and stays on the paint of a
			// recycled row.
			holder.originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// 价格
			holder.priceText = itemView.findViewById(R.id.tvPriceValue);
			//标签
			holder.tagLayout = itemView.findViewById(R.id.llLabel);
			//几主几次
			holder.shopModeText = itemView.findViewById(R.id.tvShopModeLabel);
			ImageView stockIcon = itemView.findViewById(R.id.iv_stock);
			itemView.setTag(holder);
		}else {
			holder = (CartViewHolder)itemView.getTag();
		}
		
		// Java lets anonymous classes capture only final or effectively final locals, and holder
		// is reassigned above, so the listeners use this final copy.
		final CartViewHolder holderRef = holder;
		
		final ShopCarListHttpResponse04_282 response = carts.get(position);

		holder.quantityEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the field switches the shared flag off so the watchers start acting on
				// edits, then moves the cursor to the end.
				userEditing = false;
				holderRef.quantityEdit.setSelection(holderRef.quantityEdit.getText().length());
			}
		});

		// Only the exact string "1" checks the box; any other value, including null, unchecks it.
		if ("1".equals(response.getChecked())){
			holder.checkBox.setChecked(true);
		}else {
			holder.checkBox.setChecked(false);
		}

		holder.soldOutText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LogUtils2.DebugLog.logVerbose("-------------------------------------");
				Toast.makeText(context, "该商品已经失效", Toast.LENGTH_SHORT).show();
			}
		});

		// Stock arrives as a decimal string and is truncated, so "12.0" gives 12 and "3.7" gives
		// 3.
		final int stock = (int) Float.parseFloat(response.getStocks());
		final String goodsId = response.getGoodsId();
		final String shopId = response.getShopId();

		// A one-element array lets the anonymous listeners below read and change the same
		// quantity; it starts at the item's count.
		final int quantityRef [] = new int[]{1};
		quantityRef[0] = response.getNums();
		// A new watcher is added each time the row is bound and the previous one is removed, so a
		// recycled field fires only the watcher of its current item.
		final TextWatcher contentWatcher = new TextWatcher() {

			// Outside edit mode, the first change this watcher acts on (for example the setText
			// made while binding) is skipped, and the flag is set. Only an accepted in-stock
			// quantity clears it again.
			boolean one = false;
			String text = "1";
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				text = s.toString();
				if(TextUtils.isEmpty(text)) {
					text = "1";
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable text) {
				if (userEditing) {
					return;
				}
				String quantityString = text.toString();
				// A leading zero, as in "0" or "05", is replaced by "1"; that setText runs this
				// watcher again with "1".
				if(quantityString.startsWith("0")) {
					holderRef.quantityEdit.setText("1");
					return;
				}
				if (!ShopCartFragment.isEditMode) {
					if (!one) {
						one = true;
						return;
					}
				}
				int quantity = 1;
				// An empty field counts as quantity 1.
				if(!TextUtils.isEmpty(quantityString)) {
					quantity = Integer.valueOf(quantityString);
				}
				// With stock 5 and input 8, the user sees a toast, the field is reset to "5" and 5
				// is broadcast; the reset re-enters this watcher with "5".
				if(quantity > stock) {
					ToastUtils.show(context, "库存不足或者限购,请理性购买");
					holderRef.quantityEdit.setText(stock + "");
					sendBoardUpOrDown(shopId,goodsId, stock);
					return;
				} else {
					sendBoardUpOrDown(shopId,goodsId, quantity);
					// The shared quantity and appType change only when the accepted value differs
					// from the current one.
					if (quantityRef[0] != quantity) {
						quantityRef[0] = quantity;
						ApiConfig.appType = 0;
					}
					holderRef.quantityEdit.setSelection(holderRef.quantityEdit.length());
				}
				one = false;
			}
		};

		if (holder.contentWatcher != null) {
			holder.quantityEdit.removeTextChangedListener(holder.contentWatcher);
		}
		holder.contentWatcher = contentWatcher;
		holder.quantityEdit.addTextChangedListener(contentWatcher);

		String shopModeF = response.getShopModeF();
		StringBuilder sb = new StringBuilder();
		// Three spaces per character of the mode label, then one space, come before the name; a
		// 5-character label gives 15 spaces plus 1.
		if (!TextUtils.isEmpty(shopModeF)) {
			for (int i = 0; i < shopModeF.length(); i++) {
				sb.append("   ");
			}
		}
		sb.append(" "+response.getGoodsName());

		holder.nameText.setText(sb.toString());//商品名字和标签的名字
		holder.shopModeText.setText(shopModeF);//标签名字 底：10瓶
		holder.quantityEdit.setText("" + response.getNums());//商品的数量
		holder.timesText.setText("×" + response.getNums());//一次几倍的
		holder.priceText.setText("￥" + response.getPrice());//价格
		String originPrice = response.getOriginPrice();
		// An empty original price clears the previous row's text on a recycled view.
		if(!TextUtils.isEmpty(originPrice)) {
			holder.originPriceText.setText("￥" + originPrice);
		} else {
			holder.originPriceText.setText("");
		}

		// 大标签
		holder.tagLayout.setVisibility(View.VISIBLE);
		holder.tagLayout.setAlignByCenter(1);
		holder.tagLayout.setMaxLine(1);
		List<String> list = response.getTipList();
		// Each string in the item's tip list becomes one tag inflated from item_label_tag_text.
		holder.tagLayout.bindItems(list,R.layout.item_label_tag_text, new LabelLayout.ViewBinder<String>() {
			@Override
			public void bind(String data, LabelLayout.ViewHolder holder, View view, int position) {
				holder.setText(R.id.text, data);
			}
		});

		// Every row is styled as in stock here: hint and sold-out views hidden, updateStockStyle
		// given 1.
		holder.hintText.setVisibility(View.GONE);
		holder.soldOutText.setVisibility(View.GONE);
		// 有库存
		updateStockStyle(1,holder.thumbnail, holder.nameText, holder.minusText, holder.quantityEdit, holder.plusText);
		//所有的控制商品数量加减的view全部显示
		holder.stockControlArea.setVisibility(View.VISIBLE);
		holder.soldOutText.setVisibility(View.GONE);

		//如果是编辑模式显示减加数量的layout
		if(ShopCartFragment.isEditMode){
			holder.stockControlArea.setVisibility(View.VISIBLE);
			holder.timesText.setVisibility(View.GONE);
			holder.originPriceText.setVisibility(View.GONE);
		}else{
			// Outside edit mode the quantity controls hide and the ×count and original price show
			// instead.
			holder.stockControlArea.setVisibility(View.GONE);
			holder.timesText.setVisibility(View.VISIBLE);
			holder.originPriceText.setVisibility(View.VISIBLE);
		}
		String url = response.getBigPic();
		// An empty address is swapped for a fixed non-empty string before loading; if that load
		// fails, the error drawable is shown.
		if(TextUtils.isEmpty(url)) {
			url = "123";
		}
		com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(url);  // 图片的url地址
		// Picasso decodes the picture at 200×150 before it is placed in the view.
		imageRequest.resize(200, 150);// 指定图片允许的最大宽度和高度
		imageRequest.placeholder(R.drawable.item_image_placeholder);// 默认显示的图片
		imageRequest.error(R.drawable.item_image_placeholder);// 加载失败显示的图片
		imageRequest.into(holder.goodsImage);// 将图片设置给imageView

		final String shopMode = response.getBuyType();//就是合并几主几次还是一主一次
		final String goodsName = response.getGoodsName();
		//失效
		holder.soldOutText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This second listener on the sold-out view replaces the toast one set earlier.
				// Outside edit mode it opens the detail screen with the goods id and buy type; in
				// edit mode a tap does nothing.
				if(!ShopCartFragment.isEditMode){//不是编辑模式
					Intent intent = new Intent(context, GoodsDetailActivity.class);
					intent.putExtra("goodsId",""+goodsId);
					intent.putExtra("smtMergeFlag",""+shopMode);//如果是倍数的  还是合并的
					context.startActivity(intent);
				}
			}
		});
		//进入详情
		
		holder.detailArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the goods detail screen only outside edit mode, passing the buy type and
				// goods id as strings.
				if(!ShopCartFragment.isEditMode){
					Intent intent = new Intent(context, GoodsDetailActivity.class);
					intent.putExtra("smtMergeFlag",""+shopMode);//就是合并几主几次还是一主一次
					intent.putExtra("goodsId",""+goodsId);
					context.startActivity(intent);
				}
			}
		});

		//勾选或取消勾选
		View.OnClickListener listener = null;
		// Toggles selection. Whether to select or deselect comes from the checkbox's current
		// state, not from the item's stored value.
		holder.selectArea.setOnClickListener(listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LogUtils2.DebugLog.logVerbose("---当前站点商品列表勾选不勾选按钮-----"+"当前商品id："+goodsId+"------"
						+"当前商品名称："+goodsName+"-----"+"当前数量："+quantityRef[0]);

				if (holderRef.checkBox.isChecked()){
					LogUtils2.DebugLog.logVerbose("商品取消");
					// Deselecting broadcasts flag 0 with the row's current shared quantity, then
					// stores "0" so a rebind unchecks the box.
					sendAddOrReduce(shopId,goodsId,quantityRef[0],0);
					response.setChecked("0");
					holderRef.checkBox.setChecked(false);
				}else{
					LogUtils2.DebugLog.logVerbose("商品勾选");
					sendAddOrReduce(shopId,goodsId,quantityRef[0],1);
					response.setChecked("1");
					holderRef.checkBox.setChecked(true);
				}
			}
		});
		
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			}
		});

		// Plus raises the shared quantity by one up to stock. With stock 5, going from 4 to 5
		// greys the plus text; a further tap keeps 5 and shows the stock toast.
		holder.plusText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				userEditing = false;
				if(quantityRef[0] < stock) {
					quantityRef[0] += 1;
					if(quantityRef[0] == stock) {
						holderRef.plusText.setTextColor(Color.parseColor("#C7C7C7"));
						holderRef.minusText.setTextColor(Color.parseColor("#000000"));
					} else {
						holderRef.plusText.setTextColor(Color.parseColor("#000000"));
						holderRef.minusText.setTextColor(Color.parseColor("#000000"));
					}
					// Writing the field triggers this row's watcher, which does the broadcast.
					holderRef.quantityEdit.setText(quantityRef[0] + "");
				} else {
					holderRef.plusText.setTextColor(Color.parseColor("#C7C7C7"));
					holderRef.minusText.setTextColor(Color.parseColor("#000000"));
					ToastUtils.show(context, "库存不足或者限购,请理性购买");
				}
				LogUtils2.DebugLog.logVerbose(goodsId+"广播告知商品名称："+goodsName
						+"数量增加到了"+quantityRef[0]);
				//是编辑模式
				if(ShopCartFragment.isEditMode){
					// In edit mode, changing the quantity also marks the item selected, locally
					// only, with no selection broadcast.
					holderRef.checkBox.setChecked(true);
					response.setChecked("1");
				}
				//修改后设置这个
				ApiConfig.appType = 0;
			}
		});

		holder.minusText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				userEditing = false;
				// Minus never goes below 1. Reaching 1 greys the minus text, and a tap at 1 shakes
				// the quantity controls instead.
				if(quantityRef[0] > 1) {
					quantityRef[0] -= 1;
					if(quantityRef[0] == 1) {
						holderRef.minusText.setTextColor(Color.parseColor("#C7C7C7"));
						holderRef.plusText.setTextColor(Color.parseColor("#000000"));
					} else {
						holderRef.minusText.setTextColor(Color.parseColor("#000000"));
						holderRef.plusText.setTextColor(Color.parseColor("#000000"));
					}
					holderRef.quantityEdit.setText(quantityRef[0] + "");
					LogUtils2.DebugLog.logVerbose(goodsId+"广播告知商品名称："+goodsName
							+"数量减少到了"+quantityRef[0]);
					//是编辑模式
					if(ShopCartFragment.isEditMode){
						holderRef.checkBox.setChecked(true);
						response.setChecked("1");
					}
					//修改后设置这个
					ApiConfig.appType = 0;
				} else {
					holderRef.minusText.setTextColor(Color.parseColor("#C7C7C7"));
					holderRef.plusText.setTextColor(Color.parseColor("#000000"));
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.cart_stock_shake);
					holderRef.stockControlArea.startAnimation(animation);
				}
			}
		});
		// Binding the last position switches the shared flag off, so every watcher acts on later
		// text changes.
		if(position==carts.size()-1){
			userEditing = false;
		}
		return itemView;
	}

	/**
	 * 发送商品增加减少或全勾选取消广播
	 */
	private void sendAddOrReduce(String shopId,String goodsId,int bunmNum,int addOReduce){
		// The selection toggle is the only caller here. It passes 1 to select or 0 to deselect,
		// with goodsNums set to the row's current quantity.
		Intent intent = new Intent();
		intent.setAction("addOReduceGoods");
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("goodsNums", bunmNum);
		intent.putExtra("addOReduce", addOReduce);
		intent.putExtra("shopId",shopId);
		context.sendBroadcast(intent);
	}
	/**
	 * 发送商品上架或下架广播
	 */
	private void sendBoardUpOrDown(String shopId,String goodsId,int bunmNum){
		// Called only from the quantity watcher, with either the accepted quantity or the stock
		// when the input was clamped.
		Intent intent = new Intent();
		intent.setAction("boardUpODownGoods");
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("goodsNums", bunmNum);
		intent.putExtra("shopId",shopId);
		context.sendBroadcast(intent);
	}
	

	/**
	 * 改变商品状态，有效或者无效
	 * state 0=无库存，1=有库存
	 */
	private void updateStockStyle(int state, ImageView mask, TextView name ,TextView minus, TextView quantity, TextView plus) {
		//无库存
		if(state == 0) {
			// State 0 greys the name and controls and shows the mask over the picture.
			name.setTextColor(Color.parseColor("#c7c7c7"));////商品名字
			minus.setTextColor(Color.parseColor("#c7c7c7"));////商品的数量减
			quantity.setTextColor(Color.parseColor("#c7c7c7"));////商品的数量
			plus.setTextColor(Color.parseColor("#c7c7c7"));////商品的数量加
			mask.setVisibility(View.VISIBLE);
		} else {
			// Any state other than 0 takes this branch. INVISIBLE hides the mask but keeps its
			// layout space.
			name.setTextColor(Color.parseColor("#000000"));
			minus.setTextColor(Color.parseColor("#000000"));
			quantity.setTextColor(Color.parseColor("#000000"));
			plus.setTextColor(Color.parseColor("#000000"));
			mask.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Caches one inflated row's views, plus the watcher currently attached to its quantity field
	 * so the next bind can detach it.
	 */
	private class CartViewHolder {
		LabelLayout tagLayout;
		TextView nameText;

		CheckBox checkBox;

		LinearLayout selectArea;

		RadiusImageView goodsImage;

		LinearLayout detailArea;

		SelectionEditText quantityEdit;

		TextView priceText;

		RadiusImageView thumbnail;

		TextView minusText;

		TextView plusText;

		LinearLayout stockControlArea;

		TextView soldOutText;

		TextView timesText;

		TextView originPriceText;

		TextView shopModeText;

		TextView hintText;

		/**
		 * Kept so getView can remove the old watcher before adding the new one, leaving one
		 * watcher per field.
		 */
		TextWatcher contentWatcher;
	}

}
