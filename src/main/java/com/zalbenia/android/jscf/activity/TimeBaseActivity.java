/*
 * Builds a 15-day hourly booking schedule from two epoch-second times and flattens it into lookup
 * tables that subclasses read. loadSchedule first places the current time (todayTime) relative to
 * the start of the day holding selTime. That gives a day category, which sets how the first three
 * days are labelled and where the first day's hours begin. It then builds day, hour and station
 * models, with the first day starting at or after the current hour and the last day ending at it.
 * It copies them into dayLabels, hoursByDay, stationsByHour and stationIds, plus the first day,
 * hour and station labels.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Activity;

import com.zalbenia.android.jscf.widget.dateview.model.CityModel;
import com.zalbenia.android.jscf.widget.dateview.model.DistrictModel;
import com.zalbenia.android.jscf.widget.dateview.model.ProvinceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class TimeBaseActivity extends Activity {
    /**
     * Day labels in schedule order, filled at the end of loadSchedule; each is also a key in
     * hoursByDay.
     */
    protected String[] dayLabels;
    /**
     * Maps a day label to its hour labels, written as the hour plus ":00" with no zero padding,
     * such as "9:00".
     */
    protected Map<String, String[]> hoursByDay = new HashMap<String, String[]>();
    /**
     * Keyed by day label plus hour label; like the other maps it is only added to in this class,
     * so a second loadSchedule call keeps keys from the first.
     */
    protected Map<String, String[]> stationsByHour = new HashMap<String, String[]>();
    /**
     * Maps a station name to its code; a repeated name overwrites the earlier entry.
     */
    protected Map<String, String> stationIds = new HashMap<String, String>();
    /**
     * Label of the first day, set together with firstHourLabel and stationName from the first
     * day's first hour and station.
     */
    protected String todayLabel;
    protected String firstHourLabel;
    protected String stationName = "";
    /**
     * Rebuilt from the current time on every day of the loop and then moved forward by that day's
     * offset.
     */
    Calendar calendar;//用来装日，月，年
    /**
     * Hour of the current time, reread each day; on the last day it is the last hour listed,
     * inclusive.
     */
    int currentHour;
    int startHour;
    protected int year = 2016;
    int dayOfMonth;

    /**
     * One of "1" to "4", chosen at the start of loadSchedule: "1" when the current time lies in
     * the selected day, "2" and "3" for the next two days, "4" for anything else.
     */
    String dayCategory = "1";


    //加载时间框
    protected void loadSchedule(Long todayTime, Long selTime) {
        // Both arguments are epoch seconds; todayTime is used as the current time and selTime
        // picks the selected day.
        List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

        getAssets();
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            // Multiplied by 1000 because SimpleDateFormat.format takes epoch milliseconds, which
            // it accepts as a Number.
            Long pickDay = new Long(selTime * 1000);
            sdf2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // The date is taken in GMT+8 and midnight is appended, so any selTime within a day
            // gives that day's "yyyy-MM-dd 00:00:00".
            String pickDayTime = sdf2.format(pickDay) + " 00:00:00";

            Date d = new Date();
            // sdf has no time zone set yet, so this midnight is read in the device's default zone;
            // its GMT+8 zone is set only further down, and moving that call above this line would
            // change todayL.
            Long todayL = sdf.parse(pickDayTime).getTime() / 1000;

            // One day is 86400 seconds; these three marks bound the selected day and the two days
            // after it.
            Long tomorrowL = todayL + 86400;
            Long afterTomorrowL = todayL + 86400 * 2;
            Long endAfterTomorrowL = todayL + 86400 * 3;

            // Example: with todayL = T and todayTime = T + 100000, the first test fails and the
            // second holds (T + 86400 <= T + 100000 < T + 172800), so the category is "2". A
            // todayTime at or before T, or three or more days after it, falls to "4".
            if (todayL < todayTime && todayTime < tomorrowL) {
                dayCategory = "1";
            } else if (todayTime >= tomorrowL && todayTime < afterTomorrowL) {
                dayCategory = "2";
            } else if (todayTime < endAfterTomorrowL && todayTime >= afterTomorrowL) {
                dayCategory = "3";
            } else {
                dayCategory = "4";
            }

            Long millodayTime = new Long(todayTime * 1000);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // The round trip through GMT+8 text gives a Date at the same instant as todayTime, to
            // the second.
            String ddday = sdf.format(millodayTime);//当前时间yyyy-MM-dd HH:mm:ss
            Date today = sdf.parse(ddday);
            //当前日期
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
            //15天请求期限
            for (int i = 0; i < 15; i++) {
                ProvinceModel province = new ProvinceModel();//第一行日期
                //用Calendar 进行日期比较判断
                calendar = Calendar.getInstance();
                calendar.setTime(today);
                currentHour = calendar.get(Calendar.HOUR_OF_DAY);//当前小时
                // Calendar is lenient by default, so a DATE past the month's end rolls over; for
                // example, day 30 plus 5 in a 31-day month becomes day 4 of the next month.
                dayOfMonth = calendar.get(Calendar.DATE) + i;     //获取dayOfMonth,并叠加
                year = calendar.get(Calendar.YEAR);//当前年
                calendar.set(Calendar.DATE, dayOfMonth);//根据请求天数叠加日期
                //计算开始小时
                if (dayCategory.equals("1")) {
                    // In category "1" the first day starts at the next full hour, so at 14:20 it
                    // lists 15:00 to 23:00. Otherwise it starts at the current hour and the last
                    // day stops one hour earlier. currentHour is reread on each pass, so the
                    // decrement never builds up.
                    startHour = calendar.get(Calendar.HOUR_OF_DAY) + 1;
                } else {
                    startHour = calendar.get(Calendar.HOUR_OF_DAY);
                    currentHour = currentHour - 1;
                }

                List<CityModel> cityList = new ArrayList<CityModel>();//第二行时间集
                // A fresh districtList is started after each hour is attached, so each hour's
                // district list holds only that hour's station.
                List<DistrictModel> districtList = new ArrayList<DistrictModel>();//第三行地点集
                //日期录入
                if (i == 0) {
                    if (dayCategory.equals("1")) {
                        province.setName(dateFormat.format(calendar.getTime()) + " 今天");
                    } else if (dayCategory.equals("2")) {
                        province.setName(dateFormat.format(calendar.getTime()) + " 明天");
                    } else if (dayCategory.equals("3")) {
                        province.setName(dateFormat.format(calendar.getTime()) + " 后天");
                    } else {
                        province.setName(dateFormat.format(calendar.getTime()) + "");
                    }

                    //时间录入
                    for (int k = startHour; k < 24; k++) {
                        CityModel city = new CityModel();
                        city.setName(k + ":00");
                        //地点录入

                            DistrictModel district = new DistrictModel();
                            district.setName("南京");
                            district.setZipcode("1001");
                            districtList.add(district); //地点

                        city.setDistrictList(districtList);
                        cityList.add(city);  //时间
                        // Called on every hour with the same list, so the last call leaves the day
                        // holding all of its hours.
                        province.setCityList(cityList);//行
                        districtList = new ArrayList<DistrictModel>();
                    }

                    // When startHour is 24 (category "1" during hour 23), the hour loop adds
                    // nothing and setCityList is never called before this day is stored.
                    provinceList.add(province);

                } else if (i == 1) {
                    if (dayCategory.equals("1")) {
                        province.setName(dateFormat.format(calendar.getTime()) + " 明天");
                    } else if (dayCategory.equals("2")) {
                        province.setName(dateFormat.format(calendar.getTime()) + " 后天");
                    } else if (dayCategory.equals("3")) {
                        province.setName(dateFormat.format(calendar.getTime()) + "");
                    } else {
                        province.setName(dateFormat.format(calendar.getTime()) + "");
                    }

                    //时间录入
                    for (int k = 0; k < 24; k++) {
                        CityModel city = new CityModel();
                        city.setName(k + ":00");
                        //地点录入

                            DistrictModel district = new DistrictModel();
                            district.setName("南京");
                            district.setZipcode("1001");
                            districtList.add(district); //地点

                        city.setDistrictList(districtList);
                        cityList.add(city);  //时间
                        province.setCityList(cityList);//行
                        districtList = new ArrayList<DistrictModel>();
                    }


                    provinceList.add(province);

                } else if (i == 2) {
                    if (dayCategory.equals("1")) {
                        province.setName(dateFormat.format(calendar.getTime()) + " 后天");
                    } else if (dayCategory.equals("2")) {
                        province.setName(dateFormat.format(calendar.getTime()) + "");
                    } else if (dayCategory.equals("3")) {
                        province.setName(dateFormat.format(calendar.getTime()) + "");
                    } else {
                        province.setName(dateFormat.format(calendar.getTime()) + "");
                    }

                    //时间录入
                    for (int k = 0; k < 24; k++) {
                        CityModel city = new CityModel();
                        city.setName(k + ":00");
                        //地点录入
                        DistrictModel district = new DistrictModel();
                        district.setName("南京");
                        district.setZipcode("1001");
                        districtList.add(district); //地点

                        city.setDistrictList(districtList);
                        cityList.add(city);  //时间
                        province.setCityList(cityList);//行
                        districtList = new ArrayList<DistrictModel>();
                    }

                    provinceList.add(province);

                } else if (i == 14) {
                    // On the last day the hours run from 0 up to and including currentHour.
                    // Together with the first day this covers 24 hours, e.g. at hour 14 in
                    // category "1": 15..23 plus 0..14. It uses a different fixed station name from
                    // the other days.
                    province.setName(dateFormat.format(calendar.getTime()) + "");

                    //时间录入
                    for (int k = 0; k <= currentHour; k++) {
                        CityModel city = new CityModel();
                        city.setName(k + ":00");
                        //地点录入

                            DistrictModel district = new DistrictModel();
                            district.setName("长江汇");
                            district.setZipcode("1001");
                            districtList.add(district); //地点

                        city.setDistrictList(districtList);
                        cityList.add(city);  //时间
                        province.setCityList(cityList);//行
                        districtList = new ArrayList<DistrictModel>();
                    }
                    provinceList.add(province);
                } else {
                    // Days 3 to 13 get a plain month-day label and all 24 hours.
                    province.setName(dateFormat.format(calendar.getTime()) + "");

                    //时间录入
                    for (int k = 0; k < 24; k++) {
                        CityModel city = new CityModel();
                        city.setName(k + ":00");
                        //地点录入

                            DistrictModel district = new DistrictModel();
                            district.setName("南京");
                            district.setZipcode("1001");
                            districtList.add(district); //地点

                        city.setDistrictList(districtList);
                        cityList.add(city);  //时间
                        province.setCityList(cityList);//行
                        districtList = new ArrayList<DistrictModel>();
                    }

                    provinceList.add(province);
                }
            }

            if (!provinceList.isEmpty()) {
                // If the first day has no hours, only todayLabel changes and the hour and station
                // labels keep their earlier values.
                todayLabel = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    firstHourLabel = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    stationName = districtList.get(0).getName();
                    String zipCode = districtList.get(0).getZipcode();
                }
            }

            dayLabels = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                dayLabels[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] districtNames = new String[districtList.size()];
                    DistrictModel[] districtArray = new DistrictModel[districtList.size()];//地点
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        // Every station in this schedule carries the code "1001", so stationIds
                        // ends with one entry per distinct station name.
                        stationIds.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtArray[k] = districtModel;
                        districtNames[k] = districtModel.getName();
                    }
                    // The key is the day label followed by the hour label, such as "07月15日9:00",
                    // so each day keeps its own stations for that hour.
                    stationsByHour.put(dayLabels[i] + cityNames[j], districtNames);
                }
                // Keyed by the same label as dayLabels[i], so a day label from dayLabels can be
                // used here and as the prefix of a stationsByHour key.
                hoursByDay.put(provinceList.get(i).getName(), cityNames);//hoursByDay = （日期=时分）
            }
        } catch (Throwable e) {
            // Any failure, including a ParseException from either parse, is printed and swallowed,
            // leaving the fields as far as they had been filled.
            e.printStackTrace();
        }
    }
}
