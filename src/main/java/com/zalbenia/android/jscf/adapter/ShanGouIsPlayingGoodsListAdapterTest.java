/*
 * Adapter that binds a list of ShanGouHttpResponse06 items to flash-sale rows showing name,
 * prices, purchase limit, stock and a sold percentage. getView reuses rows through MyHolder and
 * truncates the item's rate to a whole percentage. It then picks one of three styles: sold out at
 * exactly 100, an animated bar for other positive values, or an empty bar. progressBarAnimTask
 * fills the bar on a background thread and uses a tag token on the bar so a reused row stops an
 * older animation. msHandler shows a loading dialog on message 1, and message 1 schedules message
 * 2, which shows highMsg as a toast and closes the dialog.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse06;
import com.zalbenia.android.jscf.utils.MsProgressDialog;
import com.zalbenia.android.jscf.view.CustomToast;
import com.zalbenia.android.jscf.view.MyImageView17;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

/**
 * Summary:进行中的闪购商品列表适配器
 */
public class ShanGouIsPlayingGoodsListAdapterTest  extends  BaseAdapter {
    private Context context;
    /**
     * Held by reference, so getCount, getItem and getView always read the caller's current list
     * contents.
     */
    private LinkedList<ShanGouHttpResponse06> listData;
    private CustomToast customToast;
    private MsProgressDialog dialog;
    /**
     * Seconds msHandler waits after showing the loading dialog before it sends message 2.
     */
    private int loadingTime;

    /**
     * Stores the context and the list; the context is used for inflation, resources, Picasso and
     * the toast and dialog.
     */
    public ShanGouIsPlayingGoodsListAdapterTest(Context context, LinkedList<ShanGouHttpResponse06> listData, String smtCaseId,int loadingTime) {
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
        // The row id is simply the position, so ids are not stable when the list is reordered.
        return position;
    }
    @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
        final MyHolder holder;
        // A new row is inflated once and its child views are cached in a MyHolder kept as the
        // view's tag, so recycled rows skip the findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.shan_gou_is_playing_goods_item_layout, null);
            holder = new MyHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            holder.progressBar =(ProgressBar)convertView.findViewById(R.id.progressBar);
            holder.minPrice = (TextView) convertView.findViewById(R.id.minPrice);
            holder.setTiXing = (TextView) convertView.findViewById(R.id.setTiXing);
            holder.maxPrice = (TextView) convertView.findViewById(R.id.maxPrice);
            holder.hasSale = (TextView) convertView.findViewById(R.id.hasSale);
            holder.tv_xianLiang = (TextView) convertView.findViewById(R.id.tv_xianLiang);
            holder.tvShanGouPrice = (TextView) convertView.findViewById(R.id.tvShanGouPrice);
            holder.tv_xiangou = (TextView) convertView.findViewById(R.id.tv_xiangou);
            holder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            holder.iv = (MyImageView17)convertView.findViewById(R.id.iv);
            holder.llNow = (LinearLayout)convertView.findViewById(R.id.llNow);
            holder.ll = (LinearLayout)convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        }else{
            holder = (MyHolder)convertView.getTag();
            // A recycled row may still hold the previous item's progress, so it is reset before
            // the new item is drawn, and an earlier animation on it stops.
            holder.progressBar.setTag(null);
            holder.progressBar.setProgress(0);
        }
        // The rate is parsed as a double and cast to int, which truncates toward zero: "45.8"
        // gives 45 and "99.9" gives 99. A null rate leaves 0, while a non-numeric rate throws
        // NumberFormatException.
        int num =0;
        if (listData.get(position).getRate() != null) {
             num = (int)Double.parseDouble(listData.get(position).getRate());
        }
         holder.goodsName.setText(listData.get(position).getGoodsName());

        if(listData.get(position).getRefPrice()!=null) {
            // Prices are shown with two decimals rounded half up: "12.345" becomes "12.35" and "8"
            // becomes "8.00". Only the reference price is null-checked; the other two go straight
            // into new BigDecimal.
            holder.maxPrice.setText("市场价:￥" + new BigDecimal(listData.get(position).getRefPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        }else{
            holder.maxPrice.setText("市场价:￥");

    }
        holder.minPrice.setText("恢复价:￥" + new BigDecimal(listData.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        holder.tvShanGouPrice.setText(new BigDecimal(listData.get(position).getActPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        holder.hasSale.setText("已抢购"+ num + "%");
        holder.tv_xiangou.setText("每人限购"+listData.get(position).getUpLimits()+"件");
        holder.llNow.setVisibility(View.VISIBLE);
        holder.setTiXing.setText("马上抢");
        holder.tv_xianLiang.setText("限量"+listData.get(position).getInitStocks()+"份");

        // A recycled row keeps its previous colours, drawables and texts, so each branch below
        // sets every styled view again.
        if(num>0){
            // Only exactly 100 counts as sold out, with a full grey bar and grey text. A value
            // above 100 takes the animated branch instead.
            if(num==100){
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_color01));
                holder.progressBar.setProgress(100);
                holder.hasSale.setTextColor(Color.parseColor("#C7C7C7"));
                holder.tv_xianLiang.setTextColor(Color.parseColor("#C7C7C7"));
                holder.setTiXing.setText("已抢光...");
                holder.iv.setBackgroundResource(R.drawable.icon_0134);
                holder.ll.setBackgroundResource(R.drawable.shangou_item_icon_shap_hui);
            }else {

                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.shangou_progressbar_is_playing));
                holder.ll.setBackgroundResource(R.drawable.shangou_item_icon_shap);
                holder.iv.setBackgroundResource(R.drawable.icon_0133);
                // The bar is filled gradually from 0 to num rather than set directly; for example,
                // a rate of 40 animates to 40.
                progressBarAnimTask(holder.progressBar, num);
                holder.tv_xianLiang.setTextColor(Color.parseColor("#EE0000"));
                holder.hasSale.setTextColor(Color.parseColor("#EE0000"));
                holder.setTiXing.setText("马上抢 >");

            }
        }else {
            // A rate of zero or below gets the active red styling with an empty bar and no
            // animation.
            holder.progressBar.setProgress(0);
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.shangou_progressbar_is_playing));
            holder.ll.setBackgroundResource(R.drawable.shangou_item_icon_shap);
            holder.iv.setBackgroundResource(R.drawable.icon_0133);
            holder.tv_xianLiang.setTextColor(Color.parseColor("#EE0000"));
            holder.hasSale.setTextColor(Color.parseColor("#EE0000"));
            holder.setTiXing.setText("马上抢 >");
        }


        // A non-empty URL is loaded with the default image as placeholder and error image.
        // Otherwise a fixed URL goes through the same Picasso chain, so the reused ImageView still
        // receives the default drawables.
        if( listData.get(position).getBigPic()!=null&&!"".equals(listData.get(position).getBigPic())){
        Picasso.with(context).load(listData.get(position).getBigPic()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(holder.bigPic);
        }else{
            Picasso.with(context).load("http://").placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(holder.bigPic);
        }
        listData.get(position).getGoodsId();
        holder.setTiXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
             return convertView;
    }

    /**
     * 根据shijian参数调整好进度条的转速
     * @param progressBar
     * @param shiJian  进度条最终要到达的进度
     */
    private void progressBarAnimTask(final ProgressBar progressBar, final int shiJian) {
        // The whole fill takes about 500 ms. The per-step delay comes from integer division: a
        // target of 40 gives 12 ms per step, and a target of 1 gives 500 ms. Callers pass only
        // positive targets, so the divisor is never zero.
        int dong_hua_shiJian=500;
        final int thisSleepTime=dong_hua_shiJian/shiJian;
        // The fresh token becomes the bar's tag. When getView clears the tag on reuse, or a later
        // call sets a new token, the identity check in the loop ends this thread before its next
        // step.
        final Object token = new Object();
        progressBar.setTag(token);
        new Thread() {
            public void run() {
                // The loop includes shiJian itself, so the bar stops exactly on the target value.
                for (int i = 0; i <= shiJian; i++) {
                    if (progressBar.getTag() != token) {
                        return;
                    }
                    progressBar.setProgress(i);
                    try {
                        // An interruption is only logged, and the loop carries on with the next
                        // step.
                        Thread.sleep(thisSleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            };
        }.start();

    }

    /**
     * Any toast that is still showing is hidden first, so repeated calls replace it instead of
     * stacking.
     */
    private void showToast(String body) {
        if (customToast != null) {
            customToast.hide();
        }

        customToast = CustomToast.makeText(context, body,
                1000);

        customToast.show();
    }
    /**
     * Handler created with the no-argument constructor, so it runs on the looper of the thread
     * that builds the adapter. Message 1 replaces any open dialog and queues message 2 after
     * loadingTime × 1000 ms.
     */
    Handler msHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (dialog != null)
                        dialog.dismiss();
                    dialog = new MsProgressDialog(context,
                            "正在加载中",
                            R.anim.fram3);
                    dialog.show();
                    msHandler.sendEmptyMessageDelayed(2, loadingTime * 1000);
                    break;
                case 2:
                    // String concatenation shows "null" if highMsg were null; it starts as an
                    // empty string.
                    showToast(""+highMsg);
                    if (dialog != null)
                        dialog.dismiss();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    private String highMsg="";
    /**
     * Caches each row's child views; one instance is stored per inflated row as its tag.
     */
    private class MyHolder {
        TextView goodsName,hasSale,minPrice,maxPrice,tvShanGouPrice,tv_xiangou,setTiXing,tv_xianLiang;
        ProgressBar progressBar;
        ImageView bigPic;
        LinearLayout llNow;
        LinearLayout ll;
        MyImageView17 iv;
    }


}
