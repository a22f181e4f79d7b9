/*
 * Builds a full-width bottom popup from the card_popup layout and fills in the total amount and
 * one card's text from a quick-pay response. Dimming starts in the constructor, not when the popup
 * is shown, and the dismiss listener sets the activity window back to full opacity. All three
 * clickable controls share the one listener passed in, which receives the tapped view.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse02;

import java.util.List;

/**
 * Bottom popup of quick pay showing the amount and the card chosen at position. Its three
 * controls, close (card_item_close), the card row (pay_channel_layout) and pay (card_pay_btn), go
 * to the caller's click listener, which dismisses the popup and goes on. The activity is dimmed
 * while the popup shows.
 */
public class CardPopup extends PopupWindow {

    private final Activity activity;

    public CardPopup(Activity activity, View.OnClickListener clickListener,
                     KuaiJiePayClickedHttpResponse response, int position) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.card_popup, null);

        TextView amountText = (TextView) contentView.findViewById(R.id.tv_card_popup_amount);
        TextView cardText = (TextView) contentView.findViewById(R.id.tv_card_popup_card);
        // A null response or null data leaves both texts as the layout set them. A missing card
        // list or an out-of-range position leaves only the card text unchanged.
        if (response != null && response.getData() != null) {
            // The amount is shown after a yuan sign exactly as the response gives it.
            amountText.setText("¥" + response.getData().getTotalAmt());
            List<KuaiJiePayClickedHttpResponse02> cards = response.getData().getCardList();
            if (cards != null && position >= 0 && position < cards.size()) {
                cardText.setText(cards.get(position).getCardInfo());
            }
        }
        contentView.findViewById(R.id.card_item_close).setOnClickListener(clickListener);
        contentView.findViewById(R.id.pay_channel_layout).setOnClickListener(clickListener);
        contentView.findViewById(R.id.card_pay_btn).setOnClickListener(clickListener);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key and touch focus while it shows.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // A fully transparent background, so only the inflated layout draws anything visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        setWindowAlpha(0.7f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.7 dims the screen behind the popup and 1.0
     * restores it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
