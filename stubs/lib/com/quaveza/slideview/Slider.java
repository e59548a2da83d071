// Stand-in for the slideview module (com.quaveza.slideview) that the repo lacks, written for this
// app, with only the members the app calls.
package com.quaveza.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The thumb that is slid along a SlideView, from 0 to 100. Unlike a plain SeekBar, a touch only
 * takes hold when it lands on (or near) the thumb: tapping the track does not jump there.
 */
public class Slider extends SeekBar {
    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float track = getWidth() - getPaddingLeft() - getPaddingRight();
            float thumbX = getPaddingLeft() + track * getProgress() / Math.max(1, getMax());
            float reach = Math.max(Util.dpToPx(24, getContext()), getThumb() == null ? 0 : getThumb().getIntrinsicWidth());
            if (Math.abs(event.getX() - thumbX) > reach) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
