/*
 * Callback given the int index of a selected item.
 */
package com.zallanix.hwks.views.timepick.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
