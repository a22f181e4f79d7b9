/*
 * Builds a full-screen filter popup for product search, with three toggle chips that set the
 * integer flags saleType, stocks and serviceCode, and an expandable category list that is only
 * offered when a non-empty list is passed in. The confirm buttons hand the current flags to the
 * registered BabyPopWindowOnItemClickListeners and close the popup. The clear and reset actions
 * also zero the static categoryId and lastSearchWord on ProductSearchDetialActivity, so the
 * activity and this popup share that search state. A listener has to be registered before any
 * confirm button is tapped, and showAsDropDown displays the popup.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ProductSearchDetialActivity;
import com.zalbenia.android.jscf.adapter.SearchGoodsSecondListAdapter;
import com.zalbenia.android.jscf.response.CateListVo;

import java.util.ArrayList;

public class ProductSearchBabyPopWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final int ADDORREDUCE = 1;
    private PopupWindow popupWindow;
    private Context context;
    private TextView xianhuo; //现货
    private TextView youhuo; //有货
    private TextView cuxiao; //促销

    private TextView reset; //重置
    private TextView pop_ok; //确定
    private TextView pop_del;

    /**
     * Receives the chosen flags; it is set only through the BabyPopWindowOnItemClickListeners
     * method, and onClick calls it without checking for null.
     */
    private BabyPopWindowOnItemClickListeners listener;
    /**
     * These fields belong to each instance, so every popup keeps its own list and adapter.
     */
    private ArrayList<CateListVo> secondClassList = new ArrayList<>();
    private ExpandableListView elvListView;
    private SearchGoodsSecondListAdapter searchGoodsSecondListAdapter;
    private ImageView img_top;

    private String str_color = "";

    private String str_type = "";

    private Button btnDiscuss;
    private Button btnDiscuss1;

    private int saleType = 0;//0全部，1现货
    private int stocks = 0;//0/否，1是
    private int serviceCode = 0;//0/否，1是

    /**
     * Position of the group clicked last in the category list, or -1 before any click; the group
     * click handler uses it to collapse the previously opened group.
     */
    private int lastClick = -1;

    /**
     * Tracks whether the category list is visible; it starts true only when categories exist and
     * is flipped by the rl_all header.
     */
    private boolean isShow = false;


    /**
     * The list is kept by reference and must be non-null because isEmpty is called on it; the
     * adapter gets ProductSearchDetialActivity.instance as its context rather than the context
     * passed in.
     */
    public ProductSearchBabyPopWindow(Context context, int num, ArrayList<CateListVo> secondClassList) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layoutView = layoutInflater.inflate(R.layout.product_pop_window, null);
        elvListView = (ExpandableListView) layoutView.findViewById(R.id.elv1);
        img_top = (ImageView) layoutView.findViewById(R.id.img_top);
        RelativeLayout rl_all = (RelativeLayout) layoutView.findViewById(R.id.rl_all);
        this.secondClassList = secondClassList;
        if (!secondClassList.isEmpty()) {
            searchGoodsSecondListAdapter = new SearchGoodsSecondListAdapter(ProductSearchDetialActivity.instance, secondClassList);
            elvListView.setAdapter(searchGoodsSecondListAdapter);
            img_top.setBackgroundResource(R.drawable.arrow_down_icon);
            isShow = true;
        } else {
            // With no categories the header row is hidden, so the list can't be toggled and the
            // adapter stays null.
            rl_all.setVisibility(View.GONE);
        }
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the header hides or shows the whole list and swaps the arrow icon to
                // match the new state.
                if (isShow == true) {
                    elvListView.setVisibility(View.GONE);
                    img_top.setBackgroundResource(R.drawable.right_arrow);
                    isShow = false;
                } else {
                    elvListView.setVisibility(View.VISIBLE);
                    img_top.setBackgroundResource(R.drawable.arrow_down_icon);
                    isShow = true;
                }
            }
        });
        elvListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Trace: a first click on group 2 expands it; a click on group 4 then collapses 2
                // and expands 4; clicking 4 again collapses it, and once more re-expands it.
                if (lastClick == -1) {
                    elvListView.expandGroup(groupPosition);
                }
                if (lastClick != -1 && lastClick != groupPosition) {
                    elvListView.collapseGroup(lastClick);
                    elvListView.expandGroup(groupPosition);
                } else if (lastClick == groupPosition) {
                    if (elvListView.isGroupExpanded(groupPosition)) {
                        elvListView.collapseGroup(groupPosition);
                    } else if (!elvListView.isGroupExpanded(groupPosition)) {
                        elvListView.expandGroup(groupPosition);
                    }
                }
                lastClick = groupPosition;
                // Returning true marks the click as handled, so the list's own expand and collapse
                // does not run on top of the logic above.
                return true;
            }
        });
        xianhuo = (TextView) layoutView.findViewById(R.id.xianhuo);
        youhuo = (TextView) layoutView.findViewById(R.id.youhuo);
        cuxiao = (TextView) layoutView.findViewById(R.id.cuxiao);
        reset = (TextView) layoutView.findViewById(R.id.reset);
        pop_ok = (TextView) layoutView.findViewById(R.id.pop_ok);
        pop_del = (TextView) layoutView.findViewById(R.id.pop_del);
        btnDiscuss = (Button) layoutView.findViewById(R.id.btnDiscuss);
        btnDiscuss.setOnClickListener(this);
        btnDiscuss1 = (Button) layoutView.findViewById(R.id.btnDiscuss1);
        btnDiscuss1.setOnClickListener(this);

        pop_ok.setOnClickListener(this);
        pop_del.setOnClickListener(this);
        xianhuo.setOnClickListener(this);
        youhuo.setOnClickListener(this);
        cuxiao.setOnClickListener(this);
        reset.setOnClickListener(this);

        // MATCH_PARENT in both directions makes the popup cover the whole window.
        popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置动画的样式
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);

        // The registered onDismiss below has an empty body, so dismissing runs no extra cleanup.
        popupWindow.setOnDismissListener(this);

    }

    /**
     * Stores the listener that receives the flags from the confirm and clear buttons; it needs to
     * be called before the user can tap them.
     */
    public void BabyPopWindowOnItemClickListeners(BabyPopWindowOnItemClickListeners listener) {
        this.listener = listener;
    }

    /**
     * Shown with Gravity.TOP at offset 0,0 in the parent's window; focus and outside-touch are set
     * after showing, so update() is needed to apply them to the window already on screen.
     */
    public void showAsDropDown(View parent) {
        // 设置弹窗出现的位置
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        // 使其获取焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both discuss buttons and pop_ok report the current flags with position 1 and then
            // close the popup.
            case R.id.btnDiscuss:
            case R.id.btnDiscuss1:
                listener.onClickOKPop(saleType,stocks,serviceCode,1);
                dissmiss();
                break;
            // Clears the shared category and search word before reporting, then sends the
            // unchanged flags with position 0.
            case R.id.pop_del:
                ProductSearchDetialActivity.categoryId = 0;
                ProductSearchDetialActivity.lastSearchWord = "";
                listener.onClickOKPop(saleType,stocks,serviceCode,0);
                dissmiss();
                break;
            case R.id.pop_ok:
                listener.onClickOKPop(saleType,stocks,serviceCode,1);
                dissmiss();
                break;
            case R.id.xianhuo:
                setColor(xianhuo);
                break;
            case R.id.youhuo:
                setColor(youhuo);
                break;
            case R.id.cuxiao:
                setColor(cuxiao);
                break;
            // Returns all three chips to their unselected look and zeroes the flags and shared
            // search state, but leaves the popup open.
            case R.id.reset:
                xianhuo.setBackgroundResource(R.drawable.shap_back_white_stocken_black_circle);
                xianhuo.setTextColor(Color.parseColor("#000000"));
                youhuo.setBackgroundResource(R.drawable.shap_back_white_stocken_black_circle);
                youhuo.setTextColor(Color.parseColor("#000000"));
                cuxiao.setBackgroundResource(R.drawable.shap_back_white_stocken_black_circle);
                cuxiao.setTextColor(Color.parseColor("#000000"));
                saleType = 0;
                stocks = 0;
                serviceCode = 0;
                ProductSearchDetialActivity.categoryId = 0;
                ProductSearchDetialActivity.lastSearchWord = "";
                // A new adapter over the same list replaces the current one; with an empty list
                // there is no adapter to rebuild.
                if (!secondClassList.isEmpty()) {
                    searchGoodsSecondListAdapter = new SearchGoodsSecondListAdapter(ProductSearchDetialActivity.instance, secondClassList);
                    elvListView.setAdapter(searchGoodsSecondListAdapter);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The chip is identified by its displayed text, not its view id, so a label that differs from
     * these three strings changes no flag. Trace: the first tap on the chip reading "现货" sets
     * saleType to 1 and gives it the orange-outlined background; a second tap sets it back to 0
     * and restores black text.
     */
    private void setColor(TextView textView) {
        if (textView.getText().equals("现货")) {
            if (saleType == 0) {
                saleType = 1;
                textView.setBackgroundResource(R.drawable.shap_back_white_stocken_orange_circle);
                textView.setTextColor(Color.parseColor("#FF4E00"));
            } else {
                saleType = 0;
                textView.setBackgroundResource(R.drawable.new_select_black_circle);
                textView.setTextColor(Color.parseColor("#000000"));
            }
        } else if (textView.getText().equals("只看有货")) {
            if (stocks == 0) {
                stocks = 1;
                textView.setBackgroundResource(R.drawable.shap_back_white_stocken_orange_circle);
                textView.setTextColor(Color.parseColor("#FF4E00"));
            } else {
                stocks = 0;
                textView.setBackgroundResource(R.drawable.new_select_black_circle);
                textView.setTextColor(Color.parseColor("#000000"));
            }
        } else if (textView.getText().equals("促销")) {
            if (serviceCode == 0) {
                serviceCode = 1;
                textView.setBackgroundResource(R.drawable.shap_back_white_stocken_orange_circle);
                textView.setTextColor(Color.parseColor("#FF4E00"));
            } else {
                serviceCode = 0;
                textView.setBackgroundResource(R.drawable.new_select_black_circle);
                textView.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * position is 1 when a confirm button was pressed and 0 when pop_del cleared the search.
     */
    public interface BabyPopWindowOnItemClickListeners {
        void onClickOKPop(int saleType, int stocks, int serviceCode, int position);
    }

}
