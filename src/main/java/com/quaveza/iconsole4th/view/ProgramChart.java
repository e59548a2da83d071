/*
 * A custom Android view that draws a stage-by-stage chart: one filled bar per entry in mLevels,
 * colored by its position relative to mCurrState, plus an optional stroked polyline through
 * mInclines. onDraw always paints the bars first and then the line only when mShowIncline is set,
 * so the line lies on top. Level and incline values are treated as percentages of the view height.
 * The setters only swap fields and do not request a redraw, so callers must invalidate the view
 * themselves.
 */
package com.quaveza.iconsole4th.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProgramChart extends View {

    // 數據區
    private int mMaxLevel = 16;
    private int mMaxIncline = 16;
    /**
     * Each value is a percent of view height, since drawBars multiplies it by height/100; starts
     * as 20 zeros.
     */
    private List<Double> mLevels;
    private List<Double> mInclines;
    /**
     * Fixed at 20 with no setter; bar and stage widths divide by this count, not by the list
     * sizes, so a longer list draws past the right edge.
     */
    private int mStages;
    /**
     * Gap between bars as a fraction of bar width; drawLine also uses it for the line's stroke
     * width.
     */
    private double mGapRatio;
    private Path mLinePath;
    private Paint mPaintBarNormal;
    private Paint mPaintBarDisabled;
    private Paint mPaintBarCurrent;
    private Paint mPaintLine;
    /**
     * Bars with a lower index use the disabled paint, the bar at this index the current paint, and
     * later bars the normal paint; the default 0 highlights the first bar.
     */
    private int mCurrState;
    private boolean mShowIncline;

    /**
     * The bar paints use FILL style, so their stroke width of 16 does not affect the rectangles;
     * the line's width of 16 is replaced on every drawLine call. Calling this again discards any
     * paints set through the setters.
     */
    public final void init() {
        mPaintBarNormal = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaintBarNormal.setAntiAlias(true);
        mPaintBarNormal.setColor(Color.parseColor("#A8A8A8"));
        mPaintBarNormal.setStyle(Paint.Style.FILL);//实心模式
        mPaintBarNormal.setStrokeWidth(16);
        mPaintBarNormal.setDither(true); //设置抖动，动态过度更平滑

        mPaintBarDisabled = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaintBarDisabled.setAntiAlias(true);
        mPaintBarDisabled.setColor(Color.parseColor("#E1E1E1"));
        mPaintBarDisabled.setStyle(Paint.Style.FILL);//实心模式
        mPaintBarDisabled.setStrokeWidth(16);
        mPaintBarDisabled.setDither(true); //设置抖动，动态过度更平滑

        mPaintBarCurrent = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaintBarCurrent.setAntiAlias(true);
        mPaintBarCurrent.setColor(Color.parseColor("#3581EF"));
        mPaintBarCurrent.setStyle(Paint.Style.FILL);//实心模式
        mPaintBarCurrent.setStrokeWidth(16);
        mPaintBarCurrent.setDither(true); //设置抖动，动态过度更平滑

        //-------------------------------------------------
        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaintLine.setColor(Color.parseColor("#F36D79"));
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setStrokeWidth(16);//设置画笔宽度
        mPaintLine.setAntiAlias(true);    //去锯齿
        mPaintLine.setDither(true); // 设置防抖动
    }

    public ProgramChart(Context 物件情境) {
        this(物件情境, null);
    }

    public ProgramChart(Context 物件情境, AttributeSet 屬性集合) {
        this(物件情境, 屬性集合, 0/*可見樣式*/);
    }

    /**
     * The other two constructors chain here, and init() runs last so that the paints exist before
     * any draw.
     */
    public ProgramChart(Context 物件情境, AttributeSet 屬性集合, int 可見樣式) {
        super(物件情境, 屬性集合, 可見樣式);

        // 數據資料初始
        mLevels = new ArrayList<>(Arrays.asList(
                //@formatter:off
                0.0, 0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0, 0.0
                //@formatter:on
        ));
        mInclines = new ArrayList<>(Arrays.asList(
                //@formatter:off
                0.0, 0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0, 0.0
                //@formatter:on
        ));

        mStages = 20;
        mGapRatio = 0.12;
        mLinePath = new Path();
        init();
    }

    public int getMaxLevel() {
        return mMaxLevel;
    }

    public void setMaxLevel(int mMaxLevel) {
        this.mMaxLevel = mMaxLevel;
    }

    public int getMaxIncline() {
        return mMaxIncline;
    }

    public void setMaxIncline(int mMaxIncline) {
        this.mMaxIncline = mMaxIncline;
    }

    public List<Double> getLevels() {
        return mLevels;
    }

    public void setLevels(List<Double> mLevels) {
        this.mLevels = mLevels;
    }

    public List<Double> getInclines() {
        return mInclines;
    }

    public void setInclines(List<Double> mInclines) {
        this.mInclines = mInclines;
    }

    public int getStages() {
        return mStages;
    }

    public double getGapRatio() {
        return mGapRatio;
    }

    public int getCurrState() {
        return mCurrState;
    }

    public void setCurrState(int mCurrState) {
        this.mCurrState = mCurrState;
    }

    public boolean getShowIncline() {
        return mShowIncline;
    }

    public void setShowIncline(boolean mShowIncline) {
        this.mShowIncline = mShowIncline;
    }

    public Paint getPaintBarNormal() {
        return mPaintBarNormal;
    }

    public void setPaintBarNormal(Paint mPaintBarNormal) {
        this.mPaintBarNormal = mPaintBarNormal;
    }

    public Paint getPaintBarDisabled() {
        return mPaintBarDisabled;
    }

    public void setPaintBarDisabled(Paint mPaintBarDisabled) {
        this.mPaintBarDisabled = mPaintBarDisabled;
    }

    public Paint getPaintBarCurrent() {
        return mPaintBarCurrent;
    }

    public void setPaintBarCurrent(Paint mPaintBarCurrent) {
        this.mPaintBarCurrent = mPaintBarCurrent;
    }

    public Paint getPaintLine() {
        return mPaintLine;
    }

    public void setPaintLine(Paint mPaintLine) {
        this.mPaintLine = mPaintLine;
    }

    public Path getLinePath() {
        return mLinePath;
    }

    public void setLinePath(Path mLinePath) {
        this.mLinePath = mLinePath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBars(canvas);
        if (mShowIncline)
            drawLine(canvas);
    }

    public void drawBars(Canvas canvas) {
        double height = (double) getHeight();
        double width = (double) getWidth();
        // Fits mStages bars and mStages-1 gaps exactly into the width: for width 1000, the
        // denominator is 20+19*0.12=22.28, giving bars of about 44.88 and gaps of about 5.39, and
        // the last bar ends at about 1000.
        double width_bar = width / (mStages + ((mStages - 1) * mGapRatio));
        double unit_y = height / 100;
        double width_space = width_bar * mGapRatio;

        for (int i = 0; i < mLevels.size(); i++) {
            double start_x = i * (width_bar + width_space);
            // A level of 50 on height 400 gives a top at 400-50*4=200; levels above 100 give a
            // negative top and reach past the view's top.
            double start_y = height - (mLevels.get(i) * unit_y);
            // 狀態辨識
            Paint paint = null;
            if (i < mCurrState)
                paint = mPaintBarDisabled;
            else if (i == mCurrState)
                paint = mPaintBarCurrent;
            else
                paint = mPaintBarNormal;
            // Each bar runs from its level's top down to the bottom edge.
            canvas.drawRect(
                    (float) (0 + start_x),
                    (float) start_y,
                    (float) (0 + start_x + width_bar),
                    (float) height,
                    paint
            );
        }
    }

    public void drawLine(Canvas canvas) {
        double height = (double) getHeight();
        // Stage width here has no gaps, so for width 1000 point i sits at 50*i+25, which drifts
        // from the bar centers computed in drawBars.
        double width_bar = (double) getWidth() / mStages;
        double unit_y = height / 100;
        double start_x = width_bar / 2;
        // A baseline lift of half of one mMaxIncline step: with height 400 and 16, an incline of 0
        // is drawn 12.5 above the bottom.
        double start_y = height / mMaxIncline / 2;

        // For width 1000 this gives a stroke of 50*0.12=6.
        double width_line = width_bar * mGapRatio;
        if (mPaintLine != null)
            mPaintLine.setStrokeWidth((float) width_line);
        // Clears the previous frame's segments so that points do not pile up across redraws.
        if (mLinePath != null)
            mLinePath.reset();

        // The path starts at the first stage's baseline, so the first lineTo draws a vertical
        // segment up to the first incline value.
        mLinePath.moveTo((float) start_x, (float) (height - start_y));
        for (int i = 0; i < mInclines.size(); i++) {
            // An incline of 25 on height 400 lands at 400-(100+12.5)=287.5.
            double pos_y = height - (mInclines.get(i) * unit_y + start_y);
            mLinePath.lineTo((float) (start_x + i * width_bar), (float) pos_y);
        }
        canvas.drawPath(mLinePath, mPaintLine);
    }

}
