// Stand-in for RecyclerRefreshLayout (com.dinuscxj.refresh), written for this app, with only the
// members the app calls.
package com.dinuscxj.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull to refresh around one scrolling child (laid out as in a FrameLayout). When the child is
 * scrolled to its top, pulling down moves it with the finger; letting go after pulling far enough
 * shows the refreshing ring and calls the listener, which later calls setRefreshing(false).
 * setRefreshing itself never calls the listener.
 */
public class RecyclerRefreshLayout extends FrameLayout {
    /** Called when a pull far enough down is let go. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final int touchSlop;
    private final float refreshDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float pull;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 64 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the refreshing ring; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // The ring shows or hides and the child moves at once, with no animation as in the
        // library.
        setPull(refreshing ? refreshDistance : 0f);
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setPull(float distance) {
        pull = distance;
        View target = target();
        if (target != null) {
            target.setTranslationY(distance);
        }
        invalidate();
    }

    private boolean canStartPull() {
        View target = target();
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canStartPull();
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    dragging = true;
                    setPull(Math.max(0f, (ev.getY() - downY) / 2f));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean start = dragging && !refreshing && pull >= refreshDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                dragging = false;
                if (start) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    // The child jumps straight back to its place here, where the library animates
                    // it back to its start position.
                    setPull(0f);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pull <= 0f) {
            return;
        }
        float radius = Math.min(pull, refreshDistance) / 4f;
        float cx = getWidth() / 2f;
        float cy = Math.min(pull, refreshDistance) / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // While refreshing, this stub draws a fixed 300-degree arc that never spins, unlike the
        // library's animated refresh view.
        float sweep = refreshing ? 300f : 300f * Math.min(1f, pull / refreshDistance);
        canvas.drawArc(ring, -90f, sweep, false, paint);
    }
}
