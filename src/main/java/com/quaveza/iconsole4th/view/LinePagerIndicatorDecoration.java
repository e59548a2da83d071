/*
 * Builds a pager indicator for a horizontal RecyclerView in two steps. getItemOffsets keeps a
 * strip of mIndicatorHeight free below every item. onDrawOver runs after the items are drawn and
 * paints into that strip: first a line for every adapter item, then the highlight. The highlight's
 * place and its split come from the LinearLayoutManager's first visible item and how far that item
 * has scrolled to the left. Both draw helpers share one Paint and set its colour themselves, so
 * the inactive pass must run first for the highlight to lie on top.
 */
package com.quaveza.iconsole4th.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one short line per page under a horizontal RecyclerView used as a pager, and lights the
 * line of the current page. While a page is dragged the light moves along the line in step with
 * the scroll. The decoration reserves its own height below every item.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixels per dp of the system display, read once when the class loads; every size below is a
     * dp value times this.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    private final int colorActive = 0xFF666666;
    private final int colorInactive = 0x66999999;

    /**
     * Height of the area below the items that holds the indicator.
     */
    private final int mIndicatorHeight = (int) (DP * 16);
    /**
     * The round cap set in the constructor adds half this width at each end, so a line looks a
     * little longer than mIndicatorItemLength.
     */
    private final float mIndicatorStrokeWidth = DP * 2;
    private final float mIndicatorItemLength = DP * 16;
    /**
     * The gap between neighbouring lines; one line plus one gap is the step from one line's start
     * to the next.
     */
    private final float mIndicatorItemPadding = DP * 4;

    /**
     * Eases the scroll share, so the highlight moves slowly near whole pages and faster in the
     * middle of a swipe.
     */
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Reused for every frame; each draw helper sets the colour before it draws.
     */
    private final Paint mPaint = new Paint();

    /**
     * The stroke is set up once here; drawing later changes only the colour.
     */
    public LinePagerIndicatorDecoration() {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter or no items nothing is drawn, not even the inactive lines.
        if (adapter == null) return;
        int itemCount = adapter.getItemCount();
        if (itemCount <= 0) return;

        // The row of lines is centred horizontally.
        float totalLength = mIndicatorItemLength * itemCount;
        float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;
        // The line runs through the middle of the reserved strip: with a list 1000 px high at
        // density 2 (a 32 px strip), y = 984.
        float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

        // The inactive lines are drawn even when no highlight can be placed below.
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

        // Only a LinearLayoutManager reports the first visible position; any other layout manager
        // gets inactive lines only.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) return;

        View activeChild = layoutManager.findViewByPosition(activePosition);
        // A zero width would mean dividing by zero in the progress below.
        if (activeChild == null || activeChild.getWidth() == 0) return;

        // The share of the first visible page that has scrolled out to the left, from 0 to 1.
        float progress = mInterpolator.getInterpolation(
                -activeChild.getLeft() / (float) activeChild.getWidth());

        // The first visible page is the one highlighted. Example: its left edge at −250 on a page
        // 1000 px wide gives a raw share of 0.25, which the interpolator turns into about 0.15.
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);
    }

    /**
     * Draws every page's line in the inactive colour, moving one line length plus one gap per page
     * from the row's start.
     */
    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        mPaint.setColor(colorInactive);

        float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;
        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            c.drawLine(start, indicatorPosY, start + mIndicatorItemLength, indicatorPosY, mPaint);
            start += itemWidth;
        }
    }

    /**
     * Lights the line at highlightPosition. During a scroll it lights the tail of that line and
     * the head of the next one, and the two parts always add up to one line length.
     */
    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress, int itemCount) {
        mPaint.setColor(colorActive);

        float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;
        float highlightStart = indicatorStartX + itemWidth * highlightPosition;

        // With no scroll, or on the last page, which has no next line, the whole line is lit.
        if (progress <= 0F || highlightPosition >= itemCount - 1) {
            c.drawLine(highlightStart, indicatorPosY,
                    highlightStart + mIndicatorItemLength, indicatorPosY, mPaint);
        } else {
            // Part of the current page's line, the rest on the next page's line.
            float partialLength = mIndicatorItemLength * progress;
            // With progress 0.25 and a 32 px line, the current line is lit from 8 px to its end
            // (24 px), and the next line is lit for 8 px from its start.
            c.drawLine(highlightStart + partialLength, indicatorPosY,
                    highlightStart + mIndicatorItemLength, indicatorPosY, mPaint);

            float nextStart = highlightStart + itemWidth;
            c.drawLine(nextStart, indicatorPosY, nextStart + partialLength, indicatorPosY, mPaint);
        }
    }

    /**
     * Every item gets the strip's height as its bottom offset, so the page content ends above the
     * area onDrawOver paints into.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mIndicatorHeight;
    }
}
