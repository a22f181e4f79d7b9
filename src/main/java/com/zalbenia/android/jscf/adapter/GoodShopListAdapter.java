/*
 * Binds shop rows, each showing a name, intro, logo and up to three goods pictures, and opens
 * other screens from them. getView reads one ShopListHttpResponse01 entry and loads every picture
 * through Picasso with default_bg_img as both placeholder and error image. It sets click handlers:
 * the shop button starts AllShopActivity with the shop id, and each goods picture starts
 * GoodsDetailActivity with that goods id. mHolder is a field that getView reassigns on every call,
 * so it refers only to the row currently being bound.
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

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AllShopActivity;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.response.ShopListHttpResponse01;
import com.zalbenia.android.jscf.view.MyImageView21;
import com.zalbenia.android.jscf.view.MyImageView28;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class GoodShopListAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<ShopListHttpResponse01> listData;
    MyHolder mHolder;
    public GoodShopListAdapter(Context context, LinkedList<ShopListHttpResponse01> listData) {
        this.context=context;
        this.listData=listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a row only when none is recycled; the holder stored in the tag keeps the text
        // views, logo and three goods views for reuse.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.good_shop_item_layout, null);
            mHolder = new MyHolder();
            mHolder.shopName =(TextView)view.findViewById(R.id.shopName);
            mHolder.imageLogo =(ImageView)view.findViewById(R.id.imageLogo);
            mHolder.shopIntro = (TextView)view.findViewById(R.id.shopIntro);
            mHolder.btn2ShopPage = (TextView)view.findViewById(R.id.btn2ShopPage);

            mHolder.toGoods1 = (MyImageView28)view.findViewById(R.id.toGoods1);
            mHolder.toGoods2 = (MyImageView21)view.findViewById(R.id.toGoods2);
            mHolder.toGoods3 = (MyImageView21)view.findViewById(R.id.toGoods3);

            view.setTag(mHolder);
        }else{
            mHolder= (MyHolder) view.getTag();
        }
        mHolder.shopName.setText(listData.get(i).getShop_name());
        mHolder.shopIntro.setText(listData.get(i).getShop_intro());

        final String shopId = listData.get(i).getShop_id();





        // The listener is replaced on every bind so a recycled row opens the shop of the entry it
        // now shows; shopId goes in as a string extra named shopId.
        mHolder.btn2ShopPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,AllShopActivity.class);
                intent.putExtra("shopId",shopId+"");
                context.startActivity(intent);
            }
        });

        // A shop with fewer than three goods leaves the missing slots without a picture, so they
        // show the default image and open nothing.
        int goodsCount = listData.get(i).getGoodsList().size();
        // getGoodsList must be non-null; the count checks keep each get(n) inside the list. With
        // two goods, the third picture and goods id stay null.
        String big_pic = goodsCount > 0 ? listData.get(i).getGoodsList().get(0).getBig_pic() : null;
        String big_pic1 = goodsCount > 1 ? listData.get(i).getGoodsList().get(1).getBig_pic() : null;
        String big_pic2 = goodsCount > 2 ? listData.get(i).getGoodsList().get(2).getBig_pic() : null;

        final String goodsId1 = goodsCount > 0 ? listData.get(i).getGoodsList().get(0).getGoods_id() : null;
        final String goodsId2 = goodsCount > 1 ? listData.get(i).getGoodsList().get(1).getGoods_id() : null;
        final String goodsId3 = goodsCount > 2 ? listData.get(i).getGoodsList().get(2).getGoods_id() : null;

        // A picture is used only when it is non-null and non-empty; tapping the slot then opens
        // GoodsDetailActivity with the matching goods id.
        if(big_pic != null && !"".equals(big_pic)){
            Picasso.
                    with(context)
                    .load(big_pic)
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.toGoods1);

            mHolder.toGoods1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, GoodsDetailActivity .class)
                    .putExtra("goodsId",goodsId1));
                }
            });
        }else{
            // Without a picture a Picasso load still targets the view, so the default image
            // replaces the previous row's picture on a recycled view. The empty listener replaces
            // one that would open the previous row's goods.
            Picasso.
                    with(context)
                    .load("http://")
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.toGoods1);

            mHolder.toGoods1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


        // Same rule as the first slot, applied to the second goods entry and toGoods2.
        if(big_pic1 != null && !"".equals(big_pic1)){
            Picasso.
                    with(context)
                    .load(big_pic1)
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.toGoods2);
            mHolder.toGoods2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, GoodsDetailActivity .class)
                            .putExtra("goodsId",goodsId2));
                }
            });
        }else{
            Picasso.
                    with(context)
                    .load("http://")
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.toGoods2);
            mHolder.toGoods2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Same rule again, applied to the third goods entry and toGoods3.
        if(big_pic2 != null && !"".equals(big_pic2)){
            Picasso.
                    with(context)
                    .load(big_pic2)
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.toGoods3);
            mHolder.toGoods3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, GoodsDetailActivity .class)
                            .putExtra("goodsId",goodsId3));
                }
            });
        }else{
            Picasso.
                    with(context)
                    .load("http://")
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.toGoods3);
            mHolder.toGoods3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }




        // The logo follows the same rule: a non-empty URL is loaded, and otherwise the view is
        // reset to the default image.
        if(listData.get(i).getLogo() != null && !"".equals(listData.get(i).getLogo())){
            Picasso.
                    with(context)
                    .load(listData.get(i).getLogo())
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.imageLogo);
        }else{
            Picasso.
                    with(context)
                    .load("http://")
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.imageLogo);
        }
        return view;
    }
    /**
     * Keeps the row's views so getView can skip findViewById on recycled rows; the first goods
     * slot uses a different image view type from the other two.
     */
    private class MyHolder {
        TextView shopName,shopIntro,btn2ShopPage;
        ImageView imageLogo;
        MyImageView28 toGoods1;
        MyImageView21 toGoods2,toGoods3;
    }

}
