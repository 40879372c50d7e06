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
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        // Only the vertical velocity f1 is passed on; f is dropped, and returning true consumes
        // the fling.
        this.loopView.scrollBy(f1);
        return true;
    }
}
