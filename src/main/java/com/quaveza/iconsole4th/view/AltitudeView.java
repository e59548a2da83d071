/*
 * Draws an elevation profile chart from distance/elevation points, with altitude gridlines,
 * distance labels and a circle marking a point. setElevationPoints sorts the points and records
 * the truncated minimum elevation and range, which onDraw and calcResistance use to turn heights
 * into fractions. setCurrentDistance moves the marker index mNowPoint. onDraw draws the grid, then
 * the filled profile and its outline, then the dot, or shows a no-data message when the list is
 * empty. calcResistance turns the climb at the marker into a level that is at most 75% of the
 * workout's maximum load level, plus one.
 */
package com.quaveza.iconsole4th.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Unit;
import com.quaveza.iconsole4th.util.ElevationPoint;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AltitudeView extends View {
    private static final boolean DITHER_FLAG = true;
    private static final boolean GESTURE_RENDERING_ANTIALIAS = true;


    double mMaxElevation = 0;//Maximum altitude.
    double mMinElevation = 0;//Minimum altitude.

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint mPaintLevel = new Paint();
    private Paint mPaintDot = new Paint();
    private Paint mPaintText = new Paint();
    private Paint mPaintErrorText = new Paint();
    private Paint mPaintUnitText = new Paint();
    public Path mPath = new Path();
    public Path mPath2 = new Path();
    public Path mPathPoint = new Path();
    private float mSignatureWidth = 2;
    private int mSignatureColor = 0x666BB374;


    private int mAltitudeDifference = 0; //Difference between maximum and minimum.
    private int mMinValue = 0;//The minimum value of the altitude display.


    private double mTotalDistanceInMeter = 0;
    private double mCurrentDistanceInMeter = 0;
    /**
     * onDraw resets this to 0 when it is past the end of the list.
     */
    private int mNowPoint = 0; //Index in List mElevationPoints for current drawing dot.

    private float mDotSize = 30;

    private List<ElevationPoint> mElevationPoints = new ArrayList<ElevationPoint>();

    public AltitudeView(Context context) {
        super(context);
        init();
    }

    public AltitudeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AltitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * An empty list is ignored and the previous chart stays, while clearList empties it. The total
     * distance is read from the caller's last element before sorting, so it is the farthest point
     * only if the incoming list already ends with it.
     */
    public void setElevationPoints(final List<ElevationPoint> elevation_points) {
        if (elevation_points.size() > 0) {
            mTotalDistanceInMeter = elevation_points.get(elevation_points.size() - 1).getDistance();
            mCurrentDistanceInMeter = 0;
            mElevationPoints.clear();
            mElevationPoints.addAll(elevation_points);
            // Sorts by distance, ascending. The difference is truncated to int, so points less
            // than one metre apart compare as equal and keep their input order, because
            // Collections.sort is stable.
            Collections.sort(mElevationPoints, new Comparator<ElevationPoint>() {
                public int compare(ElevationPoint elevationPoint, ElevationPoint t1) {
                    return (int) (elevationPoint.getDistance() - t1.getDistance());
                }
            });
            findMaxMinValues();
            // Resetting lets the next onDraw build the new curve instead of appending to the old
            // one.
            mPath.reset();
            mPath2.reset();
            invalidate();
        }
    }

    /**
     * Unlike setElevationPoints, this also resets the marker index, and the empty list makes
     * onDraw show the no-data message.
     */
    public void clearList() {
        mCurrentDistanceInMeter = 0;
        mTotalDistanceInMeter = 0;
        mElevationPoints.clear();
        mPath.reset();
        mPath2.reset();
        mNowPoint = 0;
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the default View measuring, the two swaps cancel. The final width still comes from
        // widthMeasureSpec and the height from heightMeasureSpec.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    /**
     * Every constructor runs this, so all paints are configured once per view.
     */
    private void init() {
        Resources r = this.getResources();
        getResources().getDisplayMetrics();
        // The dot size also sets the dot's stroke width, a third of it, and shifts the profile
        // baseline down.
        mDotSize = r.getDimension(R.dimen.constant_power_chart_icon_size);
        float textSize = r.getDimension(R.dimen.constant_power_chart_marking_textsize);

        mPaint.setAntiAlias(GESTURE_RENDERING_ANTIALIAS);
        mPaint.setColor(mSignatureColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(mSignatureWidth);
        mPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.BLACK, Color.WHITE, Shader.TileMode.MIRROR));
        mPaint.setDither(DITHER_FLAG);

        mPaint2.setColor(0xff1d1d1d);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setStrokeJoin(Paint.Join.ROUND);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setStrokeWidth(mSignatureWidth);
        mPaint2.setAntiAlias(GESTURE_RENDERING_ANTIALIAS);
        mPaint2.setDither(DITHER_FLAG);

        mPaintLevel.setStyle(Paint.Style.STROKE);
        mPaintLevel.setColor(0xffc9c9c9);
        mPaintLevel.setStrokeWidth(2f);

        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(0xff3c3c3c);
        mPaintText.setStrokeWidth(1f);
        // Right alignment makes altitude labels end at the grid's left inset and distance labels
        // end at their tick positions.
        mPaintText.setTextAlign(Paint.Align.RIGHT);
        mPaintText.setTextSize(textSize);

        mPaintUnitText.setStyle(Paint.Style.FILL);
        mPaintUnitText.setTextAlign(Paint.Align.RIGHT);
        mPaintUnitText.setColor(0xff3c3c3c);
        mPaintUnitText.setStrokeWidth(1f);
        mPaintUnitText.setTextSize(textSize);

        mPaintDot.setStyle(Paint.Style.STROKE);
        mPaintDot.setColor(0xff000000);
        mPaintDot.setStrokeWidth(mDotSize / 3);

        mPaintErrorText.setStrokeWidth(1f);
        mPaintErrorText.setTextAlign(Paint.Align.CENTER);
        mPaintErrorText.setTextSize(textSize);
        mPaintErrorText.setColor(0xff3c3c3c);

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (mElevationPoints.size() > 0) {
            // A shorter list loaded through setElevationPoints does not reset mNowPoint, so it can
            // point past the end here.
            if (mNowPoint >= mElevationPoints.size())
                mNowPoint = 0;
            // The grid is drawn first so the profile and dot paint over its lines.
            drawprofile(canvas);
            drawdot(canvas);
            mPath.close();
        } else {
            canvas.drawText(App.getAppContext().getString(R.string.msgNoAltitudeData), getWidth() / 2, getHeight() / 2, mPaintErrorText);
        }
    }

    private void findMaxMinValues() {
        if (mElevationPoints.size() == 0) {
            //No points, reset all variables
            mMaxElevation = 0;
            mMinElevation = 0;
            mMinValue = 0;
            return;
        }
        // Starting from the opposite extremes lets the first point set both bounds.
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (ElevationPoint p : mElevationPoints) {
            double elevation = p.getElevation();
            if (elevation > max) max = elevation;
            if (elevation < min) min = elevation;
        }
        mMaxElevation = max;
        mMinElevation = min;

        mMinValue = (int) mMinElevation;
        // Each bound is truncated before subtracting. For example, max 812.7 and min 799.9 give
        // 812 - 799 = 13.
        mAltitudeDifference = (int) max - (int) min;
        System.out.println("mMinValue : " + mMinValue + " mRange : " + mAltitudeDifference);

    }

    private void drawprofile(Canvas canvas) {
        drawXYLines(canvas);

        // The chart band is 60% of the height and 90% of the width, and the left 10%
        // (rightPadding) holds altitude labels. For example, a 1000x500 view with mDotSize 30
        // gives Hight 300, Width 900, baseline 405 and inset 100.
        float Hight = getHeight() * 0.6f;
        float Width = getWidth() * 0.9f;
        float bottomPadding = getHeight() * 0.75f + mDotSize;
        float rightPadding = getWidth() - Width;

        float y;

        // Unit label of the distance axis
        canvas.drawText("(" + UnitUtil.getDistanceUnit(1) + ")",
                rightPadding, getHeight() * 0.1f,
                mPaintUnitText);


        // Draw the curve
        float x, y2;
        float distance;
        // The outline starts at the first point's height. mPath starts on the baseline so that,
        // with the final drop to the baseline at the right edge, it encloses the area under the
        // curve for filling.
        mPath2.moveTo(rightPadding,
                bottomPadding - (float) ((mElevationPoints.get(0).getElevation() - mMinValue) / getRange()) * Hight);

        mPath.moveTo(rightPadding,bottomPadding);
        for (int i = 0; i < mElevationPoints.size(); i++) {
            ElevationPoint p = mElevationPoints.get(i);
            // Height above the minimum is taken as a fraction of the range. For example, elevation
            // 806 with min 799 and range 13 gives 7/13 ≈ 0.54, or about 161 px above the baseline
            // when Hight is 300.
            y = (float) ((mElevationPoints.get(i).getElevation() - mMinValue) / getRange());
            distance = (float) (p.getDistance() / mTotalDistanceInMeter);
            // A point beyond the recorded total distance is clamped to the right edge.
            if (distance > 1) distance = 1;
            y2 = y * Hight;
            x = distance * Width;
            // The outline already starts at point 0 through moveTo, but the fill needs that point
            // to rise from the baseline.
            if (i > 0) mPath2.lineTo(rightPadding + x, bottomPadding - y2);
            mPath.lineTo(x + rightPadding, bottomPadding - y2);
        }
        mPath.lineTo(getWidth(), bottomPadding);

        canvas.drawPath(mPath, mPaint);
        canvas.drawPath(mPath2, mPaint2);

    }

    private void drawXYLines(Canvas canvas) {

        float Hight = getHeight() * 0.6f;
        float Width = getWidth() * 0.9f;
        float bottomPadding = getHeight() * 0.75f + mDotSize;
        // Distance labels sit below the baseline, at 85% of the height plus the dot size.
        float yaxisTextYoffset = getHeight() * 0.85f + mDotSize;
        float rightPadding = getWidth() - Width;

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        // This factor stays 1000 for metric units, undoing the divide by 1000 applied before the
        // conversions below.
        double unitMultiplier = 1000.0;
        double distance_user_unit = UnitUtil.distanceToUserUnit (mTotalDistanceInMeter / 1000.0);
        double max_altitude_difference = UnitUtil.distanceToUserUnit(mAltitudeDifference / 1000.0);
        double max_altitude_value = UnitUtil.distanceToUserUnit(mMinValue / 1000.0);
        if (UserProfile.getUserProfile().getUnit() == UserProfile.UNIT_ENGLISH) {
            // English units: altitude labels in feet
            unitMultiplier = Unit.MileToFeet;
        }
        // Convert the altitude values back from km/miles to meters/feet
        max_altitude_difference *= unitMultiplier;
        max_altitude_value *= unitMultiplier;

        float y;
        // Five gridlines run from i = 0 on the baseline to i = 4 at the top of the band. Label i
        // is the minimum plus i/4 of the difference, truncated. For example, 799 and 13 give 799,
        // 802, 805, 808 and 812.
        for (int i = 0; i <= 4; i++) {
            //Altitude, horizontal lines and text.
            y = bottomPadding - Hight / 4 * i;
            canvas.drawLine(rightPadding, y, getWidth(), y, mPaintLevel);
            canvas.drawText(String.valueOf((int) (
                    (max_altitude_difference / 4 * i) + max_altitude_value)), rightPadding, y, mPaintText);
            //Distance text.
            if (i > 0) {
                // Ticks use fifths of the width and distance, but i stops at 4, so labels appear
                // at 1/5 through 4/5 and there is none at 0 or at the full distance.
                canvas.drawText(
                        String.valueOf(nf.format(distance_user_unit / 5 * i)),
                        (Width / 5f * i) + rightPadding,
                        yaxisTextYoffset,
                        mPaintText);
            }
        }

    }

    private void drawdot(Canvas canvas) {

        double Hight = getHeight() * 0.6;
        double Width = getWidth() * 0.9;
        double bottomPadding = getHeight() * 0.75;
        double rightPadding = getWidth() - Width;

        //create dot at the rider's position
        ElevationPoint p = mElevationPoints.get(mNowPoint);
        // This uses the same normalisation as the profile curve, so the dot sits at the same
        // height as its point.
        double y = (float) ((p.getElevation() - mMinValue) / getRange());
        double distance = p.getDistance() / mTotalDistanceInMeter;
        double y2 = Hight * y;
        if (distance > 1) distance = 1;
        double x = rightPadding + Width * distance;
        canvas.drawCircle((float) (x + mDotSize / 2), //Offset x on mDotSize/2 to move it to the center of the marker.
                (float) (bottomPadding - y2),
                mDotSize / 2,
                mPaintDot);
    }

    //Called on for current distance updates.
    public void setCurrentDistance(final double current_distance_in_meter) {
        //if no points, return;
        if (mElevationPoints == null || mElevationPoints.size() == 0) return;
        //Find the last point before the supplied distance; fall back to the first point.
        ElevationPoint prevPoint = mElevationPoints.get(0);
        // Scanning from the far end makes the first match the last point strictly before the
        // distance. For points at 0, 100 and 200, a distance of 150 gives index 1, a distance of
        // 100 gives index 0, and a distance not past the first point falls back to index 0.
        for (int i = mElevationPoints.size() - 1; i >= 0; i--) {
            ElevationPoint tempPoint = mElevationPoints.get(i);
            if (current_distance_in_meter > tempPoint.getDistance()) {
                prevPoint = tempPoint;
                break;
            }
        }
        mCurrentDistanceInMeter = current_distance_in_meter;
        // indexOf returns the first element equal to prevPoint.
        mNowPoint = mElevationPoints.indexOf(prevPoint);
        invalidate();

    }

    /**
     * @return by altitude curve,calculate the resistance level can be added.
     */
    public int calcResistance() {
        // For example, a maximum load level of 32 gives level 24.
        int level = (int) (WorkoutStatus.getInstance().getMaxLoadLevel() * 0.75);
        int nCurLevelTemp = getAltitude();
        // A flat or descending step, with the marker no higher than the previous point, gives
        // level 1.
        if (nCurLevelTemp <= getPrevAltitude()) {
            nCurLevelTemp = 1;
        } else {
            nCurLevelTemp = nCurLevelTemp - getMinValue();
            // If the whole range is below level, each metre above the minimum adds one level.
            // Otherwise the height is scaled onto 1..level+1. With level 24, range 13 and 7 m
            // above min the result is 8; with range 100 and 50 m above min it is 50/100*24 + 1 =
            // 13.
            if (getRange() < level) {
                nCurLevelTemp = (int) (nCurLevelTemp) + 1;
            } else {
                nCurLevelTemp = (int) (((double) nCurLevelTemp / (double) getRange() * level) + 1);
            }
        }
        return nCurLevelTemp;
    }

    /**
     * @return the altitude which the cursor on
     */
    public int getAltitude() {
        // Returns 0 when there are no points or the marker is out of range, and otherwise
        // truncates the elevation to an int.
        if (mElevationPoints != null && mElevationPoints.size() != 0) {
            if (mNowPoint < mElevationPoints.size()) {
                return (int) mElevationPoints.get(mNowPoint).getElevation();
            }
            return 0;
        }
        return 0;
    }

    /**
     * @return the previous altitude which the cursor on
     */
    public int getPrevAltitude() {

        if (mElevationPoints != null && mElevationPoints.size() != 0) {
            if (mNowPoint < mElevationPoints.size()) {
                // At the first point the previous altitude is the point itself, so calcResistance
                // returns 1 there.
                return (int) ((mNowPoint == 0) ? mElevationPoints.get(0).getElevation() : mElevationPoints.get(mNowPoint - 1).getElevation());
            }
            return 0;
        }
        return 0;
    }

    /**
     * @return the range of the data shows
     */
    public int getRange() {
        // Using 1 for a zero range keeps divisions finite when all points share one whole-metre
        // elevation.
        return (mAltitudeDifference == 0) ? 1 : mAltitudeDifference;
    }

    /**
     * @return the minimum altitude of the data
     */
    public int getMinValue() {
        return mMinValue;
    }

    // Return elevation points list.
    public List<ElevationPoint> getElevationPoints() {
        // This returns the internal list itself. Changes made through it neither recompute the
        // minimum and range nor redraw the view.
        return mElevationPoints;
    }
}
