/*
 * Bottom-sheet dialog that lets the user pick at most one platform coupon from a usable list, with
 * a second tab that lists unusable coupons for viewing only. The constructor takes both lists and
 * preselects the last usable coupon whose checked flag is "1". show() builds fresh views through
 * createContentView, which opens the usable tab via selectTab. selectTab points displayedCoupons
 * at one list for CouponAdapter to render, while selectedPosition, autoSelectEnabled and
 * deselected are shared by the tabs, the adapter and its row click handler. Confirm reports the
 * chosen coupon's couponSnId, or "0" when nothing is chosen, to the listener given to setListener.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.response.CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.List;

public class PlatCouponDialog extends AlertDialog implements View.OnClickListener {
    OnPlatCouponSelectedListener listener;
    /**
     * This initial empty list is replaced by the constructor argument; the same goes for
     * unusableCoupons.
     */
    private List<CouponPlatSnAccessListBean> usableCoupons = new ArrayList();
    private List<CouponPlatSnAccessListBean> unusableCoupons = new ArrayList();
    private TextView tabUsable, tabUnusable;
    private ImageView indicatorUsable, indicatorUnusable;
    private ImageView closeButton;
    private Button confirmButton;
    private ImageView emptyImage;
    /**
     * Refers to usableCoupons or unusableCoupons itself rather than a copy; the adapter reads it
     * for both the item count and binding.
     */
    private List<CouponPlatSnAccessListBean> displayedCoupons = new ArrayList();

    private static final int USABLE = 0;
    private static final int UNUSABLE = 1;
    /**
     * -1 stands for no tab yet, so the first selectTab(USABLE) call is not skipped by the same-tab
     * guard.
     */
    private int selectedTab = -1;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;

    private Activity activity;

    public PlatCouponDialog(Activity context, List<CouponPlatSnAccessListBean> usableCoupons,
                            List<CouponPlatSnAccessListBean> unusableCoupons) {
        super(context);
        this.activity = context;
        this.usableCoupons = usableCoupons;
        this.unusableCoupons = unusableCoupons;
        // When several coupons are flagged, the last one wins; flags "0","1","1" give
        // selectedPosition 2.
        for (int i = 0; i < usableCoupons.size(); i++) {
            String checked = usableCoupons.get(i).getChecked();
            if ("1".equals(checked))
                selectedPosition = i;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.plat_coupon_close:
                dismiss();
                break;
            case R.id.tvUnusable:
                selectTab(UNUSABLE);
                break;
            case R.id.tvUsable:
                selectTab(USABLE);
                break;
            case R.id.btnConfirm://选择优惠券确认的时候才需要调用的
                dismiss();
                // selectedPosition is used as an index into usableCoupons. dismiss() has already
                // run, so the listener is called after the dialog is closed.
                if (selectedPosition != -1) {
                    String couponSnId = usableCoupons.get(selectedPosition).getCouponSnId();
                    listener.onCouponSelected(couponSnId);
                } else {
                    listener.onCouponSelected("0");
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Because a new layout is inflated on every show, the tabs, adapter and tab selection are
        // rebuilt each time the dialog opens.
        View view = createContentView();

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager manager = activity.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        // The sheet takes 70% of the display height in pixels; a 1920 px display gives a height of
        // 1344.
        double height = manager.getDefaultDisplay().getHeight();
        params.height = (int) (height * 0.7);
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        window.setAttributes(params);
        window.setBackgroundDrawable(activity.getResources().getDrawable(R.color.dialog_sale_hall_drawable));
        window.setContentView(view);

    }

    private Drawable loadDrawable(int res) {
        return activity.getResources().getDrawable(res);
    }

    private void selectTab(int which) {
        LogUtils2.DebugLog.logVerbose("changeSelected");
        // Tapping the tab that is already active does nothing, so it neither clears the selection
        // nor rebinds the list.
        if (selectedTab == which) return;
        selectedTab = which;
        // Until the user has tapped a coupon, the preselected position survives a tab switch.
        // After the first tap, switching tabs clears the choice.
        if (!autoSelectEnabled) {
            selectedPosition = -1;
        }
        if (which == USABLE) {
            tabUsable.setTextColor(loadColor(R.color.ivLoginSelected));
            tabUnusable.setTextColor(loadColor(R.color.gray2));
            indicatorUsable.setVisibility(View.VISIBLE);
            indicatorUnusable.setVisibility(View.INVISIBLE);
            displayedCoupons = usableCoupons;
            // An empty usable list hides both the list and the confirm button and shows the empty
            // image instead.
            if (displayedCoupons.size() == 0) {
                confirmButton.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }
        } else {
            tabUsable.setTextColor(loadColor(R.color.gray2));
            tabUnusable.setTextColor(loadColor(R.color.ivLoginSelected));
            indicatorUsable.setVisibility(View.INVISIBLE);
            indicatorUnusable.setVisibility(View.VISIBLE);
            // Confirm is always hidden on the unusable tab, because nothing there can be chosen.
            confirmButton.setVisibility(View.GONE);
            displayedCoupons = unusableCoupons;
            if (displayedCoupons.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }
        }
        // Full refresh is needed because displayedCoupons now points at the other list.
        adapter.notifyDataSetChanged();
    }

    private int loadColor(int res) {
        return activity.getResources().getColor(res);
    }

    //-1:一开始啥都没有 position:代表选中的position
    private int selectedPosition = -1;
    /**
     * Stays true until the user first taps a row on the usable tab. While it is true, binding
     * keeps deriving the selection from the checked flags.
     */
    private boolean autoSelectEnabled = true;
    /**
     * Set when the user taps the currently selected coupon to clear it, and reset when a different
     * coupon is picked.
     */
    private boolean deselected;

    public View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_plat_coupon, null);
        tabUnusable = (TextView) view.findViewById(R.id.tvUnusable);
        // The count is appended only when the list is non-empty, e.g. three entries give
        // "不可用优惠券(3)"; the usable tab below follows the same rule.
        if (unusableCoupons.size() == 0) {
            tabUnusable.setText("不可用优惠券");
        } else {
            tabUnusable.setText("不可用优惠券" + "(" + unusableCoupons.size() + ")");
        }
        tabUnusable.setOnClickListener(this);

        tabUsable = (TextView) view.findViewById(R.id.tvUsable);
        if (usableCoupons.size() == 0) {
            tabUsable.setText("可用优惠券");
        } else {
            tabUsable.setText("可用优惠券" + "(" + usableCoupons.size() + ")");
        }


        tabUsable.setOnClickListener(this);

        indicatorUsable = (ImageView) view.findViewById(R.id.ivUsableIndicator);
        indicatorUnusable = (ImageView) view.findViewById(R.id.ivUnusableIndicator);
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        emptyImage = (ImageView) view.findViewById(R.id.ivEmpty);
        closeButton = (ImageView) view.findViewById(R.id.plat_coupon_close);
        closeButton.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);

        // Scrolls to the preselected coupon so it is in view when the list first appears.
        if (selectedPosition >= 0)
            recyclerView.getLayoutManager().scrollToPosition(selectedPosition);

        // Must come after all the findViewById lookups above, because selectTab styles those views
        // and calls notifyDataSetChanged on the adapter.
        selectTab(USABLE);

        return view;
    }

    public void setListener(OnPlatCouponSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen coupon's couponSnId, or "0" when the user confirms with nothing
     * selected.
     */
    public interface OnPlatCouponSelectedListener {
        void onCouponSelected(String couponSnId);
    }

    /**
     * Renders whatever displayedCoupons currently points to. Each row's look comes from
     * selectedTab, selectedPosition and deselected, and tapping a row changes the selection.
     */
    class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

        @Override
        public int getItemCount() {
            return displayedCoupons.size();
        }

        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_plat_coupon, null);
            return new CouponViewHolder(view);
        }

        /**
         * Maps a style code to a color: 0 is white, 1 is the highlight color, and any other value
         * is gray.
         */
        private int getTextColor(int type) {
            if (type == 0) {
                return loadColor(com.lkl.pay.R.color.white);
            } else if (type == 1) {
                return loadColor(R.color.ivLoginSelected);
            } else {
                return loadColor(R.color.gray2);
            }
        }

        /**
         * Light background with highlight-colored text and no remark row; used for usable rows
         * that are not the current selection.
         */
        private void applyCheckedStyle(CouponViewHolder viewHolder) {
            viewHolder.containerRelative.setBackground(loadDrawable(R.drawable.coupon_ligth));
            viewHolder.containerLinear.setBackground(loadDrawable(R.drawable.coupon_lightcenter_bg));
            viewHolder.couponRule.setTextColor(getTextColor(1));
            viewHolder.price.setTextColor(getTextColor(1));
            viewHolder.snName.setTextColor(getTextColor(1));
            viewHolder.timeRange.setTextColor(getTextColor(1));
            viewHolder.unitLabel.setTextColor(getTextColor(1));
            viewHolder.remarkLayout.setVisibility(View.GONE);
        }

        /**
         * Dark background with white text; used for the selected usable row.
         */
        private void applyUsableStyle(CouponViewHolder viewHolder) {
            viewHolder.containerRelative.setBackground(loadDrawable(R.drawable.coupon_bg1126));
            viewHolder.containerLinear.setBackground(loadDrawable(R.drawable.coupon_dark_bg));
            viewHolder.couponRule.setTextColor(getTextColor(0));
            viewHolder.price.setTextColor(getTextColor(0));
            viewHolder.snName.setTextColor(getTextColor(0));
            viewHolder.timeRange.setTextColor(getTextColor(0));
            viewHolder.unitLabel.setTextColor(getTextColor(0));
            viewHolder.remarkLayout.setVisibility(View.GONE);
        }

        /**
         * Gray background and text, and shows the remark row that explains why the coupon cannot
         * be used.
         */
        private void applyUnusableStyle(CouponViewHolder viewHolder) {
            viewHolder.containerRelative.setBackground(loadDrawable(R.drawable.coupon_gray));
            viewHolder.containerLinear.setBackground(loadDrawable(R.drawable.coupon_gray_bg));
            viewHolder.couponRule.setTextColor(getTextColor(2));
            viewHolder.price.setTextColor(getTextColor(2));
            viewHolder.snName.setTextColor(getTextColor(2));
            viewHolder.timeRange.setTextColor(getTextColor(2));
            viewHolder.unitLabel.setTextColor(getTextColor(2));
            viewHolder.remarkLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBindViewHolder(final CouponViewHolder viewHolder, int i) {
            CouponPlatSnAccessListBean plat = displayedCoupons.get(i);
            viewHolder.snName.setText(plat.getSnName());
            viewHolder.timeRange.setText(plat.getStartTime() + "-" + plat.getEndTime());
            viewHolder.price.setText(plat.getAmount());
            viewHolder.couponRule.setText(plat.getCouponRule());
            viewHolder.unUseRemark.setText(plat.getUnUseRemark());
            // While auto-select is on, every bind of a flagged row moves the selection to that
            // row, so the selection follows the checked flags until the first user tap.
            if (autoSelectEnabled && "1".equals(plat.getChecked())) {
                selectedPosition = viewHolder.getAdapterPosition();
            }

            // On the usable tab with selectedPosition 1, row 1 gets the dark style and rows 0 and
            // 2 the light one. On the unusable tab every row is gray.
            if (i == selectedPosition && selectedTab == USABLE) {
                if (!deselected) {
                    applyUsableStyle(viewHolder);
                } else {
                    applyCheckedStyle(viewHolder);
                }
            } else if (selectedTab == USABLE) {
                applyCheckedStyle(viewHolder);
            } else {
                applyUnusableStyle(viewHolder);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the unusable tab leave the selection unchanged; the list still
                    // refreshes below.
                    if (selectedTab != UNUSABLE) {
                        autoSelectEnabled = false;
                        LogUtils2.DebugLog.logVerbose("点击券的下标：" + selectedPosition + "-position:" + viewHolder.getAdapterPosition());
                        // Tapping another row selects it, and tapping the selected row clears the
                        // selection. With row 2 selected, tapping row 2 gives -1, and confirm then
                        // sends "0".
                        if (selectedPosition != viewHolder.getAdapterPosition()) {
                            selectedPosition = viewHolder.getAdapterPosition();
                            deselected = false;
                        } else {
                            deselected = true;
                            selectedPosition = -1;
                        }
                    }
                    // Rebinding every row restyles the previously selected row as well as the
                    // newly tapped one.
                    adapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Holds the views of one item_plat_coupon row, looked up once when the holder is created.
         */
        public class CouponViewHolder extends RecyclerView.ViewHolder {
            TextView couponRule;
            TextView snName;
            TextView timeRange;
            TextView unitLabel;
            TextView price;
            RelativeLayout containerRelative;
            LinearLayout remarkLayout;
            TextView unUseRemark;
            LinearLayout containerLinear;

            public CouponViewHolder(View itemView) {
                super(itemView);
                couponRule = (TextView) itemView.findViewById(R.id.tvTitle);
                snName = (TextView) itemView.findViewById(R.id.tvSNName);
                timeRange = (TextView) itemView.findViewById(R.id.tvTimeRange);
                unitLabel = (TextView) itemView.findViewById(R.id.tvCurrencyUnit);
                price = (TextView) itemView.findViewById(R.id.tvPrice);
                containerRelative = (RelativeLayout) itemView.findViewById(R.id.rlContainer);
                remarkLayout = (LinearLayout) itemView.findViewById(R.id.llUnusbaleRemark);
                unUseRemark = (TextView) itemView.findViewById(R.id.tvUnusableRemark);
                containerLinear = (LinearLayout) itemView.findViewById(R.id.llContainer);
            }
        }


    }
}
