/*
 * Draws a heart-rate line chart over a fixed grid. setValueList stores the samples and rounds
 * their minimum down and maximum up to multiples of ten, widening narrow ranges. drawprofile
 * scales each sample between those bounds into the middle 60% of the height, starting 20% down,
 * across the centred 84% of the width. Lists longer than 300 samples are thinned. onDraw draws the
 * grid lines, then the axis labels, then the curve, while init configures every paint and is rerun
 * by the colour setters.
 */
package com.quaveza.iconsole4th.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.model.ValueStamp;

import java.util.List;

public class StreamSummaryHrChart extends View
{

	private Paint mCurvePaint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG);

	private Paint mTextPaint = new Paint();
	private Paint mTextPaintBlack = new Paint();

	private Paint mMarkingPaint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG);

	private Paint mMarkingAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG);

	/**
	 * This size is in dp and init multiplies it by the screen density. At density 2 the centred
	 * labels are 18.4 px and the left-aligned ones are 1.4 times that.
	 */
	static final float MARKING_TEXT_SIZE_IN_DP = 9.2f;
	static final float WIDTH_RATIO = 0.84f;
	static final float HEIGHT_RATIO = 0.60f;
	static final float HEIGHT_OFFSET_RATIO = 0.20f;

	float mMaxValue = 200;
	float mMinValue = 0;

	int mCelledMaxValue = 200;
	int mTextColor = 0xFF6B6B6B;

	// APP工程師有給顏色就用，沒給就用這
	int mLineColor = Color.RED;
	int mAreaColor = 285147136;// 0x10FF0000;

	List<ValueStamp> valueList = null;

	public StreamSummaryHrChart(Context context)
	{
		super(context);

		init();
	}

	public StreamSummaryHrChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init();
	}

	public StreamSummaryHrChart(Context context, AttributeSet attrs,
								int defStyle)
	{
		super(context, attrs, defStyle);

		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
										  int heightMeasureSpec)
	{
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);

		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	/**
	 * Pixel sizes come from the density at call time, and mLineColor is read here, so each
	 * constructor and each colour setter runs this. The corner effect rounds the joins of the
	 * curve with a 16 dp radius.
	 */
	private void init()
	{
        DisplayMetrics dm = getResources().getDisplayMetrics();
		float TEXT_PIXEL_SIZE = dm.density * MARKING_TEXT_SIZE_IN_DP;
        float CHART_LINE_PIXEL = dm.density * 2;
        float MAKING_LINE_PIXEL = dm.density * 1;
		float CURVE_RADIUS = dm.density * 16;

		mCurvePaint.setColor(mLineColor);
		mCurvePaint.setStyle(Paint.Style.STROKE);
		mCurvePaint.setStrokeJoin(Paint.Join.ROUND);
		mCurvePaint.setStrokeCap(Paint.Cap.ROUND);
		mCurvePaint.setStrokeWidth(CHART_LINE_PIXEL);
		mCurvePaint.setAntiAlias(true);
		mCurvePaint.setDither(true);

		mCurvePaint.setPathEffect(new CornerPathEffect(CURVE_RADIUS));

		mTextPaint.setColor(mTextColor);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setStrokeWidth(1);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TEXT_PIXEL_SIZE);

		mTextPaintBlack.setColor(mTextColor);
		mTextPaintBlack.setStyle(Paint.Style.FILL);
		mTextPaintBlack.setStrokeWidth(1);
		mTextPaintBlack.setTextAlign(Paint.Align.LEFT);
		mTextPaintBlack.setTextSize(TEXT_PIXEL_SIZE * 1.4f);

		mMarkingPaint.setColor(getResources().getColor(
				R.color.constantpower_gray));
		mMarkingPaint.setStyle(Paint.Style.STROKE);
		mMarkingPaint.setStrokeWidth(MAKING_LINE_PIXEL);

		mMarkingAreaPaint.setColor(mAreaColor);
		mMarkingAreaPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawMarkingLines(canvas);
		drawMarkingTexts(canvas);
		drawprofile(canvas);
	}

	/**
	 * Overwritten on every drawprofile call with the number of plotted samples.
	 */
	float Horizontal_POS_COUNT = 20;

	int mChoppedMinValue = 0;
	private void drawprofile(Canvas canvas)
	{

		if (valueList == null)
			return;
		if (valueList.size() < 2)
			return;

		float width = getWidth() * WIDTH_RATIO;
		float startX = (getWidth() - width) / 2;
		int deltaSize = 1;

		// Keeps about 300 plotted points. For 1000 samples, 1000 / 300 + 0.5 is 3.83 and truncates
		// to 3, so every third sample is drawn, the count is 333 and xGap is width / 334.
		if (valueList.size() > 300)
			deltaSize = (int) (((double) valueList.size()) / 300 + 0.5);//四捨五入

		Horizontal_POS_COUNT = valueList.size() > 300 ? valueList.size() / deltaSize : valueList.size();

		float xGap = (float) width / (1f + Horizontal_POS_COUNT);

		float chartheightEx = HEIGHT_RATIO * getHeight();
		float startEx = HEIGHT_OFFSET_RATIO * getHeight();

		ValueStamp value;

		Path path = new Path();

		float minV = mChoppedMinValue;
		float runningLength = mCelledMaxValue - mChoppedMinValue;

		// Prevents a division by zero below when the two bounds coincide.
		if (runningLength <= 0.1f)
			runningLength = 1;

		for (int i = 0; i < valueList.size(); i += deltaSize)
		{
			value = valueList.get(i);
			// one horizontal step per drawn sample
			float x = (i / deltaSize) * xGap + startX;

			float curValue = (float) value.getValue();

			// A value at mChoppedMinValue lands on the bottom grid line and one at mCelledMaxValue
			// on the top line. With height 500, bounds 60 to 150 and value 105, y is 400 - 0.5 *
			// 300 = 250.
			float y = (startEx + chartheightEx)
					- (((curValue - minV) / runningLength) * chartheightEx);

			if (i == 0)
			{
				path.moveTo(x, y);
			} else
			{
				path.lineTo(x, y);
			}
		}

		canvas.drawPath(path, mCurvePaint);

	}

	float MARKING_LINE_COUNT = 4;

	private void drawMarkingLines(Canvas canvas)
	{
		float halfHeight = HEIGHT_RATIO * getHeight();
		float startEx = HEIGHT_OFFSET_RATIO * getHeight();

		float width = getWidth() * WIDTH_RATIO;
		float startX = (getWidth() - width) / 2;

		float yGap = halfHeight / MARKING_LINE_COUNT;

		// The loop is inclusive, so it draws one more line than MARKING_LINE_COUNT. With height
		// 500 the five lines sit at y 100, 175, 250, 325 and 400.
		for (int i = 0; i <= MARKING_LINE_COUNT; i++)
		{
			float curY = startEx + i * yGap;
			float curX = startX;

			canvas.drawLine(curX, curY, curX + width, curY, mMarkingPaint);
		}

	}

	private void drawMarkingTexts(Canvas canvas)
	{
		float halfHeight = HEIGHT_RATIO * getHeight();
		float startEx = HEIGHT_OFFSET_RATIO * getHeight();

		float width = getWidth() * WIDTH_RATIO;
		float startX = (getWidth() - width) / 2;

		float yGap = halfHeight / MARKING_LINE_COUNT;

		DisplayMetrics dm = getResources().getDisplayMetrics();


		// The scale labels are centred in the left margin: the minimum beside the bottom line, the
		// maximum beside the top line, and the unit above them.
		canvas.drawText(String.format("%d", mChoppedMinValue), startX / 2,
				startEx + yGap * MARKING_LINE_COUNT + 0, mTextPaint);

		canvas.drawText(String.format("%d", mCelledMaxValue), startX / 2,
				0 + 0 + yGap * 0 + startEx, mTextPaint);

		canvas.drawText(getContext().getString(R.string.strBpm), startX / 2, startEx / 2,
				mTextPaint);

		// The time labels are left-aligned halfway into the bottom margin. Zero sits under the
		// left end of the grid and the duration under its right end, with the minute unit at the
		// bottom edge of the view.
		canvas.drawText("0", startX, startEx + halfHeight + startEx / 2,
				mTextPaintBlack);

		int endTimeMinute = getDurationMinutes();
		canvas.drawText(String.format("%d", endTimeMinute), startX + width,
				startEx + halfHeight + startEx / 2, mTextPaintBlack);

		canvas.drawText(getContext().getString(R.string.str_unit_min), startX + width,
				halfHeight + startEx * 2, mTextPaintBlack);

	}

	private int getHalfMarkingLineCount()
	{
		return (int) ((MARKING_LINE_COUNT / 2) + 0.5);
	}

	/**
	 * Any zero sample ends the scan and pins the minimum to 0.
	 */
	private float getMin()
	{
		float min = Float.MAX_VALUE;
		for (ValueStamp i : valueList) {
			if (i.getValue() == 0) {
				min = 0;
				break;
			} else if (min > i.getValue()) {
				min = (float) i.getValue();
			}
		}
		return min;
	}

	private float getMax()
	{
		float max = Float.MIN_VALUE;
		for (ValueStamp i : valueList)
			if (max < i.getValue())
				max = (float) i.getValue();
		return max;
	}

	public void setLineColor(int lineColor)
	{
		this.mLineColor = lineColor;
		init();
	}

	public void setAreaColor(int AreaColor)
	{
		this.mAreaColor = AreaColor;
		init();
	}

	/**
	 * The list must be non-null because getMin and getMax iterate over it, and no redraw is
	 * requested here. Samples from 63 to 148 give bounds 60 and 150. Samples from 72 to 78 give 70
	 * and 80, which are under 20 apart and so widen to 60 and 90; the lower bound is clamped at 0.
	 */
	public void setValueList(List<ValueStamp> valueList)
	{
		this.valueList = valueList;

		mMinValue = getMin();
		mMaxValue = getMax();

		mChoppedMinValue = (int) (mMinValue / 10) * 10;
		mCelledMaxValue = (int) (mMaxValue / 10) * 10;

		if ((mMaxValue % 10) >= 0.01)
			mCelledMaxValue += 10;

		if (mCelledMaxValue - mChoppedMinValue < 20)
		{
			mCelledMaxValue += 10;
			mChoppedMinValue -= 10;
			if (mChoppedMinValue < 0)
				mChoppedMinValue = 0;

		}

	}

	/**
	 * Timestamps are treated as milliseconds. The span is rounded up only when more than one
	 * second remains, so 125 s gives 3 while 61 s stays 1, and a negative span clamps to 0.
	 */
	private int getDurationMinutes()
	{
		if (valueList == null || valueList.size() <= 0)
			return 0;

		long start = valueList.get(0).getTimestamp();
		long end = valueList.get(valueList.size() - 1).getTimestamp();

		long exceedSeconds = (end - start) / 1000;

		long min = exceedSeconds / 60;

		// round up when more than one second remains
		long extra = exceedSeconds % 60;
		if (extra > (long) 1)
			min++;

		if (min <= 0)
			min = 0;

		return (int) min;
	}

}
