/*
 * Builds a dot indicator for a horizontal pager RecyclerView. getItemOffsets keeps a strip of
 * mIndicatorHeight free below every item, and onDrawOver paints one dot per adapter item into that
 * strip after the items are drawn. findActivePosition picks the dot to fill from the
 * LinearLayoutManager's first visible item and its scroll offset, so the filled dot moves on
 * halfway through a swipe. All dots share one Paint, and its style and colour are set again for
 * every dot.
 */
package com.quaveza.iconsole4th.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one dot per tutorial page under a horizontal RecyclerView used as a pager. The dot of the
 * page that fills most of the list is filled and larger; the others are hollow rings. The
 * decoration reserves its own height below every item.
 */
public class TutorialIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixels per dp of the system display, read once when the class loads.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    private final int colorActive = 0xFF666666;
    private final int colorInactive = 0xFFBBBBBB;

    private final int mIndicatorHeight = (int) (DP * 24);
    private final float mDotRadius = DP * 3;
    private final float mActiveDotRadius = DP * 4;
    private final float mDotSpacing = DP * 16;

    private final Paint mPaint = new Paint();

    public TutorialIndicatorDecoration() {
        mPaint.setAntiAlias(true);
        // Sets the ring thickness of the inactive dots; the FILL style of the active dot does not
        // use it.
        mPaint.setStrokeWidth(DP);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;
        int itemCount = adapter.getItemCount();
        if (itemCount <= 0) return;

        // May be NO_POSITION, which matches no index, so in that case every dot is drawn as a
        // ring.
        int activePosition = findActivePosition(parent);

        // Dot centres are mDotSpacing apart and the row is centred horizontally.
        float totalWidth = mDotSpacing * (itemCount - 1);
        // Example at density 2 with 4 pages: the centres are 32 px apart and the row spans 96 px,
        // so on a list 1080 px wide the first centre is at 492 px. With one page the span is 0 and
        // the dot sits in the middle.
        float startX = (parent.getWidth() - totalWidth) / 2F;
        // The dots sit in the middle of the reserved strip at the bottom of the list.
        float posY = parent.getHeight() - mIndicatorHeight / 2F;

        for (int i = 0; i < itemCount; i++) {
            float cx = startX + mDotSpacing * i;
            // Style and colour are set for each dot, because the next dot may need the other
            // style.
            if (i == activePosition) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(colorActive);
                c.drawCircle(cx, posY, mActiveDotRadius, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(colorInactive);
                c.drawCircle(cx, posY, mDotRadius, mPaint);
            }
        }
    }

    /**
     * The first visible page, or the next one once more than half of the first has scrolled out.
     * NO_POSITION when nothing is laid out yet.
     */
    private int findActivePosition(RecyclerView parent) {
        // Other layout managers have no first visible position to read, so no dot is filled.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return RecyclerView.NO_POSITION;
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) return position;

        View child = layoutManager.findViewByPosition(position);
        // Example: a page 1000 px wide with its left edge at −600 gives 600 > 500, so the next dot
        // is filled. At −500 the current one stays, because the test is strict. The half uses
        // integer division, so a width of 999 gives 499.
        if (child != null && child.getWidth() > 0 && -child.getLeft() > child.getWidth() / 2) {
            position++;
        }
        return position;
    }

    /**
     * Gives every item the strip's height as its bottom offset, so the dots do not overlap the
     * page content.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mIndicatorHeight;
    }
}
