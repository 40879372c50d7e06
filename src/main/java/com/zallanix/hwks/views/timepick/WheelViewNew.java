/*
 * Draws a vertical picker of adapter items: the current item is centred in dark text with the
 * label appended, and its neighbours are grey. While a finger moves, onTouchEvent adds to offset
 * so the text follows it. On lifting, either the gesture detector handles the fling, for which
 * scrollBy is the entry point, or moveTo snaps to the nearest item. From touch, moveTo is where
 * the selection changes: it clamps or wraps the index and tells the listener only on a real
 * change, while setAdapter and setCurrentItem change the selection silently.
 */
package com.zallanix.hwks.views.timepick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zallanix.hwks.views.timepick.listener.LoopViewNewGestureListener;
import com.zallanix.hwks.views.timepick.listener.OnItemSelectedListener;

/**
 * 滚轮: draws the items around the current one; a drag moves them and snaps to the nearest item
 * when the finger lifts, a fling moves by a number of items from its speed. No animation.
 */
public class WheelViewNew extends View {

    /**
     * Five rows fit in the measured height; onDraw paints one extra row above and below so text
     * scrolling in from an edge is drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic;
    private String label = "";
    private OnItemSelectedListener onItemSelectedListener;

    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in px (36dp, so 108 px at density 3); it is also the drag distance that counts as
     * one item.
     */
    private final int itemHeight;
    private float offset; // drag distance not yet turned into items
    private float lastY;

    public WheelViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new LoopViewNewGestureListener(this));
        // With long press on, a finger held still and then dragged would stop getting scroll and
        // fling callbacks from the detector.
        gestureDetector.setIsLongpressEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (36 * density);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /**
     * Starts the new items at the first one, without telling the listener.
     */
    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Selecting the first item and dropping any pending drag keeps an old index from pointing
        // past the new list.
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Clamps into 0..count-1, so 9 on 5 items selects 4 and -2 selects 0; with no adapter or
        // no items the selection is 0.
        this.currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public Object getCurrentItemValue() {
        return adapter == null ? null : adapter.getItem(currentItem);
    }

    /**
     * A fling: about one item per 1000 px/s, at least one in the fling's direction, after the
     * items that the drag before it already passed.
     */
    public void scrollBy(float velocityY) {
        // Negative velocity, a finger moving up, advances to later items: -2500 px/s gives 2
        // steps, and +800 gives 0 before the minimum step below.
        int steps = (int) (-velocityY / 1000);
        // A slow fling still moves one item in its direction, so +800 px/s gives -1.
        if (steps == 0 && velocityY != 0) {
            steps = velocityY > 0 ? -1 : 1;
        }
        // Adds the items the drag already covered: with 108 px rows, an offset of -80 px rounds to
        // 1 more item.
        moveTo(currentItem + Math.round(-offset / itemHeight) + steps);
    }

    private void moveTo(int index) {
        // Clearing offset before redrawing lands the new item centred.
        offset = 0;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count > 0) {
            if (cyclic) {
                // The double modulo keeps the wrap positive, so on 7 items index -1 becomes 6 and
                // index 8 becomes 1.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
            int old = currentItem;
            currentItem = index;
            // The listener fires only on a real change, so a short drag that snaps back to the
            // same item stays silent.
            if (index != old && onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_UP the detector calls scrollBy when the finger left fast enough.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The drag is measured from this point.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive offset, a finger moving down, shifts all rows down so earlier items
                // move towards the centre.
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the detector reports that it handled the lift, the move is left to it.
                // Otherwise the drag rounds to the nearest row: with 108 px rows, an offset of 60
                // px moves back one item. A cancel snaps the same way, so the wheel never rests
                // between rows.
                if (!flung) {
                    moveTo(currentItem + Math.round(-offset / itemHeight));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, and resolveSize lets an exact or smaller parent limit win;
        // the width takes what the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline by
        // half the glyph height and centres the text vertically.
        float centreY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            if (k == 0) {
                text += label;
            }
            paint.setColor(k == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Rows sit one itemHeight apart and all shift by the live drag offset, following the
            // finger until moveTo resets it.
            canvas.drawText(text, getWidth() / 2f, centreY + k * itemHeight + offset, paint);
        }
    }
}
