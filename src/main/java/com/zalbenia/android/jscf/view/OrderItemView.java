/*
 * A compound item made of an icon, a title and a numeric badge, inflated from view_dys_order. init
 * looks up the three children and applies the styled attributes for the icon, badge visibility and
 * count, title and icon scale. The public setters change the same children afterwards. Both
 * constructors call init, which assigns the fields the setters rely on.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

public class OrderItemView extends RelativeLayout {

    public OrderItemView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }


    private void init(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(R.layout.view_dys_order, this, true);
        icon = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        badgeView = findViewById(R.id.order_amount);
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.OrderItemView);
        int res_id_icon = a.getResourceId(R.styleable.OrderItemView_oiv_icon, R.drawable.icon_testbg);
        Drawable iconBG = getResources().getDrawable(res_id_icon);
        icon.setBackground(iconBG);

        // Only VISIBLE or INVISIBLE are kept; every other value, GONE included, becomes INVISIBLE.
        int badge_vs = a.getInt(R.styleable.OrderItemView_oiv_badgeVisibility, View.INVISIBLE);
        if (badge_vs != View.VISIBLE && badge_vs != View.INVISIBLE)
            badge_vs = View.INVISIBLE;
        badgeView.setVisibility(badge_vs);

        // Without the attribute, the badge shows 1.
        int badge_amount = a.getInt(R.styleable.OrderItemView_oiv_badgeAmount, 1);
        badgeView.setText(badge_amount + "");

        String titleText = a.getString(R.styleable.OrderItemView_oiv_title);
        titleView.setText(titleText);
        // The scale applies to both axes of the icon; 1 keeps its size.
        float iconScale = a.getFloat(R.styleable.OrderItemView_oiv_iconScale, 1f);
        icon.setScaleX(iconScale);
        icon.setScaleY(iconScale);
        a.recycle();
    }


    /**
     * This overload takes a resource id and changes the icon's background, not this view's.
     */
    public void setBackground(int res_id_icon) {
        Drawable iconBG = getResources().getDrawable(res_id_icon);
        icon.setBackground(iconBG);
    }

    public void setMessageCount(String badge_amount) {
        if (TextUtils.isEmpty(badge_amount))
            return;
        // Non-numeric text makes Integer.parseInt throw NumberFormatException. Counts above 99
        // show as 99+, and zero or less hides the badge with GONE: 150 shows 99+, and 0 hides it.
        int amount = Integer.parseInt(badge_amount);
        if (amount > 99)
            badge_amount = "99+";
        badgeView.setText(badge_amount);
        if (amount > 0)
            badgeView.setVisibility(View.VISIBLE);
        else
            badgeView.setVisibility(View.GONE);
    }

    public void setText(int res_id) {
        titleView.setText(getResources().getString(res_id));
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public OrderItemView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context, attr);
    }


    public void loadImage(Activity activity, String imgUrl) {
        // Cleared so the earlier resource icon does not show behind the placeholder or the loaded
        // image.
        icon.setBackground(null);
        com.bumptech.glide.RequestBuilder imageRequestBuilder = com.bumptech.glide.Glide.with(activity).load(imgUrl);
        imageRequestBuilder.placeholder(R.drawable.gts_default_badge);
        imageRequestBuilder.into(icon);
    }

    private ImageView icon;
    private TextView titleView;
    private TextView badgeView;
}
