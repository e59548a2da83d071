// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), written for this app, with only the
// members the app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row that swipes left to show actions. Its first child is the bottom view (the actions), laid
 * at the right edge; its last child is the surface, laid over the whole row. Dragging the surface
 * left uncovers the bottom view; let go, it settles open (bottom fully shown) or closed. Taps on
 * the row still reach its click and long-click listeners.
 */
public class SwipeLayout extends FrameLayout {
    /** Where the surface is: all the way over the bottom view, all the way off it, or between. */
    public enum Status {
        Middle, Open, Close
    }

    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    /** The surface's offset from its place: 0 when closed, minus the bottom view's width when open. */
    private int surfaceLeft;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return swipeEnabled && child == surface() && bottom() != null;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return openDistance();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return getPaddingLeft() + Math.max(-openDistance(), Math.min(0, left - getPaddingLeft()));
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                surfaceLeft = left - getPaddingLeft();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && surfaceLeft < -openDistance() / 2);
                dragHelper.settleCapturedViewAt(getPaddingLeft() + (open ? -openDistance() : 0), releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottom() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int openDistance() {
        View bottom = bottom();
        return bottom == null ? 0 : bottom.getWidth();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        int distance = openDistance();
        if (surfaceLeft == 0 || distance == 0) {
            return Status.Close;
        }
        return surfaceLeft <= -distance ? Status.Open : Status.Middle;
    }

    /** Closes the row at once. */
    public void close() {
        // This stub closes at once with no animation, while the library's close() slides the
        // surface back smoothly.
        dragHelper.abort();
        surfaceLeft = 0;
        View surface = surface();
        if (surface != null) {
            surface.offsetLeftAndRight(getPaddingLeft() - surface.getLeft());
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View back = bottom();
        if (back != null) {
            int width = right - left;
            back.layout(width - getPaddingRight() - back.getMeasuredWidth(), back.getTop(),
                    width - getPaddingRight(), back.getBottom());
            surfaceLeft = Math.max(-openDistance(), Math.min(0, surfaceLeft));
        }
        View surface = surface();
        if (surface != null) {
            surface.offsetLeftAndRight(surfaceLeft + getPaddingLeft() - surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            dragHelper.processTouchEvent(ev);
            if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
                return true;
            }
        }
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
