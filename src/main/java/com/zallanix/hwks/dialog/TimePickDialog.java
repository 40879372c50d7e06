/*
 * Builds its whole content in init, so init has to run before the dialog is shown and before any
 * button can be tapped. Init shows either the hour and minute wheels or the interval wheel, fills
 * the day wheel with yyyy-MM-dd strings and hands the time wheels to TimeWheelNew. After that,
 * each change of day selection, and one explicit call in init, reruns updateDay so the time wheels
 * match the day. OK packs the chosen day and time into a TimePickerEntity, dismisses the dialog
 * and calls the listener's ok; cancel dismisses the dialog and calls cancle.
 */
package com.zallanix.hwks.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.zallanix.hwks.R;
import com.zallanix.hwks.entity.TimePickerEntity;
import com.zallanix.hwks.views.timepick.ArrayWheelAdapter;
import com.zallanix.hwks.views.timepick.TimeWheelNew;
import com.zallanix.hwks.views.timepick.WheelViewNew;
import com.zallanix.hwks.views.timepick.listener.OnItemSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择送达日期和时间. type is read as the result's istimer: 1 shows the hour and minute wheels
 * (a timed choice), any other type the interval wheel (a time slot, by TimeWheelNew.selectFlagMap).
 * Days: today and the 6 days after it, or from the LimitTime's min to max day (months 1..12).
 */
public class TimePickDialog extends Dialog {

    private static final int DAYS = 7;

    private final Activity activity;
    private onTimeSelectListener listener;
    private TimeWheelNew timeWheel;
    private WheelViewNew day;
    private boolean isTiming;
    /**
     * The current date in the day wheel's format; updateDay compares the selected day against it
     * to flag the current day.
     */
    private String today;

    public TimePickDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
        // Back presses and outside taps do not close the dialog, so the ok and cancel buttons are
        // the way out.
        setCancelable(false);
    }

    public TimePickDialog setOnTimeSelectListener(onTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public TimePickDialog init(int type, LimitTime limitTime) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_pick, null);
        setContentView(view);
        // Only type 1 gives the timed layout; 0 or any other value gets the interval wheel.
        isTiming = type == 1;
        view.findViewById(R.id.hour).setVisibility(isTiming ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.minute).setVisibility(isTiming ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.interval).setVisibility(isTiming ? View.GONE : View.VISIBLE);
        timeWheel = new TimeWheelNew(view);

        // The fixed locale keeps the digits Western whatever the device locale is, which keeps the
        // string comparison below valid.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Taken from the real clock before calendar may be moved to the min day below.
        today = format.format(calendar.getTime());
        Calendar end = Calendar.getInstance();
        if (limitTime == null) {
            // Only end moves, and calendar stays on now, so the first day listed is today.
            end.add(Calendar.DAY_OF_MONTH, DAYS - 1);
        } else {
            // Calendar months are 0-based, hence the -1, so minMonth 3 means March. The calendar
            // is lenient, so an out-of-range day rolls over: month 2 day 30 in a non-leap year
            // gives March 2.
            calendar.set(limitTime.minYear, limitTime.minMonth - 1, limitTime.minDay);
            end.set(limitTime.maxYear, limitTime.maxMonth - 1, limitTime.maxDay);
        }
        // Formatting drops the time of day, so the loop includes the last day whatever hour end
        // holds.
        String last = format.format(end.getTime());
        List<String> days = new ArrayList<>();
        // The strings sort as the dates do.
        for (String d = format.format(calendar.getTime()); d.compareTo(last) <= 0; d = format.format(calendar.getTime())) {
            days.add(d);
            // Calendar arithmetic carries over month and year ends, so the 31st of one month is
            // followed by the 1st of the next.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        day = view.findViewById(R.id.day);
        // Non-cyclic, so scrolling stops at the first and last day instead of wrapping round.
        day.setCyclic(false);
        day.setAdapter(new ArrayWheelAdapter<>(days));
        day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDay();
            }
        });
        // setAdapter selects the first day without calling onItemSelected, so the time wheels are
        // built here for it once.
        updateDay();

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so it is the wheel's final position; an empty day list gives
                // null.
                String date = (String) day.getCurrentItemValue();
                if (date == null) {
                    return; // no day between min and max
                }
                TimePickerEntity entity = new TimePickerEntity();
                entity.setTiming(isTiming);
                entity.setDelivery_date(date);
                if (isTiming) {
                    // Joins the hour and minute values with a colon, as TimeWheelNew returns them.
                    entity.setDelivery_timing_time(timeWheel.getCurrentHour() + ":" + timeWheel.getCurrentMinute());
                } else {
                    entity.setSelectFlag(TimeWheelNew.selectFlagMap.get(timeWheel.getCurrentInterval()));
                }
                dismiss();
                if (listener != null) {
                    listener.ok(entity);
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.cancle();
                }
            }
        });
        return this;
    }

    /**
     * Rebuilds the time wheels for the chosen day; today limits them to what can still be booked.
     */
    private void updateDay() {
        // A null current item, which happens when there are no days, counts as not today.
        timeWheel.setIsCurrentDay(today.equals(day.getCurrentItemValue()));
        timeWheel.updateHours();
        timeWheel.updateMinutes(-1);
        timeWheel.updateInterval();
    }

    /**
     * Bounds of the day range for init, with months 1-based. A field left unset stays 0, which the
     * lenient Calendar rolls back, so day 0 becomes the last day of the previous month.
     */
    public static class LimitTime {
        private int minYear, minMonth, minDay;
        private int maxYear, maxMonth, maxDay;

        public void setMinYear(int minYear) {
            this.minYear = minYear;
        }

        public void setMinMonth(int minMonth) {
            this.minMonth = minMonth;
        }

        public void setMinDay(int minDay) {
            this.minDay = minDay;
        }

        public void setMaxYear(int maxYear) {
            this.maxYear = maxYear;
        }

        public void setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
        }

        public void setMaxDay(int maxDay) {
            this.maxDay = maxDay;
        }
    }

    /**
     * Tapping OK with a day selected calls ok, cancel calls cancle, and tapping OK with no day
     * calls neither.
     */
    public interface onTimeSelectListener {
        void ok(TimePickerEntity entity);

        void cancle();
    }
}
