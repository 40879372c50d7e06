/*
 * Backs a wheel with its own copy of a list: the constructor and update both copy items in, so
 * later changes to the caller's list do not reach the wheel.
 */
package com.zallanix.hwks.views.timepick;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel's items from a list.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items = new ArrayList<>();

    public ArrayWheelAdapter(List<T> items) {
        this.items.addAll(items);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // An out-of-range index gives null instead of throwing; on an empty list getItem(0)
        // returns null, which WheelViewNew passes on as its current value.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }

    @Override
    public void update(List<T> nearTimes) {
        items.clear();
        items.addAll(nearTimes);
    }
}
