/*
 * Shows a bottom popup with two linked wheels: the first lists the day strings passed in, and the
 * second lists the time slots for whichever day is selected. The constructor dims the host
 * activity's window, builds the day-to-slots map, fills both wheels, then registers listeners that
 * keep strProvince and strCity equal to the current day and slot text. Confirming hands those two
 * strings to the listener set through setAddresskListener; cancelling clears
 * NewDateActivity.selectedDate. Every dismissal path sets the host window's alpha back to 1.
 */
package com.zalbenia.android.jscf.view;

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
import com.zalbenia.android.jscf.utils.NewDateActivity;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.wheelview.adapters.AbstractWheelTextAdapter;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelChangedListener;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelScrollListener;
import com.zalbenia.android.jscf.view.wheelview.views.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGetGoodsTimeWindow_284 extends PopupWindow {
    private TextView btn_cancel;

    private TextView tv_sure;

    private View mMenuView;

    private Activity contexts;

    private OnBirthListener onBirthListener;

    private WheelView wvProvince;

    private WheelView wvCitys;

    /**
     * Maps each day text to the slot list shown for it; filled by initCitys and read whenever the
     * day wheel changes.
     */
    private Map<String, List<String>> mCitisDatasMap = new HashMap<String, List<String>>();

    private List<String> arrProvinces = new ArrayList<String>();

    /**
     * Slot list used for every day between the first and the last.
     */
    private List<String> midTimeList;

    /**
     * Slot list used for the first day.
     */
    private List<String> firstTimeList;

    /**
     * Slot list used for the last day; when dayList has a single entry, this list replaces the
     * first-day list.
     */
    private List<String> endTimeList;

    private List<String> dayList;

    private List<String> arrCitys = new ArrayList<String>();

    private AddressTextAdapter provinceAdapter;

    private AddressTextAdapter cityAdapter;

    /**
     * Day text currently selected and passed to the listener on confirm; initProvinces replaces
     * this default with the first day when dayList is non-empty.
     */
    private String strProvince = "四川";

    /**
     * Slot text currently selected and passed on confirm; "00" is also the value set when no slot
     * is found.
     */
    private String strCity = "00";

    private OnAddressCListener onAddressCListener;

    /**
     * Largest and smallest text sizes passed to every adapter built here.
     */
    private int maxsize = 24;

    private int minsize = 18;

    protected int mCurrentYear = 2016;


    /**
     * The four lists are stored by reference, not copied: listTomoor feeds the first day,
     * listTomoorLast the middle days and listlast the last day.
     */
    public SelectGetGoodsTimeWindow_284(Activity context, List<String> listTomoor, List<String> listTomoorLast, List<String> listlast, List<String> dayList) {
        super(context);
        this.contexts = context;

        midTimeList = listTomoorLast;
        firstTimeList = listTomoor;
        endTimeList = listlast;

        this.dayList = dayList;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.new_wheelview_popwindow, null);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancle);
        tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams params = SelectGetGoodsTimeWindow_284.this.contexts.getWindow().getAttributes();
                params.alpha = 1.0f;
                SelectGetGoodsTimeWindow_284.this.contexts.getWindow().setAttributes(params);
                SelectGetGoodsTimeWindow_284.this.dismiss();
                // Cancelling also clears the shared selected-date string on NewDateActivity, which
                // the confirm path leaves untouched.
                NewDateActivity.selectedDate = "";
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams params = SelectGetGoodsTimeWindow_284.this.contexts.getWindow().getAttributes();
                params.alpha = 1.0f;
                SelectGetGoodsTimeWindow_284.this.contexts.getWindow().setAttributes(params);
                SelectGetGoodsTimeWindow_284.this.dismiss();
                // The listener is optional; with none set, confirm only closes the popup.
                if (onAddressCListener != null) {
                    onAddressCListener.onClick(strProvince,
                            strCity);
                }
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(contexts.getWindow().getDecorView().getHeight() / 2 - 50);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Dims the host window to 70% opacity while the popup is up; each close path below sets it
        // back to 1.
        WindowManager.LayoutParams params = contexts.getWindow().getAttributes();
        params.alpha = 0.7f;
        contexts.getWindow().setAttributes(params);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top edge of pop_layout marks where the visible panel starts inside the root
                // view; a finger lifted above it counts as a tap on the empty area and closes the
                // popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams params = contexts.getWindow().getAttributes();
                        params.alpha = 1f;
                        contexts.getWindow().setAttributes(params);
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including touches that do
                // not close it.
                return true;
            }
        });

        // Restores opacity however the popup closes, so a dismissal that skips the handlers above
        // still leaves the host window undimmed.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = contexts.getWindow().getAttributes();
                params.alpha = 1f;
                contexts.getWindow().setAttributes(params);
            }
        });


        wvProvince = (WheelView) mMenuView.findViewById(R.id.wv_address_province);
        wvCitys = (WheelView) mMenuView.findViewById(R.id.wv_address_city);

        // initProvinces must run before getProvinceItem, because it swaps arrProvinces to dayList
        // and sets strProvince to the first day, so the lookup finds index 0; with an empty
        // dayList the lookup falls back to its fixed index.
        initProvinces();
        provinceAdapter = new AddressTextAdapter(context, arrProvinces, getProvinceItem(strProvince), maxsize, minsize);
        wvProvince.setVisibleItems(3);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(getProvinceItem(strProvince));


        // initCitys likewise sets arrCitys to the first day's slots and strCity to the first slot
        // before getCityItem searches them, so the slot wheel starts at index 0.
        initCitys();
        cityAdapter = new AddressTextAdapter(context, arrCitys, getCityItem(strCity), maxsize, minsize);
        wvCitys.setVisibleItems(3);
        wvCitys.setViewAdapter(cityAdapter);
        wvCitys.setCurrentItem(getCityItem(strCity));


        wvProvince.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The day text becomes the key for mCitisDatasMap below, so it must match a
                // dayList entry exactly.
                String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                strProvince = currentText;

                setTextviewSize(currentText, provinceAdapter);

                // The lookup is by day text, so duplicate day strings share one entry.
                // An empty slot list for that day resets strCity to "00".
                List<String> citys = mCitisDatasMap.get(currentText);
                cityAdapter = new AddressTextAdapter(SelectGetGoodsTimeWindow_284.this.contexts, citys, 0, maxsize, minsize);
                // From the first day change on, the slot wheel shows five rows instead of the
                // three set up initially.
                wvCitys.setVisibleItems(5);
                wvCitys.setViewAdapter(cityAdapter);
                // A fresh adapter starts at slot 0, so strCity is reset here rather than left to
                // the slot wheel's change listener.
                wvCitys.setCurrentItem(0);
                strCity = citys.size() > 0 ? citys.get(0) : "00";
            }
        });

        wvProvince.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Reapplies the highlight once scrolling stops, in addition to the restyle done on
                // each change.
                String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, provinceAdapter);
            }
        });

        wvCitys.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                // Keeps strCity in step with the slot wheel so that confirm reports the slot
                // shown.
                strCity = currentText;

                setTextviewSize(currentText, cityAdapter);
            }
        });

        wvCitys.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, cityAdapter);
            }
        });

    }

    /**
     * Walks the text views the adapter has created and styles them by text equality: the matching
     * view gets size 20 and the highlight colour, and all others get size 18 and the plain colour.
     * Two rows with the same text would both be highlighted.
     */
    public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(20);
                textvew.setTextColor(Color.parseColor("#ff4e00"));
            } else {
                textvew.setTextSize(18);
                textvew.setTextColor(Color.parseColor("#323232"));
            }
        }
    }

    /**
     * Registers the receiver of the confirmed day and slot strings; a later call replaces the
     * earlier receiver.
     */
    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    /**
     * 初始化省
     */
    public void initProvinces() {


        // arrProvinces becomes the same list object as dayList; with an empty list, strProvince
        // keeps its previous value.
        arrProvinces = dayList;
        if (arrProvinces.size() > 0) {
            strProvince = dayList.get(0);
        }
    }

    /**
     * 初始化城市
     */
    public void initCitys() {

        // With three days d0, d1 and d2, the map gets d0→first list, d1→middle list and d2→end
        // list. With one day, d0 first gets the first list and then the end list overwrites it,
        // since index 0 is also the last index.
        for (int i = 0; i < dayList.size(); i++) {
            if(i==0){
                mCitisDatasMap.put(dayList.get(i),firstTimeList);
            } else {
                mCitisDatasMap.put(dayList.get(i),midTimeList);
            }
            if(i==dayList.size()-1){
                mCitisDatasMap.put(dayList.get(i),endTimeList);
            }
        }
        // The slot wheel starts on the first day's slots; an empty first list leaves strCity
        // unchanged.
        arrCitys = firstTimeList;
        if (arrCitys.size() > 0) {
            strCity = firstTimeList.get(0);
        }
    }


    /**
     * Overwrites the stored day or slot only when the argument is non-empty; the wheels are not
     * moved, so confirm reports these strings until a wheel change replaces them.
     */
    public void setAddress(String province, String city) {
        if (!(province == null || province.length() <= 0)) {
            strProvince = province;
        }
        if (!(city == null || city.length() <= 0)) {
            strCity = city;
        }
    }

    /**
     * Linear search that returns the first index whose text equals key; itemValue only mirrors i.
     * With no match, it resets strProvince to its default text and returns the fixed fallback 22.
     */
    public int getProvinceItem(String key) {
        int itemValue = 0;
        int size = arrProvinces.size();
        for (int i = 0; i < size; i++) {
            String itemKey = arrProvinces.get(i);
            if (key.equals(itemKey)) {
                itemValue = i;
                return itemValue;
            }
            ++itemValue;
        }
        strProvince = "四川";
        return 22;
    }

    /**
     * Same search over arrCitys, logging each entry through L.e; with no match, strCity becomes
     * "00" and index 0 is returned.
     */
    public int getCityItem(String key) {
        int itemValue = 0;
        int size = arrCitys.size();
        for (int i = 0; i < size; i++) {
            L.e(arrCitys.get(i));
            String itemKey = arrCitys.get(i);
            if (key.equals(itemKey)) {
                itemValue = i;
                return itemValue;
            }
            ++itemValue;
        }
        strCity = "00";
        return 0;
    }

    /**
     * Wheel adapter over a plain string list that inflates item_birth_year rows and writes each
     * text into the tempValue view; the list is held by reference, so getItemsCount reads its
     * current size on each call.
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter {
        List<String> list;

        protected AddressTextAdapter(Context context, List<String> list, int currentItem,
                                     int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, NO_RESOURCE, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index) + "";
        }

    }

    /**
     * Receives the day text and the slot text on confirm, in that order.
     */
    public interface OnAddressCListener {
        public void onClick(String province, String city);
    }

    public interface OnBirthListener {
        public void onClick(String year, String month, String day);
    }


}
