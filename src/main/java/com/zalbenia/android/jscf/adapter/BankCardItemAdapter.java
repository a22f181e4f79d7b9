/*
 * Shows bank cards as rows with a name, a logo and a checkbox; the checked row is the one whose
 * index matches the static selectedPosition string in NewPaymentTypeChooseActivity. Row views are
 * recycled through a holder kept in each view's tag, so every field is set again on each call.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse02;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

/**
 * @Description: 添加银行卡界面的listView适配器
 */
public class BankCardItemAdapter extends BaseAdapter {

    private LinkedList<KuaiJiePayClickedHttpResponse02> listData;

    private Context context;

    public BankCardItemAdapter(Context context,LinkedList<KuaiJiePayClickedHttpResponse02> listData) {
        this.context = context;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the card data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Points at the holder of the row being bound and is only read within getView.
     */
    MyHolder mHolder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_card_item, null);
            mHolder = new MyHolder();
            mHolder.tvBankName = (TextView) convertView.findViewById(R.id.tvBankName);
            mHolder.chkPay = (CheckBox) convertView.findViewById(R.id.chkPay);
            mHolder.imgBank = (ImageView) convertView.findViewById(R.id.imgBank);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        mHolder.tvBankName.setText(""+listData.get(position).getCardInfo());

        // selectedPosition holds the selected index as a string, so the position is turned into a string
        // before comparing. A null selectedPosition would throw here.
        if(NewPaymentTypeChooseActivity.selectedPosition.equals(String.valueOf(position))){
            // Both branches set the checkbox because a recycled view may still be checked from the
            // row it showed before.
            mHolder.chkPay.setChecked(true);
        } else {
            mHolder.chkPay.setChecked(false);
        }

        String bankCode = listData.get(position).getBankCode();
        String bankLogo = listData.get(position).getBankLogo();
        // When bankLogo is null nothing is loaded and the row shows the default icon.
        if(bankLogo!=null){
            // Logos are decoded at 50×50 pixels, with wallet_icon shown while loading and on
            // error.
            Picasso.with(context).load(bankLogo).resize(50,50).placeholder(R.drawable.wallet_icon).error(R.drawable.wallet_icon).into(mHolder.imgBank);
        }else{
            // Cancelling first stops a load still pending for this view's previous row, which
            // would otherwise replace the default icon when it finished.
            Picasso.with(context).cancelRequest(mHolder.imgBank);
            mHolder.imgBank.setImageResource(R.drawable.wallet_icon);
        }
        return convertView;
    }

    private class MyHolder {
        TextView tvBankName;
        CheckBox chkPay;
        ImageView imgBank;
    }


}
