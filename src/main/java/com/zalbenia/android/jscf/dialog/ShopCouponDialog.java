/*
 * Shows one shop's coupons in a bottom sheet with two tabs, usable and unusable, and reports the
 * chosen usable coupon's id to a listener on confirm. The constructor takes both lists from the
 * shop data and preselects a server-checked usable coupon. show() builds the views through
 * createView(), which opens the usable tab. The inner adapter binds whichever list currentList
 * points at and shares selectedIndex, manuallyDeselected and autoSelectEnabled with the dialog, so
 * a tap on a row changes the selection and redraws every row. setListener must be called before
 * confirm is pressed, because onClick calls the listener without a null check.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.response.CheckOrderResponse_284;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponDialog extends AlertDialog implements View.OnClickListener {

    private Activity activity;
    private CheckOrderResponse_284.DataBean.ShopGoodsListBean shopGoods;
    private RecyclerView couponList;
    private CouponAdapter adapter;
    /**
     * Aliases usableList or unusableList, as selectTab assigns it; it is not a copy. The adapter
     * reads positions and size from it.
     */
    private List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.SnAccessList> currentList = new ArrayList<>();
    /**
     * These empty initial lists are replaced in the constructor by the lists held in shopGoods.
     */
    private List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.SnAccessList> usableList = new ArrayList<>();
    private List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.SnAccessList> unusableList = new ArrayList<>();
    private ImageView closeIcon;
    private TextView unusableTab;
    private TextView usableTab;
    /**
     * Starts at -1, so the first selectTab(0) from createView is never skipped by the same-tab
     * check.
     */
    private int selectedTab = -1;
    private Button confirmButton;
    private ImageView usableIndicator;
    private ImageView unusableIndicator;
    private ImageView emptyImage;
    /**
     * Set when the selected row is tapped again to clear it, and reset when a different row is
     * tapped. It picks styleInactive instead of styleDisabled for the row at selectedIndex.
     */
    private boolean manuallyDeselected;
    OnShopCouponSelectedListener listener;

    /**
     * Index into usableList of the chosen coupon, or -1 for none. Confirm reads usableList at this
     * index, so any value other than -1 must lie within that list.
     */
    private int selectedIndex = -1;
    /**
     * Stays true until the first row tap. While it is true, binding a row whose checked flag is
     * "1" moves selectedIndex to that row, and tab switches keep the selection.
     */
    private boolean autoSelectEnabled = true;

    /**
     * Binds rows of currentList and reads and writes the dialog's selection fields directly, so
     * every selection change is followed by a full notifyDataSetChanged.
     */
    class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
        public class CouponViewHolder extends RecyclerView.ViewHolder {

            TextView ruleText;
            TextView titleText;
            TextView dateText;
            TextView limitText;
            TextView amountText;
            RelativeLayout container;
            LinearLayout checkedBadge;
            TextView remarkText;
            LinearLayout leftPanel;

            public CouponViewHolder(View itemView) {
                super(itemView);
                this.ruleText = itemView.findViewById(R.id.tvCouponRule);
                this.titleText = itemView.findViewById(R.id.tvCouponName);
                this.dateText = itemView.findViewById(R.id.tvCouponDate);
                this.limitText = itemView.findViewById(R.id.tvCouponLimit);
                this.amountText = itemView.findViewById(R.id.tvPrice);
                this.container = itemView.findViewById(R.id.rlContainer);
                this.checkedBadge = itemView.findViewById(R.id.llChecked);
                this.remarkText = itemView.findViewById(R.id.tvCouponLimitReason);
                this.leftPanel = itemView.findViewById(R.id.llContentLeft);
            }
        }

        @NonNull
        @Override
        public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the layout_ attributes on the item layout's root are not
            // applied.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_discount_coupon, null);
            return new CouponViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull CouponViewHolder couponViewHolder, final int i) {
            // Position i indexes currentList, which means the usable or unusable list depending on
            // the open tab.
            final CheckOrderResponse_284.DataBean.ShopGoodsListBean.SnAccessList selectedCoupon = currentList.get(i);
            couponViewHolder.titleText.setText(selectedCoupon.getSnName());
            couponViewHolder.dateText.setText(selectedCoupon.getStartTime() + "-" + selectedCoupon.getEndTime());
            couponViewHolder.amountText.setText(selectedCoupon.getAmount());
            couponViewHolder.ruleText.setText(selectedCoupon.getCouponRule());
            couponViewHolder.remarkText.setText(selectedCoupon.getUnUseRemark());
            // If several rows carry checked "1", the last one bound takes the selection.
            // getAdapterPosition gives the holder's current position in the adapter.
            if (autoSelectEnabled) {
                if ("1".equals(selectedCoupon.getChecked())) {
                    selectedIndex = couponViewHolder.getAdapterPosition();
                }
            }
            // On the usable tab, the selected row gets styleDisabled (or styleInactive when
            // manuallyDeselected is set) and every other row gets styleInactive. On the unusable
            // tab every row gets styleActive, the only style that shows checkedBadge.
            if (i == selectedIndex && selectedTab == 0) {
                if (!manuallyDeselected) {
                    styleDisabled(couponViewHolder);
                }else {
                    styleInactive(couponViewHolder);
                }
            } else {
                if (selectedTab == 0) {
                    styleInactive(couponViewHolder);
                } else {
                    styleActive(couponViewHolder);
                }
            }
            couponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing while the unusable tab (1) is shown.
                    if (selectedTab != 1) {
                        // Once cleared, auto-selection never comes back, so later rebinds no
                        // longer pull selectedIndex to the server-checked coupon.
                        autoSelectEnabled = false;
                        LogUtils2.DebugLog.logVerbose("点击券的下标：" + selectedIndex + "-position:" + couponViewHolder.getAdapterPosition());
                        //点击行的序号与已选中的序号不同，更换新点击的序号为已选序号
                        if (selectedIndex != couponViewHolder.getAdapterPosition()) {
                            // The position is read at tap time rather than taken from i, because
                            // the holder can be rebound to another row after this listener was
                            // set.
                            selectedIndex = couponViewHolder.getAdapterPosition();
                            manuallyDeselected = false;
                        } else {//解除选中状态
                            manuallyDeselected = true;
                            selectedIndex = -1;
                        }
                        // A full refresh is needed so that the previously selected row is restyled
                        // as well as the tapped one.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Applied to usable rows that are not selected: plain backgrounds, tier 1 text colour,
         * badge hidden.
         */
        private void styleInactive(CouponViewHolder couponViewHolder) {
            couponViewHolder.container.setBackground(loadDrawable(R.mipmap.youhuiquan_bg));
            couponViewHolder.leftPanel.setBackground(loadDrawable(R.mipmap.youhuiquan_left_bg));
            couponViewHolder.ruleText.setTextColor(getTierColor(1));
            couponViewHolder.amountText.setTextColor(getTierColor(1));
            couponViewHolder.titleText.setTextColor(getTierColor(1));
            couponViewHolder.dateText.setTextColor(getTierColor(1));
            couponViewHolder.limitText.setTextColor(getTierColor(1));
            couponViewHolder.checkedBadge.setVisibility(View.GONE);
        }

        /**
         * Tier 0 maps to white, tier 1 to ivLoginSelected, and any other value to bdDarkGray.
         */
        private int getTierColor(int i) {
            if (i == 0) {
                return loadColor(com.lkl.pay.R.color.white);
            } else if (i == 1) {
                return loadColor(R.color.ivLoginSelected);
            } else {
                return loadColor(R.color.bdDarkGray);
            }
        }

        /**
         * Applied to the selected usable row: disabled backgrounds, white (tier 0) text, badge
         * hidden.
         */
        private void styleDisabled(CouponViewHolder couponViewHolder) {
            couponViewHolder.container.setBackground(loadDrawable(R.mipmap.youhuiquan_disable_bg));
            couponViewHolder.leftPanel.setBackground(loadDrawable(R.mipmap.youhuiquan_left_disable_bg));
            couponViewHolder.ruleText.setTextColor(getTierColor(0));
            couponViewHolder.amountText.setTextColor(getTierColor(0));
            couponViewHolder.titleText.setTextColor(getTierColor(0));
            couponViewHolder.dateText.setTextColor(getTierColor(0));
            couponViewHolder.limitText.setTextColor(getTierColor(0));
            couponViewHolder.checkedBadge.setVisibility(View.GONE);
        }

        /**
         * Applied to every row on the unusable tab: selected backgrounds, tier 2 text, and the
         * checked badge shown.
         */
        private void styleActive(CouponViewHolder couponViewHolder) {
            couponViewHolder.container.setBackground(loadDrawable(R.drawable.coupon_selected_bg));
            couponViewHolder.leftPanel.setBackground(loadDrawable(R.mipmap.youhuiquan_sed_left_bg));
            couponViewHolder.ruleText.setTextColor(getTierColor(2));
            couponViewHolder.amountText.setTextColor(getTierColor(2));
            couponViewHolder.titleText.setTextColor(getTierColor(2));
            couponViewHolder.dateText.setTextColor(getTierColor(2));
            couponViewHolder.limitText.setTextColor(getTierColor(2));
            couponViewHolder.checkedBadge.setVisibility(View.VISIBLE);

        }

        @Override
        public int getItemCount() {
            // 设置RecyclerView的item数量
            return currentList.size();
        }
    }

    /**
     * Resolves any drawable resource id through the activity's resources. It is also used with
     * R.drawable ids, not only mipmaps.
     */
    private Drawable loadDrawable(int mipmap) {
        return activity.getResources().getDrawable(mipmap);
    }

    /**
     * The lists are taken from shopGoods by reference, and both must be non-null because size() is
     * called on them here and in createView. If several usable entries carry checked "1", the last
     * one ends up in selectedIndex; for example, flags "0","1","1" give 2.
     */
    public ShopCouponDialog(@NonNull Activity context, CheckOrderResponse_284.DataBean.ShopGoodsListBean shopGoods) {
        super(context);
        this.activity = context;
        this.shopGoods = shopGoods;
        usableList = shopGoods.getUseList();
        for (int i = 0; i < usableList.size(); i++) {
            if ("1".equals(usableList.get(i).getChecked())) {
                selectedIndex = i;
            }
        }
        unusableList = shopGoods.getNotUseList();
    }


    /**
     * Dispatches by view id for the two tabs, the close icon and the confirm button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNotAvailable: //不可用
                selectTab(1);
                break;
            case R.id.tvAvailable://可用
                selectTab(0);
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.btnConfirm://确定
                // The dialog is dismissed before the listener is notified. With no selection the
                // listener still fires, with "0" as the coupon id.
                dismiss();
                if (selectedIndex != -1) {
                    // selectedIndex indexes usableList, not currentList, so the reported coupon
                    // always comes from the usable list. Confirm is only visible on that tab
                    // anyway.
                    String couponSnId = usableList.get(selectedIndex).getCouponSnId();
                    LogUtils2.DebugLog.logVerbose("currentSelectedIndex:" + selectedIndex + "--couponSnId：" + usableList.get(selectedIndex).getCouponSnId());
                    listener.onCouponSelected(shopGoods.getShopId(), couponSnId);
                } else {
                    listener.onCouponSelected(shopGoods.getShopId(), "0");
                }
                break;
        }
    }

    @Override
    public void show() {
        // The content view is set after super.show(), so it replaces whatever AlertDialog
        // installed when it was shown. Each call inflates a fresh view tree and rebinds every view
        // field.
        super.show();
        View parent = createView();

        Window dialogWindow = getWindow();

        View decorView = dialogWindow.getDecorView();
        // Removing the decor padding lets the content reach the window edges.
        decorView.setPadding(0, 0, 0, 0);

        WindowManager windowManager = activity.getWindowManager();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The height is 70% of the display height; for example, 1920 px gives 1344 px. The window
        // sits at the bottom and spans the full width.
        lp.height = (int) (windowManager.getDefaultDisplay().getHeight() * 0.7);// 获取屏幕尺寸
        lp.gravity = Gravity.BOTTOM;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);

        dialogWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.bdPrettyGray));


        dialogWindow.setContentView(parent);


    }

    // 0: usable coupons tab, 1: unusable coupons tab
    private void selectTab(int tab) {
        LogUtils2.DebugLog.logVerbose("changeSelected");
        // Choosing the tab already shown returns at once, leaving its list, selection and views
        // untouched.
        if (selectedTab == tab) {
            return;
        }
        selectedTab = tab;
        // Switching tabs clears the choice. While autoSelectEnabled is still true, the server's
        // preselected index is kept.
        if (!autoSelectEnabled) {
            selectedIndex = -1;
        }
        if (tab == 0) {//可用优惠券
            usableTab.setTextColor(loadColor(R.color.ivLoginSelected));
            unusableTab.setTextColor(loadColor(R.color.bdDarkGray));
            usableIndicator.setVisibility(View.VISIBLE);
            unusableIndicator.setVisibility(View.INVISIBLE);
            // With no usable coupons, the list and the confirm button are hidden and the empty
            // image is shown. Otherwise the reverse applies.
            currentList = usableList;
            if (currentList.size() == 0) {
                confirmButton.setVisibility(View.GONE);
                couponList.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                couponList.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }
        } else {//不可用优惠券
            usableTab.setTextColor(loadColor(R.color.bdDarkGray));
            unusableTab.setTextColor(loadColor(R.color.ivLoginSelected));
            usableIndicator.setVisibility(View.INVISIBLE);
            unusableIndicator.setVisibility(View.VISIBLE);
            // Confirm is always hidden on the unusable tab, so those coupons cannot be submitted.
            confirmButton.setVisibility(View.GONE);
            currentList = unusableList;
            if (currentList.size() == 0) {
                couponList.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                couponList.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }
        }
        // Rebinding all rows picks up both the new currentList and the style that matches the new
        // tab.
        adapter.notifyDataSetChanged();
    }

    private int loadColor(int color) {
        return activity.getResources().getColor(color);
    }

    /**
     * Inflates the sheet, labels each tab with its coupon count in parentheses when that count is
     * non-zero, hooks up clicks and the adapter, and opens tab 0. It must run before selectTab,
     * which uses the views and adapter created here.
     */
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_discount_coupon, null);

        unusableTab = view.findViewById(R.id.tvNotAvailable);
        if (unusableList.size() == 0) {
            unusableTab.setText("不可用优惠券");
        } else {
            unusableTab.setText("不可用优惠券(" + unusableList.size() + ")");
        }

        unusableTab.setOnClickListener(this);
        usableTab = view.findViewById(R.id.tvAvailable);
        if (usableList.size() == 0) {
            usableTab.setText("可用优惠券");
        } else {
            usableTab.setText("可用优惠券(" + usableList.size() + ")");
        }
        usableTab.setOnClickListener(this);

        usableIndicator = view.findViewById(R.id.ivYH);
        unusableIndicator = view.findViewById(R.id.ivFYH);
        confirmButton = view.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        emptyImage = view.findViewById(R.id.ivEmptyHistory);

        closeIcon = view.findViewById(R.id.ivClose);
        closeIcon.setOnClickListener(this);

        couponList = view.findViewById(R.id.rvCouponList);
        couponList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CouponAdapter();
        couponList.setAdapter(adapter);
        // Brings the preselected coupon into view. selectedIndex indexes usableList, and that is
        // the list tab 0 is about to show.
        if (selectedIndex>=0){
            couponList.getLayoutManager().scrollToPosition(selectedIndex);
        }
        selectTab(0);
        return view;
    }


    /**
     * The listener receives the shop id and the chosen coupon's id, or "0" when nothing is
     * selected.
     */
    public void setListener(OnShopCouponSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnShopCouponSelectedListener {
        void onCouponSelected(String shopId, String couponSnId);
    }


}
