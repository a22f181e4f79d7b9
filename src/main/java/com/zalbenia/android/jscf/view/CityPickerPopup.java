/*
 * Shows a popup with a three-row wheel of the given city strings and reports the chosen one to a
 * listener on confirm. The constructor inflates the layout, wires cancel and confirm, sizes the
 * window from the decor view's height, dims the host activity to alpha 0.7 and fills the wheel
 * through CityWheelAdapter. initCities must run before indexOfCity, because indexOfCity searches
 * the cities field that initCities fills. selectedCity is shared state: initCities seeds it with
 * the first city, the wheel change listener overwrites it, and the confirm button hands it to the
 * OnAddressSelectedListener. Cancel, confirm, an outside touch and the dismiss listener each set
 * the activity alpha back to 1.
 */
package com.zalbenia.android.jscf.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.wheel.adapters.AbstractWheelAdapter;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelChangedListener;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelScrollListener;
import com.zalbenia.android.jscf.view.wheelview.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class CityPickerPopup extends PopupWindow {
    private Activity activity;
    private View contentView;
    private WheelView wheelView;
    private TextView cancelView;
    private TextView confirmView;

    private CityWheelAdapter adapter;
    /**
     * Replaced in initCities by the caller's list itself, not a copy; that same list then backs
     * the adapter.
     */
    private List<String> cities = new ArrayList<String>();
    private List<String> cityList;

    /**
     * Stays empty until initCities picks the first city. It remains empty for an empty list, and
     * indexOfCity resets it to empty whenever it finds no match.
     */
    private String selectedCity = "";
    /**
     * These sizes go both to the adapter and to highlightSelected, so the wheel's first look and
     * later re-highlighting use the same values.
     */
    private int selectedTextSize = 20;
    private int normalTextSize = 18;

    private OnAddressSelectedListener addressListener;

    /**
     * Only one listener is kept, and a later call replaces the earlier one. With null, confirm
     * just closes the popup.
     */
    public void setOnAddressCListener(OnAddressSelectedListener onAddressListener) {
        this.addressListener = onAddressListener;
    }

    public interface OnAddressSelectedListener {
        public void onAddressSelected(String address);
    }

    public CityPickerPopup(Activity activity, List<String> cityList) {
        super(activity);

        this.activity = activity;
        this.cityList = cityList;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_city_picker, null);

        cancelView = (TextView) contentView.findViewById(R.id.city_picker_cancel_tv);
        confirmView = (TextView) contentView.findViewById(R.id.city_picker_confirm_tv);
        // Cancel closes the popup without notifying the listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = CityPickerPopup.this.activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                CityPickerPopup.this.activity.getWindow().setAttributes(lp);
                CityPickerPopup.this.dismiss();
            }
        });
        // Confirm dismisses first and then passes the current selectedCity, which is empty when
        // the list was empty.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = CityPickerPopup.this.activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                CityPickerPopup.this.activity.getWindow().setAttributes(lp);
                CityPickerPopup.this.dismiss();

                if (addressListener != null) {
                    addressListener.onAddressSelected(selectedCity);
                }
            }
        });

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        int height = activity.getWindow().getDecorView().getHeight() / 2 - 50;

        // The height comes from the decor view's current height; for 1920 pixels it is 1920 / 2 -
        // 50 = 910.
        this.setHeight(height);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopAnimation);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置背景透明度


        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The activity is dimmed here in the constructor, not when the popup is shown.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top edge of rl_pop_layout, in contentView coordinates,
                // counts as a touch outside the picker and closes it. Returning true consumes
                // every touch on contentView, including those that do not close it.
                int height = contentView.findViewById(R.id.rl_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams lp = CityPickerPopup.this.activity.getWindow().getAttributes();
                        lp.alpha = 1f;
                        CityPickerPopup.this.activity.getWindow().setAttributes(lp);
                        dismiss();
                    }
                }
                return true;
            }
        });


        //监听关闭事件
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = CityPickerPopup.this.activity.getWindow().getAttributes();
                lp.alpha = 1f;
                CityPickerPopup.this.activity.getWindow().setAttributes(lp);
            }
        });

        wheelView = (WheelView) contentView.findViewById(R.id.city_wheel);


        // This must run before indexOfCity and before the adapter is built, since both read the
        // cities list it assigns. A null cityList fails here on size().
        initCities();
        // With a non-empty list selectedCity is the first city, so the current item is 0. With an
        // empty list indexOfCity("") finds nothing and yields 100.
        adapter = new CityWheelAdapter(activity, cities, indexOfCity(selectedCity),
                selectedTextSize, normalTextSize);
        wheelView.setVisibleItems(3);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(indexOfCity(selectedCity));
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                LogUtils2.DebugLog.logVerbose("wvProvince：onChanged");
                // The label is read through the adapter, so selectedCity holds exactly the shown
                // text, for example "null" for a null entry.
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                selectedCity = currentText;
                highlightSelected(currentText, adapter);
            }
        });
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                LogUtils2.DebugLog.logVerbose("wvProvince：onScrollingStarted");
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                LogUtils2.DebugLog.logVerbose("wvProvince：onScrollingFinished");
                // Highlighting is only re-applied once scrolling stops; selectedCity keeps the
                // value the change listener last set.
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, adapter);
            }
        });


    }

    /**
     * Enlarges and colours #ff4e00 every view the adapter holds whose text equals selectedText. The
     * rest get the normal size and #323232. Duplicate city names are all highlighted.
     */
    public void highlightSelected(String selectedText, CityWheelAdapter adapter) {

        // Every view the adapter returns must be a TextView or the cast fails. selectedText must
        // be non-null, because equals is called on it.
        ArrayList<View> lstViews = adapter.getTextViews();
        int nSize = lstViews.size();
        for (int i = 0; i < nSize; i++) {
            TextView lView = (TextView) lstViews.get(i);
            String txt = lView.getText().toString();
            if (selectedText.equals(txt)) {
                lView.setTextSize(selectedTextSize);
                lView.setTextColor(Color.parseColor("#ff4e00"));
            } else {
                lView.setTextSize(normalTextSize);
                lView.setTextColor(Color.parseColor("#323232"));
            }
        }
    }


    /**
     * Only the reference is copied, so later changes to the caller's list are seen by indexOfCity
     * and by the adapter.
     */
    public void initCities() {
        cities = cityList;
        if (cities.size() > 0) {
            selectedCity = cityList.get(0);
        }

    }

    /**
     * A linear search returns the first index whose text equals city; for example, "B" in [A, B,
     * B] gives 1. With no match it clears selectedCity as a side effect and returns 100, whatever
     * the list size. city must be non-null.
     */
    public int indexOfCity(String city) {
        int i = 0;
        int len = cities.size();
        for (i = 0; i < len; i++) {
            if (city.equals(cities.get(i))) {
                return i;
            }
        }
        selectedCity = "";
        return 100;
    }

    /**
     * Wheel adapter over the shared city list. The item layout and text view id come from
     * resources, and the parent class receives the current item and both text sizes.
     */
    private class CityWheelAdapter extends AbstractWheelAdapter {
        List<String> items;

        protected CityWheelAdapter(Context context, List<String> items, int currentItem,
                                   int currentTextSize, int normalTextSize) {
            super(context, R.layout.layout_city_picker_item, NO_RESOURCE, currentItem,
                    currentTextSize, normalTextSize);
            this.items = items;
            setItemTextResource(R.id.layout_city_item_tv);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            View view = super.getItemView(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending an empty string turns a null entry into the text "null" instead of
            // throwing.
            return items.get(index) + "";
        }
    }


}
