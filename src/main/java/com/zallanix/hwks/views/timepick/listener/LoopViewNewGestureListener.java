package com.zallanix.hwks.views.timepick.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zallanix.hwks.views.timepick.WheelViewNew;

public class LoopViewNewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelViewNew loopView;

    public LoopViewNewGestureListener(WheelViewNew loopview) {
        this.loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the vertical velocity is passed on; velocityX is dropped, and returning true
        // consumes the fling.
        this.loopView.scrollBy(velocityY);
        return true;
    }
}
