/*
 * Builds three linked wheel pickers (hour, minute and a booking period list) from views in a given
 * layout, and limits their choices by the current clock when the picker is set to today.
 * Construction runs initView and then sets up the hour, minute and period wheels in that order,
 * since every update reads the shared Calendar and the wheel fields that initView assigns.
 * Choosing an hour rebuilds the minute wheel, so the minute floor follows that hour. isCurrentDay
 * is read only when an update method runs, so changing it takes effect once updateHours,
 * updateMinutes and updateInterval are called again.
 */
package com.zallanix.hwks.views.timepick;

import android.content.Context;
import android.view.View;

import com.zallanix.hwks.R;
import com.zallanix.hwks.utils.Tools;
import com.zallanix.hwks.views.timepick.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小时、分钟及预约时段的滚轮选择
 */
public class TimeWheelNew {
    /**
     * 时段名称（不限时段、8:00~10:00 ... 20:00~22:00 以及上午、下午、晚上）到时段标识的映射
     */
    public static Map<String, String> selectFlagMap = new HashMap<>();


    static {
        // Keys match the labels that updateInterval builds, such as "8:00~10:00" with no leading
        // zero, so any value from getCurrentInterval can be looked up here.
        selectFlagMap.put("不限时段", "1");
        selectFlagMap.put("8:00~10:00", "2");
        selectFlagMap.put("10:00~12:00", "3");
        selectFlagMap.put("12:00~14:00", "4");
        selectFlagMap.put("14:00~16:00", "5");
        selectFlagMap.put("16:00~18:00", "6");
        selectFlagMap.put("18:00~20:00", "7");
        selectFlagMap.put("20:00~22:00", "8");
        selectFlagMap.put("上午", "15");
        selectFlagMap.put("下午", "16");
        selectFlagMap.put("晚上", "17");
    }

    WheelViewNew hour;
    WheelViewNew minute;
    private int limitHours; // 限制的 起始时段， 如当前时间为 10:00 限制limitHours = 11
    private ArrayWheelAdapter<String> mInterval;
    WheelViewNew interval;

    TimeWheelAdapter mHourAdapter;
    TimeWheelAdapter mMinuteAdapter;

    private boolean isCurrentDay;
    private Calendar calendar;

    Context mContext;

    public TimeWheelNew(View view) {
        mContext = view.getContext();
        initialize(view);
    }

    public void initialize(View view) {

        initView(view);

        initHour();
        initMinute();
        initInterval();
    }

    private void initInterval() {

        updateInterval();
    }

    void initView(View view) {
        calendar = Calendar.getInstance();     // 当前时间
        hour = view.findViewById(R.id.hour);
        minute = view.findViewById(R.id.minute);
        interval = view.findViewById(R.id.interval);

        hour.setCyclic(false);
        minute.setCyclic(false);
        interval.setCyclic(false);

        // The hour wheel shows ":" after its value so the two wheels read as one time.
        hour.setLabel(":");
        minute.setLabel("");
    }


    void initHour() {

        updateHours();
        hour.setCurrentItem(0);
        hour.setCyclic(false);
        hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The hour text is parsed back to a number, because updateMinutes compares it with
                // limitHours to decide whether the half-hour floor applies.
                updateMinutes(Tools.parseInt(getCurrentHour()));
            }
        });
    }


    void initMinute() {
        // -1 means no hour has been chosen yet, which updateMinutes treats as the first listed
        // hour.
        updateMinutes(-1);
        minute.setCurrentItem(0);
        minute.setCyclic(false);
    }

    public void updateHours() {

        // When the day is today, the first hour is now+1 if fewer than 30 minutes have passed and
        // now+2 otherwise: 10:20 starts the wheel at 11 and 10:40 starts it at 12.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int startHour = 8;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        if (isCurrentDay) {
            if (minutes < 30) {
                limitHours = hour + 1;
            } else {
                limitHours = hour + 2;
            }
            hour = limitHours;
        } else {
            hour = 8;
        }
        // The start is capped at 20, so at 19:40 the limit is 21 but the wheel still starts at 20.
        if (hour < 21) {
            startHour = hour;
        } else {
            startHour = 20;
        }
        mHourAdapter = new TimeWheelAdapter(startHour, 21);
        this.hour.setAdapter(mHourAdapter);
    }

    public void setIsCurrentDay(boolean isCurrentDay) {
        this.isCurrentDay = isCurrentDay;
    }

    /**
     * 时间选择器根据当前时间组装
     */
    public void updateInterval() {
        // The calendar is refreshed here, so the minute read later by updateMinutes comes from the
        // most recent update call.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final List<String> mIntervalStr = new ArrayList<>();
        mIntervalStr.add("不限时段");
        if (isCurrentDay) {
            // Both branches start at the next even hour after now, and not before 8: 14:xx and
            // 15:xx both list 16:00~18:00 first.
            if (hour % 2 == 0) { //偶数
                int i = Math.max(hour + 2, 8);
                while (i < 22) {
                    mIntervalStr.add(i + ":00~" + (i + 2) + ":00");
                    i = i + 2;
                }
            } else { //奇数
                int i = Math.max(hour + 1, 8);
                while (i < 22) {
                    mIntervalStr.add(i + ":00~" + (i + 2) + ":00");
                    i = i + 2;
                }
            }
        } else {
            int i = 8;
            while (i < 22) {
                mIntervalStr.add(i + ":00~" + (i + 2) + ":00");
                i = i + 2;
            }
        }
        List<String> mList = new ArrayList<>();
        mList.add("上午");
        mList.add("下午");
        mList.add("晚上");
        if (isCurrentDay) {
            // Each check removes the first remaining entry, so the checks must stay in this order:
            // at 17:xx morning and afternoon are gone, and at 22:xx the list is empty.
            if (hour >= 11) { //上午
                mList.remove(0);
            }
            if (hour >= 17) { //下午
                mList.remove(0);
            }
            if (hour >= 22) { //晚上
                mList.remove(0);
            }
        }
        mIntervalStr.addAll(mList);

        mInterval = new ArrayWheelAdapter<>(mIntervalStr);
        interval.setAdapter(mInterval);
    }

    /**
     * selectedHour is the selected hour, or -1 for the first build before any hour is chosen.
     */
    public void updateMinutes(int selectedHour) {


        int start = 0;
        // The calendar is not refreshed here, so this is the minute from the last updateHours or
        // updateInterval call.
        int curMinute = calendar.get(Calendar.MINUTE);

        // 判断是否是 当前 小时，是就限制30分钟 比如当前为11:20 则当前小时设置的最小分钟数为 11:50
        if (isCurrentDay && (selectedHour == -1 || selectedHour == limitHours)) {

            // At 11:20 the floor is 50; at 11:40 it is 70, which wraps to 10, and the limit hour
            // is then 13.
            start = curMinute + 30;
            if (start >= 60) {
                start -= 60;
            }
        }
        mMinuteAdapter = new TimeWheelAdapter(start, 59, 0);
        minute.setAdapter(mMinuteAdapter);
    }


    public String getCurrentHour() {
        return (String) hour.getCurrentItemValue();
    }


    /**
     * The result is always one of the labels built in updateInterval, all of which are keys of
     * selectFlagMap.
     */
    public String getCurrentInterval() {
        return (String) interval.getCurrentItemValue();
    }

    public String getCurrentMinute() {
        return (String) minute.getCurrentItemValue();
    }


}
