/*
 * A bottom popup with two linked wheels, province and city, built from name lists the caller
 * passes in. The constructor inflates the layout and dims the host activity window to 0.7 alpha.
 * It fills the province wheel through initProvinces and the city wheel through initCities, then
 * wires the listeners. Turning the province wheel looks up that province's list in cityMap, swaps
 * in a fresh city adapter and resets the city to its first entry. Both wheels keep
 * selectedProvince and selectedCity current and re-highlight the visible rows; confirm hands the
 * pair to the registered listener, and every dismissal restores alpha 1.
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
import com.zalbenia.android.jscf.utils.NewDateActivity;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.wheel.adapters.AbstractWheelAdapter;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelChangedListener;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelScrollListener;
import com.zalbenia.android.jscf.view.wheelview.views.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressPickerPopup extends PopupWindow {

	private Activity activity;
	private View contentView;

	private TextView cancelView;
	private TextView confirmView;

	private int provinceIndex;
	private WheelView provinceWheel;
	private WheelView cityWheel;

	private TextWheelAdapter provinceAdapter;
	private TextWheelAdapter cityAdapter;

	/**
	 * May stay null; the confirm handler checks for null before calling it, so a popup with no
	 * listener just closes.
	 */
	private OnAddressSelectedListener listener;
	/**
	 * These four lists are kept by reference; initCities shares them as cityMap values, and
	 * initProvinces makes provinces the same list as provinceNames.
	 */
	private List<String> middleCities;
	private List<String> firstCities;
	private List<String> lastCities;
	private List<String> provinceNames;

	/**
	 * Call order matters: initProvinces must run before findProvinceIndex and initCities before
	 * findCityIndex, because both searches walk lists that those calls fill. The dimming is
	 * applied here, when the popup is built, not when it is shown.
	 */
	public AddressPickerPopup(final Activity activity,List<String> firstCities,List<String> middleCities, List<String> lastCities, List<String> provinceNames) {
		super(activity);
		this.activity = activity;
		this.middleCities = middleCities;
		this.firstCities = firstCities;
		this.lastCities = lastCities;
		this.provinceNames= provinceNames;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.address_picker_popup, null);

		cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

		confirmView = (TextView) contentView.findViewById(R.id.tv_confirm);

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cancel restores full alpha and closes the popup. It is the only path that also
				// clears the static NewDateActivity.selectedDate.
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	            lp.alpha = 1f;
	            activity.getWindow().setAttributes(lp);
	            dismiss();
				NewDateActivity.selectedDate="";// 清除

			}
		});
		confirmView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Alpha is restored here and again by the dismiss listener. The listener then
				// receives whatever the wheel handlers or the init methods last stored.
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	            lp.alpha = 1f;
	            activity.getWindow().setAttributes(lp);
	            dismiss();

				if (listener != null) {
					listener.onAddressSelected(selectedProvince,selectedCity);
				}

			}
		});

		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		// The height comes from the decor view's height at construction time, e.g. a 1920-pixel
		// decor view gives 1920 / 2 - 50 = 910 pixels.
		setHeight(activity.getWindow().getDecorView().getHeight() / 2 - 50);

		setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);

		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// Dims the whole activity behind the popup; each close path sets alpha back to 1.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.7f;
		activity.getWindow().setAttributes(lp);

		contentView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The touch y is measured in contentView's coordinates, so a finger lifted above
				// the top edge of R.id.dateselect (the dimmed strip over the wheels) closes the
				// popup. Returning true consumes every touch on contentView.
				int height = contentView.findViewById(R.id.dateselect).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			            lp.alpha = 1f;
			            activity.getWindow().setAttributes(lp);
		                dismiss();
					}
				}
				return true;
			}
		});

		// Runs on every dismissal, including ones this class does not start, so the host window is
		// never left dimmed.
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	            lp.alpha = 1f;
	            activity.getWindow().setAttributes(lp);
			}
		});

		provinceWheel =  (WheelView) contentView.findViewById(R.id.province);

		cityWheel = (WheelView) contentView.findViewById(R.id.city);

		// Sets provinces and makes the first name the selected province, so the search just below
		// normally finds index 0.
		initProvinces();

		provinceAdapter = new TextWheelAdapter(activity, provinces, findProvinceIndex(selectedProvince),itemTextSize,selectedItemTextSize);
		provinceWheel.setVisibleItems(3);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.setCurrentItem(findProvinceIndex(selectedProvince));


		// cities is still empty until this runs; afterwards it is firstCities, which matches the
		// first province chosen above.
		initCities();
		cityAdapter = new TextWheelAdapter(activity, cities, findCityIndex(selectedCity),itemTextSize,selectedItemTextSize);
		cityWheel.setVisibleItems(3);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(findCityIndex(selectedCity));

		// Only this handler swaps the city list. The new adapter starts at item 0 with 5 visible
		// rows (3 at startup), and selectedCity is reset to that list's first entry. An empty city
		// list makes get(0) throw IndexOutOfBoundsException.
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				DebugLog.logVerbose("wvProvince：onChanged");
				String province = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
				selectedProvince = province;
				highlightItem(province,provinceAdapter);

				List<String> cities = cityMap.get(province);
				cityAdapter = new TextWheelAdapter(AddressPickerPopup.this.activity, cities, 0,itemTextSize,selectedItemTextSize);
				cityWheel.setVisibleItems(5);
				cityWheel.setViewAdapter(cityAdapter);
				cityWheel.setCurrentItem(0);
				selectedCity=cities.get(0);
			}
		});
		// Re-highlights after a fling settles, because the set of shown views changes while the
		// wheel scrolls.
		provinceWheel.addScrollingListener(new OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					DebugLog.logVerbose("wvProvince：onScrollingFinished");
					// provinceIndex tracks the wheel's current item.
					provinceIndex = wheel.getCurrentItem();
					String province = (String) provinceAdapter.getItemText(provinceIndex);
					highlightItem(province,provinceAdapter);

				}
		});

		// Keeps selectedCity in step with the city wheel, so confirm reports the row shown under
		// the selection.
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				DebugLog.logVerbose("wvCitys：onChanged");
				String city = (String) cityAdapter.getItemText(wheel.getCurrentItem());
				selectedCity=city;
				highlightItem(city,cityAdapter);
			}
		});

		cityWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				DebugLog.logVerbose("wvCitys：onScrollingFinished");
				String city = (String) cityAdapter.getItemText(wheel.getCurrentItem());
				highlightItem(city,cityAdapter);

			}
		});

	}

	public void setAddresskListener(OnAddressSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnAddressSelectedListener {
		public void onAddressSelected(String province,String city);
	}

	/**
	 * Keys are province names and values are one of the three city lists. Field initializers run
	 * before the constructor body, so this map and the lists below already exist when the
	 * constructor uses them, even though they are declared later.
	 */
	private Map<String,List<String>> cityMap = new HashMap<String,List<String>>();

	private List<String> provinces = new ArrayList<String>();
	/**
	 * With an empty name list, selectedProvince keeps its field default.
	 */
	public void initProvinces() {
		 provinces = provinceNames;
		if (provinces.size() > 0)
			selectedProvince = provinceNames.get(0);
	}



	/**
	 * Walks only the views the adapter has on screen and compares their text to the given name. A
	 * match gets size 20 and the highlight colour; every other row gets size 18 and the normal
	 * colour. Rows that are off screen are left untouched. The same method serves both wheels.
	 */
	public void highlightItem(String city, TextWheelAdapter adapter) {
		ArrayList<View> arrayList = adapter.getShownViews();// 当前已显示的项
		int size = arrayList.size();
		String curriImte = city;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			String currText = textvew.getText().toString();
			if (curriImte.equals(currText)) {
				textvew.setTextSize(20);
				textvew.setTextColor(Color.parseColor("#ff4e00"));
			} else {
				textvew.setTextSize(18);
				textvew.setTextColor(Color.parseColor("#323232"));
			}

		}
	}

	/**
	 * Linear search; the counter always equals the loop position, so it returns the first matching
	 * index. With no match it puts back the fixed default province name and returns 22.
	 */
	public int findProvinceIndex(String selectedProvince) {
		int provinceIndex = 0;
		int size = provinces.size();
		for (int i = 0; i < size; i++) {
			if (selectedProvince.equals(provinces.get(i))) {
				return provinceIndex;
			} else {
				provinceIndex++;
			}
		}
		this.selectedProvince = "四川";
		return 22;
	}


	private List<String> cities= new ArrayList<String>();
	private int itemTextSize = 24;
	private int selectedItemTextSize = 18;
	private String selectedProvince = "四川";
	private String selectedCity = "00";
	/**
	 * Maps each province to a list by position. For names [A, B, C, D], A gets firstCities, D gets
	 * lastCities, and B and C share middleCities. With a single name, that name takes firstCities,
	 * because the i == 0 branch is checked first.
	 */
	public void initCities() {
		for(int i = 0;i<provinceNames.size();i++){
			if(i == 0)
				cityMap.put(provinceNames.get(i),firstCities);
			else if(i == provinceNames.size()-1)
				cityMap.put(provinceNames.get(i),lastCities);
			else
				cityMap.put(provinceNames.get(i),middleCities);
		}
		cities = firstCities;
		if (cities.size() > 0)
			selectedCity = firstCities.get(0);
	}


	/**
	 * Logs each entry while searching. With no match it puts selectedCity back to "00" and returns
	 * 0.
	 */
	public int findCityIndex(String selectedCity) {
		int cityIndex = 0;
		int size = cities.size();
		for (int i = 0; i < size; i++) {
			DebugLog.logVerbose(cities.get(i));
			if (selectedCity.equals(cities.get(i))) {
				return cityIndex;
			} else {
				cityIndex++;
			}
		}
		this.selectedCity = "00";
		return 0;
	}
	/**
	 * Backs a wheel with a list of strings, drawing each row from R.layout.wheel_item and its
	 * R.id.text view. The currentItem passed in tells the base adapter which row is selected when
	 * the adapter is created.
	 */
	private class TextWheelAdapter extends AbstractWheelAdapter {
		List<String> items;

		protected TextWheelAdapter(Context context, List<String> items, int currentItem,int itemTextSize,int selectedItemTextSize) {
			super(context, R.layout.wheel_item, NO_RESOURCE, currentItem,itemTextSize,selectedItemTextSize);
			this.items = items;
			setItemTextResource(R.id.text);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Concatenating with "" turns each entry into a String, so a null entry shows as the
			// text "null".
			return items.get(index) + "";
		}
	}
}
