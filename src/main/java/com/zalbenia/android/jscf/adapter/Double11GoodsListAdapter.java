/*
 * Fills each row of a list from a LinkedList of Double11HttpResponse03 records. getView inflates a
 * row or reuses one through the MyHolder cache, then sets the image, texts and condition keys. It
 * picks one of six button layouts from the record's state, a color theme from its goodsId, and a
 * full, empty or animated progress bar from its percent. Every buy area forwards its click to the
 * one OnBuyClickListener, passing the row position. The progress bar's tag is shared with the
 * animation thread as a token, so a rebound row stops the old thread.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.Double11HttpResponse03;
import com.zalbenia.android.jscf.view.MyImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class Double11GoodsListAdapter extends BaseAdapter{
	
	 /**
	  * Held by reference, so changes made by the caller show up on the next getCount and getView
	  * once the list view refreshes.
	  */
	 private LinkedList<Double11HttpResponse03> listData;
	 private Context context;
	 /**
	  * Null until setOnBuyClickListener runs, and the click handlers call it without a check, so
	  * it must be set before any buy area can be tapped.
	  */
	 OnBuyClickListener onItemAddClick ;
	    public Double11GoodsListAdapter( Context mycontext ,LinkedList<Double11HttpResponse03> listData,String str) {
	        context = mycontext;
	        this.listData = listData;
	    }
	    
		public int getCount() {
			return listData.size();
		}
		
		@Override
		public Object getItem( int position ) {
			return listData.get(position);
		}

		@Override
		public long getItemId( int position ) {
			// The id is just the position, so it changes when items are inserted or removed ahead
			// of a row.
			return position;
		}

        @Override
        public View getView( final int position, View convertView, ViewGroup parent ) {
            MyHolder holder = null;
            if ( convertView == null) {
                // Inflated with a null parent, so the root's layout_width and layout_height
                // attributes from XML are not applied against the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.double_11_item_layout,null);
                holder = new MyHolder();
                holder.goodsName=(TextView) convertView.findViewById(R.id.goodsName);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                holder.price=(TextView) convertView.findViewById(R.id.price);
                holder.price1=(TextView) convertView.findViewById(R.id.price1);
                holder.goodsDesc=(TextView) convertView.findViewById(R.id.goodsDesc);
                holder.tv001=(TextView) convertView.findViewById(R.id.tv001);
                holder.hasSale=(TextView) convertView.findViewById(R.id.hasSale);
                holder.bigPic = (MyImageView)convertView.findViewById(R.id.bigPic);
                holder.llOver = (LinearLayout)convertView.findViewById(R.id.llOver);//已完成按钮
				holder.ll_buy0 = (LinearLayout)convertView.findViewById(R.id.ll_buy0);//offer按钮
				
				holder.tvKey1=(TextView) convertView.findViewById(R.id.tvKey1);
				holder.tvKey2=(TextView) convertView.findViewById(R.id.tvKey2);
				holder.tvKey3=(TextView) convertView.findViewById(R.id.tvKey3);
				
				holder.tvKey4=(TextView) convertView.findViewById(R.id.tvKey4);
				holder.tvKey5=(TextView) convertView.findViewById(R.id.tvKey5);
				holder.tvKey6=(TextView) convertView.findViewById(R.id.tvKey6);
				
				holder.tv_priceFinal2=(TextView) convertView.findViewById(R.id.tv_priceFinal2);
				holder.tv_priceFinal3=(TextView) convertView.findViewById(R.id.tv_priceFinal3);
				holder.tv_priceFinal4=(TextView) convertView.findViewById(R.id.tv_priceFinal4);
				
				
				//按钮的六种状态布局
				holder.llState0=(LinearLayout) convertView.findViewById(R.id.llState0);
				holder.llState1=(LinearLayout) convertView.findViewById(R.id.llState1);
				holder.llState2=(LinearLayout) convertView.findViewById(R.id.llState2);
				holder.llState3=(LinearLayout) convertView.findViewById(R.id.llState3);
				holder.llState4=(LinearLayout) convertView.findViewById(R.id.llState4);
				holder.llState5=(LinearLayout) convertView.findViewById(R.id.llState5);
				
				holder.point1=(TextView) convertView.findViewById(R.id.point1);
				holder.point2=(TextView) convertView.findViewById(R.id.point2);
                convertView.setTag(holder);
            } else{
                holder = (MyHolder) convertView.getTag();
                // A recycled row gets a null tag, so any animation thread from its earlier binding
                // fails its token check and stops. The bar is also reset so the old fill does not
                // flash before the new state is applied.
                holder.progressBar.setTag(null);
                holder.progressBar.setProgress(0);
            }
            

			// Loading into the same target again replaces any pending Picasso request for a
			// recycled view. With no picture, a fixed URL string is loaded with the same
			// placeholder and error drawable, so the row shows the default image.
			if(listData.get(position).getGoodsPic()!=null && !"".equals(listData.get(position).getGoodsPic())){
				Picasso.with(context).load(listData.get(position).getGoodsPic()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(holder.bigPic);
			}else{
				Picasso.with(context).load("http://").placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(holder.bigPic);
			}
			
			holder.goodsName.setText(listData.get(position).getGoodsName());
			holder.goodsDesc.setText(listData.get(position).getDesc());
			
			
            // getPercent must hold a decimal integer string, or Integer.parseInt throws out of
            // getView. The parsed value drives both the label and the bar further down.
            int salePercent = Integer.parseInt(listData.get(position).getPercent());
			// 百分比
			holder.hasSale.setText(salePercent +"%");
			
			// 条件1-6
			holder.tvKey1.setText(listData.get(position).getCondition().getKey1());
			// getCondition must return a non-null object for every record, because each of the six
			// key lookups dereferences it.
			holder.tvKey2.setText(listData.get(position).getCondition().getKey2());
			holder.tvKey3.setText(listData.get(position).getCondition().getKey3());
			holder.tvKey4.setText(listData.get(position).getCondition().getKey4());
			holder.tvKey5.setText(listData.get(position).getCondition().getKey5());
			holder.tvKey6.setText(listData.get(position).getCondition().getKey6());
			
			
			//市场价格及终审价格
			holder.price.setText(listData.get(position).getPrice());//市场价格
			// price and price1 both show the same market price, and only price gets a theme color
			// below.
			holder.price1.setText(listData.get(position).getPrice());//市场价格
			holder.tv_priceFinal2.setText(listData.get(position).getPriceFinal());//终审价格
			holder.tv_priceFinal3.setText(listData.get(position).getPriceFinal());
			holder.tv_priceFinal4.setText(listData.get(position).getPriceFinal());
			
            
			// New listeners are attached on every bind so that the captured position matches the
			// record now in this row, not the one a recycled view showed before. llState0 gets no
			// listener of its own here; ll_buy0 does.
			holder.ll_buy0.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					 onItemAddClick.onItemClick(position);
				}
			});
			
			holder.llState4.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					 onItemAddClick.onItemClick(position);
				}
			});
			holder.llState5.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					 onItemAddClick.onItemClick(position);
				}
			});
			holder.llState1.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					 onItemAddClick.onItemClick(position);
				}
			});
			holder.llState2.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					 onItemAddClick.onItemClick(position);
				}
			});
			holder.llState3.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					 onItemAddClick.onItemClick(position);
				}
			});
			
			
			//此处在商品完成交易后禁用点击事件
			holder.llOver.setOnClickListener(new View.OnClickListener() {		
				// Setting any listener makes llOver clickable, so taps on it are consumed and
				// nothing happens.
				@Override
				public void onClick(View v) {
				}
			});
			
			//按钮布局对应list中的state值
			int currentState = Integer.parseInt(listData.get(position).getState());
			// Exactly one state layout is left visible. Example: state "3" shows llState3 and
			// hides the other five. States 0 and 1 both show llState0, and llState1 is never made
			// visible by this switch. Any other number changes nothing, so a recycled view keeps
			// the layout from its previous binding. Non-numeric state makes parseInt throw.
			switch (currentState) {
			case 0:
				//Offer布局
				holder.llState0.setVisibility(View.VISIBLE);
				holder.llState1.setVisibility(View.GONE);
				holder.llState2.setVisibility(View.GONE);
				holder.llState3.setVisibility(View.GONE);
				holder.llState4.setVisibility(View.GONE);
				holder.llState5.setVisibility(View.GONE);
				break;
			case 1:
				//Offer布局
				holder.llState0.setVisibility(View.VISIBLE);
				holder.llState1.setVisibility(View.GONE);
				holder.llState2.setVisibility(View.GONE);
				holder.llState3.setVisibility(View.GONE);
				holder.llState4.setVisibility(View.GONE);
				holder.llState5.setVisibility(View.GONE);
				break;
			case 2:
				//购买布局
				holder.llState0.setVisibility(View.GONE);
				holder.llState1.setVisibility(View.GONE);
				holder.llState2.setVisibility(View.VISIBLE);
				holder.llState3.setVisibility(View.GONE);
				holder.llState4.setVisibility(View.GONE);
				holder.llState5.setVisibility(View.GONE);
				break;
			case 3:
				holder.llState0.setVisibility(View.GONE);
				holder.llState1.setVisibility(View.GONE);
				holder.llState2.setVisibility(View.GONE);
				holder.llState3.setVisibility(View.VISIBLE);
				holder.llState4.setVisibility(View.GONE);
				holder.llState5.setVisibility(View.GONE);
				break;
			case 4:
				holder.llState0.setVisibility(View.GONE);
				holder.llState1.setVisibility(View.GONE);
				holder.llState2.setVisibility(View.GONE);
				holder.llState3.setVisibility(View.GONE);
				holder.llState4.setVisibility(View.VISIBLE);
				holder.llState5.setVisibility(View.GONE);
				break;
			case 5:
				//终审
				holder.llState0.setVisibility(View.GONE);
				holder.llState1.setVisibility(View.GONE);
				holder.llState2.setVisibility(View.GONE);
				holder.llState3.setVisibility(View.GONE);
				holder.llState4.setVisibility(View.GONE);
				holder.llState5.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			
			
			//png泡泡颜色
			int currentGoodsId=Integer.parseInt(listData.get(position).getGoodsId());
			// Only goodsId 1, 2 and 3 set a theme. Any other id leaves the bubbles, bar drawable,
			// button backgrounds and text colors as the view already had them. For a recycled row,
			// that can be another item's theme. Non-numeric ids make parseInt throw.
			switch (currentGoodsId) {
			case 1:
				holder.point1.setBackgroundResource(R.drawable.de_item_paopao1);
				holder.point2.setBackgroundResource(R.drawable.de_item_paopao1);
				//进度条颜色
				holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.de_item_progressbar_color1));
				//Offer按钮
				holder.ll_buy0.setBackgroundResource(R.drawable.de_buy_bac_1);
				//购买按钮
				holder.llState1.setBackgroundResource(R.drawable.de_buy_bac_1);
				holder.llState2.setBackgroundResource(R.drawable.de_buy_bac_1);
				holder.llState3.setBackgroundResource(R.drawable.de_buy_bac_1);
				holder.llState4.setBackgroundResource(R.drawable.de_buy_bac_1);
				holder.llState5.setBackgroundResource(R.drawable.de_buy_bac_1);
				
				//百分比文字颜色
				holder.hasSale.setTextColor(Color.parseColor("#00A0E8"));
				//level及price颜色
				holder.tv001.setTextColor(Color.parseColor("#00A0E8"));
				// tv001 and price share the hasSale color. Each case sets the same eight views, so
				// switching themes on a reused row fully overwrites them.
				holder.price.setTextColor(Color.parseColor("#00A0E8"));
				break;
			case 2:
				// 第二张图标 泡泡和条纹颜色
				holder.point1.setBackgroundResource(R.drawable.de_item_paopao2);
				holder.point2.setBackgroundResource(R.drawable.de_item_paopao2);
				holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.de_item_progressbar_color2));
				//Offer按钮
				holder.ll_buy0.setBackgroundResource(R.drawable.de_buy_bac_2);
				//购买按钮
				holder.llState1.setBackgroundResource(R.drawable.de_buy_bac_2);
				holder.llState2.setBackgroundResource(R.drawable.de_buy_bac_2);
				holder.llState3.setBackgroundResource(R.drawable.de_buy_bac_2);
				holder.llState4.setBackgroundResource(R.drawable.de_buy_bac_2);
				holder.llState5.setBackgroundResource(R.drawable.de_buy_bac_2);
				
				//百分比文字颜色
				holder.hasSale.setTextColor(Color.parseColor("#009944"));
				//level及price颜色
				holder.tv001.setTextColor(Color.parseColor("#009944"));
				holder.price.setTextColor(Color.parseColor("#009944"));
				break;
			case 3:	
				// 第三张图标 泡泡和条纹颜色
				holder.point1.setBackgroundResource(R.drawable.de_item_paopao3);
				holder.point2.setBackgroundResource(R.drawable.de_item_paopao3);
				holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.de_item_progressbar_color3));
				//Offer按钮
				holder.ll_buy0.setBackgroundResource(R.drawable.de_buy_bac_3);
				//购买按钮
				holder.llState1.setBackgroundResource(R.drawable.de_buy_bac_3);
				holder.llState2.setBackgroundResource(R.drawable.de_buy_bac_3);
				holder.llState3.setBackgroundResource(R.drawable.de_buy_bac_3);
				holder.llState4.setBackgroundResource(R.drawable.de_buy_bac_3);
				holder.llState5.setBackgroundResource(R.drawable.de_buy_bac_3);
				
				//百分比文字颜色
				holder.hasSale.setTextColor(Color.parseColor("#9a8132"));
				//level及price颜色
				holder.tv001.setTextColor(Color.parseColor("#9a8132"));
				holder.price.setTextColor(Color.parseColor("#9a8132"));
				break;
			
			default:
				break;
			}
			
            //进度条及已完成状态
            String f2Status = listData.get(position).getGoodsState();
            // A finished item shows the full bar and the overlay. Otherwise the bar animates up to
            // the percent. When the percent is 0 or less, the bar is empty and llOver is hidden.
            if ( salePercent>0 ) {
                // getGoodsState must be non-null whenever the percent is above 0. In the else
                // branch it is not read, so a null there does no harm.
                if (f2Status.equals("1")){
                    holder.progressBar.setProgress(100);
                    holder.llOver.setVisibility(View.VISIBLE);
                }else{
                    // Example: percent 40 gives 500/40 = 12 ms per step over 41 steps (0 through
                    // 40). That takes about 490 ms, and it replays on every bind, including when
                    // the row scrolls back into view.
                    progressBarAnimTask(holder.progressBar,salePercent);
                    holder.llOver.setVisibility(View.GONE);
                }
            }else{
                holder.progressBar.setProgress(0);
                holder.llOver.setVisibility(View.GONE);
            }
         
            return convertView;
        }

        /**
         * Steps the bar from 0 up to need over about 500 ms. For example, need 50 gives a 10 ms
         * sleep per step. need must be above 0, which the caller ensures. When need is over 500,
         * the integer division gives 0 ms and the steps run back to back. Each call starts a new
         * thread; an earlier thread on the same bar stops once the bar's tag no longer holds its
         * token, that is once the row is rebound.
         */
        private void progressBarAnimTask(final ProgressBar progressBar, final int need) {
            // A new Object is equal only to itself, so the reference check in the thread matches
            // only the tag set by this very call.
            final Object token = new Object();
            progressBar.setTag(token);
            new Thread(){
                @Override
                public void run() {
                    int time = 500/need;
                    // The bound is inclusive, so the last value set is need itself.
                    for (int i=0;i<=need;i++){
                        // Checked before every step, so a tag replaced by a later call or cleared
                        // on recycling ends the loop at the next step.
                        if (progressBar.getTag() != token) {
                            return;
                        }
                        progressBar.setProgress(i);
                        try {
                            Thread.sleep(time);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed, and the loop goes on to the next step.
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
        /**
         * One listener serves every row. Setting it again replaces the old one for all existing
         * and future rows.
         */
        public void setOnBuyClickListener(OnBuyClickListener onItemAddClick){
			this.onItemAddClick=onItemAddClick;
		}
	    /**
	     * The int passed is the adapter position captured when the row was bound, not a goods id.
	     */
	    public interface OnBuyClickListener{
	    	void onItemClick(int id);
	    }
	    /**
	     * Caches the child views found once per inflated row, so a reused row skips the
	     * findViewById calls. It is stored as the row's tag.
	     */
	    private class MyHolder{
	    	TextView tv_deadline;
	        MyImageView bigPic;
	        TextView goodsName;
	        TextView goodsDesc;
	        TextView price;
	        TextView price1;
	        TextView hasSale;
	        TextView tv001;
	        ProgressBar progressBar;
	        LinearLayout llOver;
	        LinearLayout ll_buy0;
	    	
	        TextView tvKey1 ;
	        TextView tvKey2 ;
	        TextView tvKey3 ;
	        
	        TextView tvKey4 ;
	        TextView tvKey5 ;
	        TextView tvKey6 ;
	        
	        TextView tv_priceFinal2 ;
	        TextView tv_priceFinal3 ;
	        TextView tv_priceFinal4 ;
	        
	        //六个布局按钮
	        LinearLayout llState0 ;
	        LinearLayout llState1 ;
	        LinearLayout llState2 ;
	        LinearLayout llState3 ;
	        LinearLayout llState4 ;
	        LinearLayout llState5 ;
	        
	        //泡泡
	        TextView point1;
	        TextView point2;
	    }
}
