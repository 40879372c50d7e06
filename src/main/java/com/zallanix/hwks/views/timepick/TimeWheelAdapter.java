package com.zallanix.hwks.views.timepick;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers from start to end (both included) as text: hours as they are ("8".."21"), and with
 * the third argument the digit that pads one-digit numbers to two places (0 gives minutes "00".."59").
 */
public class TimeWheelAdapter extends ArrayWheelAdapter<String> {

    public TimeWheelAdapter(int start, int end) {
        super(numbers(start, end, ""));
    }

    public TimeWheelAdapter(int start, int end, int x) {
        super(numbers(start, end, String.valueOf(x)));
    }

    private static List<String> numbers(int start, int end, String pad) {
        List<String> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(i < 10 ? pad + i : String.valueOf(i));
        }
        return list;
    }
}
