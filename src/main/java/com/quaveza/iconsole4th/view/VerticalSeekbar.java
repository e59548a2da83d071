/*
 * Turns a SeekBar upright by giving its parent class swapped sizes. onMeasure and onSizeChanged
 * hand over the dimensions the other way round. onDraw rotates and shifts the canvas so the
 * horizontal drawing lands vertically. onTouchEvent replaces the horizontal touch handling with a
 * mapping from touch height to progress. setProgress runs the size callback again, so the thumb is
 * laid out after every change, including changes made by touches.
 */
package com.quaveza.iconsole4th.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: 0 is at the bottom and the maximum at the top. It is a normal
 * SeekBar drawn turned 90 degrees anticlockwise, so width and height are swapped for the parent
 * class. Touching or dragging sets the progress from the touch height.
 */
public class VerticalSeekbar extends SeekBar {

    public VerticalSeekbar(Context context) {
        super(context);
    }

    public VerticalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent class lays out its track and thumb as if the view were h wide and w tall.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back, so the view is as tall as
        // the parent class thinks it is wide.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // Rotating by −90° about the origin moves the horizontal drawing above the view; shifting
        // by −height along the rotated x axis brings it back, with the start of the track at the
        // bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    /**
     * Also places the thumb again, which SeekBar would otherwise leave where the horizontal
     * layout put it.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes no touches, so they reach the views beneath it.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int trackHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                // A view with no room for a track would mean dividing by zero below.
                if (trackHeight <= 0) break;

                // The top of the track is the maximum and the bottom is the minimum. Touches past
                // either end are clamped by setProgress.
                float y = event.getY() - getPaddingTop();
                // Example: max 100, top padding 10, a view 210 px tall with no bottom padding, so
                // the track is 200 px. A touch at y 60 gives y 50 and progress 100 − 25 = 75.
                int progress = getMax() - (int) (getMax() * y / trackHeight);
                setProgress(progress);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A scrolling parent must not take the drag away.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    setPressed(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setPressed(false);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // Returns true for every action, including when the track is empty, so the whole gesture
        // stays with this view.
        return true;
    }
}
