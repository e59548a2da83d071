/*
 * Draws a ring chart of proportional slices with a progress marker on its inner edge. analyzeData
 * turns the values into start and sweep angles that begin at the top and run clockwise.
 * setProgress walks the cumulative values to find the slice holding the current percentage and
 * marks it focused. onDraw sizes each slice by focus (focused, adjacent with wrap-around, or
 * other), covers the centre with a background disc to leave a ring, and places the marker. Setters
 * return this for chaining, and reDraw then requests a repaint.
 */
package com.quaveza.iconsole4th.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SmartExercisePieView extends View {
    /**
     * Index of the highlighted slice. While it is -1, no slice gets the side radius either.
     */
    private int mFocusedSlice = -1;
    private int mPreviousFocusedSlice = -1;

    /**
     * Each ratio is a diameter as a fraction of the view height, and onDraw halves it. With height
     * 400 the radii are 120 for the inner disc, 160 for neighbours, 130 for the rest and 200 for
     * the focused slice.
     */
    private static final float RatioCenter = 0.6f;
    private static final float RatioSide = 0.8f;
    private static final float RatioFar = 0.65f;
    private static final float RatioFocused = 1.00f;

    private static final String BackgroundColor = "#f5f5f5";

    private static final float[] DEFAULT_ITEMS_DATA = {20,20,20,25,15};
    private static final String[] DEFAULT_ITEMS_COLORS = {"#c5e0ff","#cbefc3","#fff19d","#ff9c82","#ffced4"};
    private float mProgress = 0.0f;
    private float[] mData;
    private float[] mAngleStarts;
    private float[] mAngleSweeps;
    private String[] mColors;
    private float mTotal;

    public SmartExercisePieView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setData(DEFAULT_ITEMS_DATA);
        setColors(DEFAULT_ITEMS_COLORS);
    }

    /**
     * Nothing is applied unless both arrays are non-null. Data goes first because setData resets
     * the colours to the defaults.
     */
    public SmartExercisePieView init(float[] data, String[] colors)
    {
        if ((data != null) && (colors != null)) {
            setData(data);
            setColors(colors);
        }
        return this;
    }

    /**
     * An out-of-range value is ignored, but the focus is still recomputed from the stored
     * progress. With the defaults, 50 drops to 30, 10 and then -10, so slice 2 is focused; 0
     * focuses slice 0 at once.
     */
    public SmartExercisePieView setProgress(float progress)
    {
        if ((progress >= 0.0f) && (progress <= 100.0f)) {
            mProgress = progress;
        }
        if ((mData == null) || (mData.length <= 0) || (mTotal <= 0.0f)) {
            return this;
        }
        float nowTotal = (mProgress * mTotal / 100.0f);
        for(int i=0; i<mData.length; i++) {
            nowTotal -= mData[i];
            if (nowTotal <= 0.0f) {
                mPreviousFocusedSlice = mFocusedSlice;
                mFocusedSlice = i;
                break;
            }
        }
        return this;
    }

    public SmartExercisePieView setFocusedSlice(int focusedSlice)
    {
        if ((focusedSlice < mData.length) && (focusedSlice >= 0)) {
            mFocusedSlice = focusedSlice;
            mPreviousFocusedSlice = mFocusedSlice;
        }
        return this;
    }

    /**
     * Because the colours are reset here, any custom colours must be set again after new data.
     */
    public SmartExercisePieView setData(float[] data)
    {
        if ((data != null) && (data.length > 0)) {
            mData = data;
            analyzeData();
            mColors = DEFAULT_ITEMS_COLORS;
            mFocusedSlice = -1;
            mPreviousFocusedSlice = -1;
        }
        return this;
    }

    public SmartExercisePieView setColors(String[] colors)
    {
        if ((colors != null) && (colors.length > 0)) {
            mColors = colors;
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (
                (mData == null) ||
                (mColors == null) ||
                (mData.length < 1) ||
                (mColors.length < 1)
        ) return;

        int width = getWidth();
        int height = getHeight();

        float centerX = width/2f;
        float centerY = height/2f;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        float pieR = height * RatioCenter /2;
        float pieFarR = height * RatioFar /2;
        float pieSideR = height * RatioSide /2;
        float pieFocusedR = height * RatioFocused /2;

        RectF rectF;
        rectF = new RectF( centerX-pieFarR, centerY-pieFarR, centerX + pieFarR, centerY + pieFarR);
        RectF rectFside = new RectF( centerX-pieSideR, centerY-pieSideR, centerX + pieSideR, centerY + pieSideR);
        RectF rectFfocus = new RectF( centerX-pieFocusedR, centerY-pieFocusedR, centerX + pieFocusedR, centerY + pieFocusedR);


        // When there are fewer colours than values, the paint keeps the last colour set, so
        // trailing slices repeat it. Alpha drops back to half on each pass so that only the
        // focused slice is opaque.
        for(int i=0; i<mData.length; i++) {
            if (i < mColors.length) {
                paint.setColor(Color.parseColor(mColors[i]));
            }

            paint.setAlpha(127);

            // The last two neighbour clauses wrap around the ring: with five slices and slice 4
            // focused, slices 3 and 0 use the side radius.
            if (i == mFocusedSlice) {
                paint.setAlpha(255);
                canvas.drawArc(rectFfocus, mAngleStarts[i], mAngleSweeps[i], true, paint);
            }
            else
            if (
                            (mFocusedSlice >= 0) &&
                            (
                                (i == mFocusedSlice+1) ||
                                (i == mFocusedSlice-1) ||
                                ((i == 0) && (mFocusedSlice == mData.length-1)) ||
                                ((mFocusedSlice == 0) && (i == mData.length-1))
                            )
                    )
                canvas.drawArc(rectFside, mAngleStarts[i], mAngleSweeps[i], true, paint);
            else
                canvas.drawArc(rectF, mAngleStarts[i], mAngleSweeps[i], true, paint);
        }

        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(BackgroundColor));
        // This background-coloured disc hides the centre of every slice and turns the pie into a
        // ring.
        canvas.drawCircle(centerX, centerY, pieR, paint);

        // Progress 0 maps to 270 degrees, which is the top because screen y grows downward; this
        // matches the -90 degree start of the first slice. Progress 25 maps to 360 degrees, the
        // right side.
        double progressAngle = 3.6*mProgress + 270;
        float progressX = (float) (centerX + pieR*Math.cos(Math.toRadians(progressAngle)));
        float progressY = (float) (centerY + pieR*Math.sin(Math.toRadians(progressAngle)));
        float progressR = centerY * 0.08f;
        float progressS = centerY * 0.001f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(progressX, progressY, progressR, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(progressS);
        canvas.drawCircle(progressX, progressY, progressR, paint);
    }

    /**
     * Sweeps are proportional to each value, so with a total of 100 a value of 25 spans 90
     * degrees. The angle arrays are allocated before the zero-total check so that onDraw can
     * always index them.
     */
    private void analyzeData()
    {
        mTotal = 0;

        if ((mData == null) || (mData.length <= 0))
            return;

        for(float i : mData) {
            mTotal += i;
        }

        mAngleStarts = new float[mData.length];
        mAngleSweeps = new float[mData.length];

        // With a zero total every slice keeps a zero angle, and setProgress returns early.
        if (mTotal == 0)
            return;

        float angleOffset = -90f;
        for(int i=0; i<mData.length; i++) {
            float sweeps = 360 * (mData[i] / mTotal);
            mAngleStarts[i] = angleOffset;
            mAngleSweeps[i] = sweeps;
            angleOffset += sweeps;
        }
    }

    /**
     * Callers use this after chaining setters, since the setters themselves do not invalidate.
     */
    public void reDraw() {
        invalidate();
    }
}
