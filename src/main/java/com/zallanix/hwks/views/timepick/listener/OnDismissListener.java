/*
 * Callback for a dismissal, given an untyped object argument.
 */
package com.zallanix.hwks.views.timepick.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
