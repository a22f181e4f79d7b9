/*
 * Shows a bottom popup with two linked wheels for choosing a pickup day and a whole hour, built
 * from a minimum time and a current time given in Unix seconds. The constructor dims the host
 * activity's window. initDatas fills mProvinceDatas with delayDay day labels and mCitisDatasMap
 * with each label's hour strings, and initProvinces and initCitys copy these into the lists that
 * the two AddressTextAdapters read. Turning the day wheel swaps in that day's hours, and each
 * wheel change records its text in strProvince or strCity. On confirm the day label becomes a date
 * in mCurrentYear, which is raised by one when that date lies before the current time, and
 * OnAddressCListener receives the year, the day label and the hour.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * popupwindow的弹出窗
 */
public class SelectGetGoodsTimeWindow extends PopupWindow {
	private View mMenuView;
	// 滚动条
	private WheelView wvProvince;
	private WheelView wvCitys;

	// 日期、时间级联数据
	protected int mCurrentYear = 2016;
	/**
	 * Maps each day label, the exact string shown on the day wheel, to its hour strings such as
	 * "15:00"; the label text doubles as the key, so labels and map entries must stay in step.
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	private ArrayList<String> arrProvinces = new ArrayList<String>();
	/**
	 * Backing lists for the two adapters; arrCitys is cleared and refilled in place by initCitys,
	 * and the hour adapter holds that same list object.
	 */
	private ArrayList<String> arrCitys = new ArrayList<String>();
	private String[] mProvinceDatas;
	private JSONObject mJsonObj;

	/**
	 * Current day label and hour. Both start as placeholders: initDatas replaces strProvince with
	 * the first day label, and initCitys replaces strCity with that day's first hour, because "00"
	 * never matches an "H:00" entry.
	 */
	private String strProvince = "四川", strCity = "00";
	private AddressTextAdapter provinceAdapter;
	private AddressTextAdapter cityAdapter;

	// 取消和确认按钮
	private TextView btn_cancel, tv_sure;

	// 上下文
	private Context context;

	private OnAddressCListener onAddressCListener;
	private OnBirthListener onBirthListener;

	/**
	 * maxsize and minsize are handed to every adapter; delayDay is overwritten by the constructor
	 * and sets how many day labels are built.
	 */
	private int maxsize = 20;
	private int minsize = 18;
	private int delayDay = 15;

	/**
	 * Unix times in seconds; every use multiplies by 1000 to get milliseconds.
	 */
	private Long minTime;
	private Long currentTime;
	private TextView btnCancel;
	private TextView btnSure;
	private View lyChangeAddress;
	private View lyChangeAddressChild;
	private Activity contexts;
	/**
	 * True when minTime falls in December in GMT+8.
	 */
	private  Boolean isLastMounth=false;
	private  Boolean isLastHour=false;  //是否出过24点  如果最后一次点在23点前显示为本日

	/** 初始化界面 */
	public SelectGetGoodsTimeWindow(final Activity context, final Long strMinTime,final Long strCurrentTime,int delayDay) {
		// Order matters here: initDatas must run before initProvinces and initCitys, which read
		// the array and map it builds.
		super(context);
		this.contexts=context;
		this.minTime=strMinTime;
		this.currentTime=strCurrentTime;
		this.delayDay=delayDay;
		// 把布局文件的POPUPWINDOW转换为View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.new_wheelview_popwindow, null);

		btn_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);

		btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;  // 0.0-1.0
				context.getWindow().setAttributes(lp);
				dismiss();
				// Cancel clears the static selectedDate and does not notify onAddressCListener.
				NewDateActivity.selectedDate="";
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;  // 0.0-1.0
				context.getWindow().setAttributes(lp);
				dismiss();
				if (onAddressCListener != null) {
					// Labels start with "MM月dd日", which is six characters, so "03月05日 明天" becomes
					// "03-05".
					String strDate = strProvince.substring(0, 6).replaceAll("月","-").replaceAll("日","");
					// "00" is the placeholder set by getCityItem; it is read as the last minute of
					// the day.
					if (strCity.equals("00")) {
						strCity = "23:59";
					}
					try {

						// Example: year 2016, "12-25" and "9:00" give "2016-12-25 9:00", parsed in
						// the device's default time zone.
						String strTime =mCurrentYear+"-"+strDate +" " + strCity;
						SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
						Long selectTime= format.parse(strTime).getTime();
						// Example: the labels run into January while mCurrentYear still holds
						// December's year, so a January date parses earlier than now and the year
						// goes up by one; mCurrentYear itself is changed.
						Long b =new Long(currentTime*1000);
						// 所选时间早于当前时间时视为下一年
						if (selectTime<b){
							mCurrentYear =mCurrentYear+1;
						}

					} catch (ParseException e) {
						// On a parse failure the year stays as it is and the listener is still
						// called.
						e.printStackTrace();
					}

					// Passes the full day label, suffix included, not the trimmed date.
					onAddressCListener.onClick( mCurrentYear,strProvince,strCity);
				}
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(context.getWindow().getDecorView().getHeight()/2-50);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		//设置窗体后面颜色变深
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Dims the activity while the popup is open; every close path sets alpha back to 1.
		lp.alpha = 0.7f;  // 0.0-1.0
		context.getWindow().setAttributes(lp);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Coordinates are relative to mMenuView, so a release above the top edge of
				// pop_layout dismisses; every touch is consumed.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						WindowManager.LayoutParams lp = context.getWindow().getAttributes();
						lp.alpha = 1f;  // 0.0-1.0
						context.getWindow().setAttributes(lp);
						dismiss();
					}
				}
				return true;
			}
		});
		//消失时恢复背景透明度
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Covers dismissals that do not pass through the handlers above.
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;  // 0.0-1.0
				context.getWindow().setAttributes(lp);
			}
		});

		wvProvince = (WheelView) mMenuView.findViewById(R.id.wv_address_province);
		wvCitys = (WheelView) mMenuView.findViewById(R.id.wv_address_city);
		String strtime;
		SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd");
		// minTime is formatted as a GMT+8 date, and characters 5 to 6 of "yyyy-MM-dd" (the month)
		// set isLastMounth.
		Long minTime =new Long(strMinTime*1000);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		strtime= format.format(minTime);
		if (strtime.substring(5,7).equals("12")){
			isLastMounth=true;
		}else {
			isLastMounth=false;
		}
		initJsonData();
		// Builds labels and hours; it must come before the two init calls below.
		initDatas();

		initProvinces();
		// strProvince now holds the first label from initDatas, so the day wheel opens at index 0.
		provinceAdapter = new AddressTextAdapter(context, arrProvinces, getProvinceItem(strProvince), maxsize, minsize);
		wvProvince.setVisibleItems(3);
		wvProvince.setViewAdapter(provinceAdapter);
		wvProvince.setCurrentItem(getProvinceItem(strProvince));

		// Fills arrCitys with the first day's hours and moves strCity off its placeholder to the
		// first hour, so getCityItem then returns 0.
		initCitys(mCitisDatasMap.get(strProvince));
		cityAdapter = new AddressTextAdapter(context, arrCitys, getCityItem(strCity), maxsize, minsize);
		wvCitys.setVisibleItems(3);
		wvCitys.setViewAdapter(cityAdapter);
		wvCitys.setCurrentItem(getCityItem(strCity));


		wvProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Each day change rebuilds the hour wheel from the new day's list and resets it to
				// the first hour, dropping the earlier hour choice.
				String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
				strProvince = currentText;
				setTextviewSize(currentText, provinceAdapter);
				String[] citys = mCitisDatasMap.get(currentText);
				initCitys(citys);
				cityAdapter = new AddressTextAdapter(context, arrCitys, 0, maxsize, minsize);
				// After the first day change the hour wheel shows five items instead of three.
				wvCitys.setVisibleItems(5);
				wvCitys.setViewAdapter(cityAdapter);
				wvCitys.setCurrentItem(0);
				strCity = citys[0];
			}
		});

		wvProvince.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Reapplies the highlight to the item the wheel stopped on.
				String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, provinceAdapter);
			}
		});

		wvCitys.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// An hour change only records the hour; the day is left unchanged.
				String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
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

	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}

	public void setBirthdayListener(OnBirthListener onAddressCListener) {
		this.onBirthListener = onAddressCListener;
	}

	public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
		// Matching is by text: every TextView in the adapter's getTestViews list whose text equals
		// the given item gets the larger size and accent colour, and all others get the smaller
		// size and plain colour.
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
	 * This is the only listener called on confirm; without it, confirm just dismisses.
	 */
	public void setAddresskListener(OnAddressCListener onAddressCListener) {
		this.onAddressCListener = onAddressCListener;
	}

	/**
	 * 地址选择接口
	 *
	 */
	public interface OnAddressCListener {
		/**
		 * province is the full day label, and city is an hour such as "15:00", or "23:59" when the
		 * placeholder was left.
		 */
		void onClick(int year,String province, String city);
	}

	/**
	 * 生成可选日期及每天可选的整点时间
	 */
	private void initDatas() {
		try {
			SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat format2=new SimpleDateFormat("yyyy-MM-dd");
			Long c =new Long(currentTime*1000);
			format2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			// currentTime is reduced to its GMT+8 calendar date; midnight of that date is then
			// parsed with format, which still uses the default zone at this point, giving
			// currentUnitTime in seconds.
			String strC= format2.format(c)+" 00:00:00";

			//转成unitime
			Date d1 = new Date();
			Long currentUnitTime = format.parse(strC).getTime()/1000;
			Long Tomorrow =currentUnitTime+60*60*24;
			Long AfterTomorrow =currentUnitTime+60*60*24*2;
			Long after3 =currentUnitTime+60*60*24*3;
			String todayTag;
			// todayTag places minTime relative to that midnight: 1 today, 2 tomorrow, 3 the day
			// after, 4 otherwise. The first test is strict, so a minTime exactly at midnight gets
			// 4.
			if (currentUnitTime<minTime&&minTime<Tomorrow){
				todayTag="1";
			}else if (minTime>=Tomorrow&&minTime<AfterTomorrow){
				todayTag="2";
			}else if (minTime<after3&&minTime>=AfterTomorrow){
				todayTag="3";
			}else {
				todayTag="4";
			}
			String strtime;
			// Formatting and then parsing with the same GMT+8 pattern gives a Date at minTime's
			// instant to the second; Calendar.getInstance below reads its fields in the default
			// zone.
			Long bminTime =new Long(minTime*1000);
			format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			strtime= format.format(bminTime);
			Date mTime = format.parse(strtime);

			SimpleDateFormat format1=new SimpleDateFormat("MM月dd日");
			// Each pass starts again from minTime and adds i to the day of month; the lenient
			// Calendar rolls any overflow into the next month, so day 30 plus 3 in a 31-day month
			// becomes the 2nd.
			mProvinceDatas = new String[delayDay];
			for (int i = 0; i < delayDay; i++) {
				Calendar cal1 = Calendar.getInstance();//使用日历类
				cal1.setTime(mTime);
				// initTime ends up as the last hour offered on a truncated final day: minTime's
				// hour for tag 1, otherwise one less but not below 0.
				int initTime = cal1.get(Calendar.HOUR_OF_DAY);
				int day =cal1.get(Calendar.DAY_OF_MONTH)+i;
				mCurrentYear = cal1.get(Calendar.YEAR);
				cal1.set(Calendar.DAY_OF_MONTH,day);
				int firstDayTime;
				// Today starts at the first whole hour after minTime, so 14:30 gives 15; later
				// days start at minTime's own hour.
				if (todayTag.equals("1")){
				firstDayTime = cal1.get(Calendar.HOUR_OF_DAY)+1;  //获取24h时制的小时

				}else {
					firstDayTime = cal1.get(Calendar.HOUR_OF_DAY);  //获取24h时制的小时
					initTime = Math.max(initTime-1, 0);
				}

				// 24 occurs only for tag 1 at 23:xx. The calendar is rebuilt from minTime plus one
				// hour, so every label moves one day later and initTime becomes that new hour.
				if (firstDayTime ==24){
					Date newDate = format.parse(format.format(bminTime+60*60*1000));
					cal1 = Calendar.getInstance();
					cal1.setTime(newDate);
					initTime=cal1.get(Calendar.HOUR_OF_DAY);  //获取24h时制的小时
					day =cal1.get(Calendar.DAY_OF_MONTH)+i;
					mCurrentYear = cal1.get(Calendar.YEAR);
					cal1.set(Calendar.DAY_OF_MONTH,day);
				}
				if (i == 0) {
					if (todayTag.equals("1")){
						mProvinceDatas[0] = format1.format(cal1.getTime())+" 今天";
					}else  if (todayTag.equals("2")){
						mProvinceDatas[0] = format1.format(cal1.getTime())+" 明天";
					}else  if (todayTag.equals("3")){
						mProvinceDatas[0] = format1.format(cal1.getTime())+" 后天";
					}else{
						mProvinceDatas[0] = ""+format1.format(cal1.getTime());
					}
					String[] citys;
					// Example: a first hour of 15 gives 9 entries, 15:00 to 23:00.
					if (firstDayTime != 24) {
						citys = new String[24-firstDayTime];
						int b = 0;
						for (int a = firstDayTime; a < 24;) {
							citys[b] = a + ":00";
							b++;
							a++;
						}
						isLastHour=false;
					} else {
						// After rolling past midnight the whole next day is offered and labelled
						// 明天, and isLastHour makes the later labels shift their suffixes one step.
						citys = new String[24];
						int b = 0;
						for (int a = 0; a < 24;) {
							citys[b] = a + ":00";
							b++;
							a++;
						}
						mProvinceDatas[0] = format1.format(cal1.getTime())+" 明天";
						isLastHour=true;
					}
					mCitisDatasMap.put(mProvinceDatas[i], citys);
					// The first day becomes the default selection.
					strProvince = mProvinceDatas[i];
				} else if (i == 1) {
					// The second day's suffix follows todayTag and moves one step further when
					// isLastHour is set.
					if (todayTag.equals("1")){
						if (isLastHour){
							mProvinceDatas[1] = format1.format(cal1.getTime())+" 后天";
						}else {
							mProvinceDatas[1] = format1.format(cal1.getTime())+" 明天";
						}
					}else  if (todayTag.equals("2")){
						if (isLastHour){
							mProvinceDatas[1] = ""+format1.format(cal1.getTime());
						}else {
							mProvinceDatas[1] = format1.format(cal1.getTime())+" 后天";
						}

					}else  if (todayTag.equals("3")){
						mProvinceDatas[1] = ""+format1.format(cal1.getTime());
					}else{
						mProvinceDatas[1] = ""+format1.format(cal1.getTime());
					}
					// With only two days the second day is the last one: its suffix is dropped and
					// its hours end at initTime, or at 23 after a roll-over. Example: tag 1 with
					// minTime 14:30 gives 0:00 to 14:00, 15 entries.
					if(delayDay==2){
						mProvinceDatas[i] = "" + format1.format(cal1.getTime());
						if(isLastHour){
							initTime=23;
						}
						String[] citys = new String[initTime+1];
						int b = 0;
						for (int a = 0; a <= initTime;) {
							citys[b] = a + ":00";
							b++;
							a++;
						}
						mCitisDatasMap.put(mProvinceDatas[i], citys);
					}else {
						String[] citys = new String[24];
						int b = 0;
						for (int a = 0; a < 24;) {
							citys[b] = a + ":00";
							b++;
							a++;
						}
						mCitisDatasMap.put(mProvinceDatas[i], citys);

					}


				} else if (i == 2) {
					if (todayTag.equals("1")){
						if (isLastHour){
							mProvinceDatas[2] = ""+format1.format(cal1.getTime());
						}else {
							mProvinceDatas[2] = format1.format(cal1.getTime())+" 后天";
						}
					}else  if (todayTag.equals("2")){
						mProvinceDatas[2] = ""+format1.format(cal1.getTime());
					}else  if (todayTag.equals("3")){
						mProvinceDatas[2] = ""+format1.format(cal1.getTime());
					}else{
						mProvinceDatas[2] = ""+format1.format(cal1.getTime());
					}
					// The third day always gets all 24 hours.
					String[] citys = new String[24];
					int b = 0;
					for (int a =0; a < 24;) {
						citys[b] = a + ":00";
						b++;
						a++;
					}
					mCitisDatasMap.put(mProvinceDatas[i], citys);

				} else if (i == 14){   //第15天不显示24小时  到24点时间恰好0点
					// Index 14 is truncated like the two-day case for any delayDay; with delayDay
					// 15 it is the last day.
					mProvinceDatas[i] = ""+format1.format(cal1.getTime());
					if(isLastHour){
						initTime=23;
					}
					String[] citys = new String[initTime+1];
					int b = 0;
					for (int a = 0; a <= initTime;) {
						citys[b] = a + ":00";
						b++;
						a++;
					}

					mCitisDatasMap.put(mProvinceDatas[i], citys);
				}else{
					// Every other day offers 0:00 through 23:00.
					mProvinceDatas[i] = ""+format1.format(cal1.getTime());
					String[] citys = new String[24];
					int b = 0;
					for (int a = 0; a < 24;) {
						citys[b] = a + ":00";
						b++;
						a++;
					}
					mCitisDatasMap.put(mProvinceDatas[i], citys);
				}
			}
		} catch (ParseException e) {
			// A parse failure stops the build early, leaving mProvinceDatas null or only partly
			// filled.
			e.printStackTrace();
		}

	}

	public void initProvinces() {
		// Needs initDatas to have run; appends to arrProvinces in label order without clearing it.
		int length = mProvinceDatas.length;
		for (int i = 0; i < length; i++) {
			arrProvinces.add(mProvinceDatas[i]);
		}
	}

	/**
	 * 根据日期wheel的当前项的值更新时间wheel的值
	 * 
	 * @param citys
	 */
	public void initCitys(String[] citys) {
		// A null array falls back to the hours stored for strProvince.
		if (citys != null) {
			arrCitys.clear();
			int length = citys.length;
			for (int i = 0; i < length; i++) {
				arrCitys.add(citys[i]);
			}
		} else {
			String[] initCitys = mCitisDatasMap.get(strProvince);
			arrCitys.clear();
			int length = initCitys.length;
			for (int i = 0; i < length; i++) {
				arrCitys.add(initCitys[i]);
			}
		}
		// Keeps strCity in the list: when the current hour is absent it becomes the first entry,
		// so "00" turns into "15:00".
		if (arrCitys != null && arrCitys.size() > 0) {
			if (!arrCitys.contains(strCity)) {
				strCity = arrCitys.get(0);
			}
		}
	}

	/**
	 * 设置地址的Tag
	 * 
	 * @param province
	 * @param city
	 */
	public void setAddress(String province, String city) {
		// Changes only the values read on confirm; the wheels do not move. Null or empty arguments
		// keep the current value.
		if (province != null && province.length() > 0 ) {
			strProvince = province;
		} 
		if (city != null && city.length() > 0 ) {
			strCity = city;
		}
	}

	/** 地址数据的adapter */
	private class AddressTextAdapter extends AbstractWheelTextAdapter {
		/**
		 * Held by reference, so when initCitys refills arrCitys the adapter sees the new items.
		 */
		ArrayList<String> list;

		protected AddressTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
			// Each item is inflated from item_birth_year, with its text set in tempValue.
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
			return "" + list.get(index);
		}
	}

	public int getProvinceItem(String currentProvince) {
		// Returns the index of the first matching label. With no match, strProvince is reset to
		// its initial placeholder and the fixed index 22 is returned, whatever the number of
		// labels.
		int index = 0;
		int size = arrProvinces.size();
		for (int i = 0; i < size; i++) {
			if (currentProvince.equals(arrProvinces.get(i))) {
				return index;
			} else {
				index++;
			}
		}
		strProvince="四川";
		return 22;
	}

	public int getCityItem(String currentCity) {
		int index = 0;
		int size = arrCitys.size();
		for (int i = 0; i < size; i++) {
			// Logs every entry it compares.
			L.e(arrCitys.get(i));
			if (currentCity.equals(arrCitys.get(i))) {
				return index;
			} else {
				index++;
			}
		}
		// With no match, strCity goes back to the "00" placeholder, which confirm reads as 23:59,
		// and index 0 is selected.
		strCity="00";
		return 0;
	}

	private void initJsonData() {
	}

}
