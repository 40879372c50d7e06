/*
 * Drives chooseDate under Robolectric by opening the date dialog, turning its wheels with
 * synthetic touches, fling calls or setCurrentItem, then pressing ok or cancel and reading the map
 * the callback got. The dialog field holds the dialog being tested. open or a test sets it from
 * ShadowDialog, and wheel and ok look views up in it, so one of them must run first. Expected
 * dates come from the device clock through day, and expected times through today.
 */
package com.zallanix.hwks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.zallanix.hwks.rn.NativeApi;
import com.zallanix.hwks.views.timepick.WheelViewNew;
import com.zallanix.hwks.views.timepick.listener.LoopViewNewGestureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChooseDateTest {
    private final NativeApi api = JsSide.start().module("NativeApi");
    private final JsSide.Calls cb = new JsSide.Calls();
    private Dialog dialog;

    private WheelViewNew open(int type) {
        // setTime 0 is sent with no min or max keys; the tests that send setTime 1 also send the
        // limit keys.
        api.chooseDate(JavaOnlyMap.of("type", type, "setTime", 0), cb);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Returns the day wheel, since most tests move to another day before anything else.
        return wheel(R.id.day);
    }

    private WheelViewNew wheel(int id) {
        return dialog.findViewById(id);
    }

    /**
     * Formats the date add days from now as yyyy-MM-dd, the form the day wheel shows, so day(1) is
     * tomorrow and day(0) today.
     */
    private static String day(int add) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, add);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static void touch(View v, int action, long time, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 10, y, 0));
    }

    // Moves the finger up by that many items, slowly: no fling.
    private static void drag(WheelViewNew w, float items) {
        // The item height is taken as 36 dp, cut to whole pixels before multiplying, so at density
        // 1.0 a 1.4-item drag ends at 300 - 1.4 * 36 = 249.6. A negative count moves the finger
        // down.
        float y = 300 - items * (int) (36 * w.getResources().getDisplayMetrics().density);
        touch(w, MotionEvent.ACTION_DOWN, 0, 300);
        // Events at 0, 2000 and 4000 ms keep the speed far too low to count as a fling.
        touch(w, MotionEvent.ACTION_MOVE, 2000, y);
        touch(w, MotionEvent.ACTION_UP, 4000, y);
    }

    private Map<String, Object> ok() {
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // The callback's first argument is the result map, and ok returns it as a HashMap after
        // checking the dialog closed.
        return ((JavaOnlyMap) cb.last()[0]).toHashMap();
    }

    @Test
    public void choosesAnIntervalOnAnotherDay() {
        drag(open(2), 1);
        // With type 2, interval item 2 pairs with delivery_time "3" and istimer "0", and
        // dateString holds only the date.
        wheel(R.id.interval).setCurrentItem(2);
        assertEquals("10:00~12:00", wheel(R.id.interval).getCurrentItemValue());
        String date = day(1);
        assertEquals(Map.of("status", "1", "istimer", "0", "delivery_date", date, "delivery_time", "3",
                "dateString", date), ok());
    }

    @Test
    public void choosesATimeOnAnotherDay() {
        drag(open(1), 1);
        assertEquals(View.GONE, wheel(R.id.interval).getVisibility());
        // On another day the hour wheel starts at 8, so item 6 is hour 14, and minute item 30
        // reads "30".
        wheel(R.id.hour).setCurrentItem(6);
        wheel(R.id.minute).setCurrentItem(30);
        String date = day(1);
        assertEquals(Map.of("status", "1", "istimer", "1", "delivery_date", date, "delivery_time", "14:30",
                "dateString", date + " 14:30"), ok());
    }

    @Test
    public void cancelOrAMissingLimitKey() {
        open(2);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Map.of("status", "0"), ((JavaOnlyMap) cb.last()[0]).toHashMap());
        // After the cancel callback ({status: "0"}), a call with setTime 1 but no maxDay shows no
        // new dialog and adds no callback, so the count stays at 1.
        api.chooseDate(JavaOnlyMap.of("type", 2, "setTime", 1, "minYear", 2030, "minMonth", 1, "minDay", 1,
                "maxYear", 2030, "maxMonth", 1), cb);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, cb.calls.size());
    }

    private static List<Object> values(WheelViewNew... wheels) {
        List<Object> list = new ArrayList<>();
        for (WheelViewNew w : wheels) list.add(w.getCurrentItemValue());
        return list;
    }

    // By the clock: first hour, first minute, second interval, the minute after moving to the next hour.
    private static List<Object> today() {
        Calendar c = Calendar.getInstance();
        // limit is the next hour when the minute is under 30 and the hour after that otherwise.
        // The hour wheel's first value is capped at 20.
        int h = c.get(Calendar.HOUR_OF_DAY), m = c.get(Calendar.MINUTE), limit = h + (m < 30 ? 1 : 2);
        // even is the next even hour strictly after h, so 13 gives 14 and 14 gives 16.
        int even = h + 2 - h % 2;
        String minute = String.format(Locale.ROOT, "%02d", (m + 30) % 60);
        return Arrays.asList(String.valueOf(Math.min(limit, 20)), minute,
                even < 22 ? even + ":00~" + (even + 2) + ":00" : h < 22 ? "晚上" : "不限时段",
                Math.min(limit, 20) + 1 == limit ? minute : "00");
    }

    @Test
    public void todayStartsAtTheEarliestBookableTimeAnotherDayAtEight() {
        List<Object> before = today();
        WheelViewNew day = open(1), hour = wheel(R.id.hour), minute = wheel(R.id.minute), interval = wheel(R.id.interval);
        interval.setCurrentItem(1);
        List<Object> got = values(hour, minute, interval);
        drag(hour, 1);
        got.add(minute.getCurrentItemValue());
        // Either the snapshot taken before opening or one taken now may match, so the test holds
        // if the clock moves on while the dialog opens.
        assertTrue(got + " " + before, got.equals(before) || got.equals(today()));

        drag(day, 1);
        interval.setCurrentItem(1);
        // On another day the wheels start at 8, 00 and the 8:00~10:00 interval.
        assertEquals(Arrays.asList("8", "00", "8:00~10:00"), values(hour, minute, interval));
        minute.setCurrentItem(30);
        // Moving to the next hour resets a chosen minute of 30 to "00".
        drag(hour, 1);
        assertEquals(Arrays.asList("9", "00"), values(hour, minute));
    }

    @Test
    public void dragsAndFlingsMoveTheSelection() {
        WheelViewNew day = open(2);
        // A 1.4-item drag settles on one item ahead, tomorrow.
        drag(day, 1.4f);
        assertEquals(day(1), day.getCurrentItemValue());
        // Flings go straight to the listener with null events, and only the vertical speed counts.
        // Its sign sets the direction: -2500 moves two days ahead, 300 one back and -9000 four
        // ahead.
        LoopViewNewGestureListener fling = new LoopViewNewGestureListener(day);
        fling.onFling(null, null, 0, -2500);
        assertEquals(day(3), day.getCurrentItemValue());
        fling.onFling(null, null, 0, 300);
        assertEquals(day(2), day.getCurrentItemValue());
        fling.onFling(null, null, 0, -9000);
        assertEquals(day(6), day.getCurrentItemValue());
        // A 20-item drag downward stops at the first item, today, and does not wrap.
        drag(day, -20);
        assertEquals(day(0), day.getCurrentItemValue());
    }

    @Test
    public void limitsTheDaysFromMinToMax() {
        // The range 2099-12-30 to 2100-01-02 gives four days across the year change.
        api.chooseDate(JavaOnlyMap.of("type", 2, "setTime", 1, "minYear", 2099, "minMonth", 12, "minDay", 30,
                "maxYear", 2100, "maxMonth", 1, "maxDay", 2), cb);
        dialog = ShadowDialog.getLatestDialog();
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Index 4 is past the fourth and last day, yet the wheel still reads 2100-01-02.
            wheel(R.id.day).setCurrentItem(i);
            days.add(wheel(R.id.day).getCurrentItemValue());
        }
        assertEquals(Arrays.asList("2099-12-30", "2099-12-31", "2100-01-01", "2100-01-02", "2100-01-02"), days);
        wheel(R.id.interval).setCurrentItem(1);
        assertEquals("8:00~10:00", wheel(R.id.interval).getCurrentItemValue());
        // With the minimum after the maximum the dialog still opens, but ok neither closes it nor
        // calls back.
        api.chooseDate(JavaOnlyMap.of("type", 2, "setTime", 1, "minYear", 2100, "minMonth", 1, "minDay", 3,
                "maxYear", 2100, "maxMonth", 1, "maxDay", 2), cb);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(cb.calls.isEmpty());
    }
}
