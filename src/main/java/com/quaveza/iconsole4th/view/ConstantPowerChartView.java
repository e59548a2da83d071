/*
 * Draws a live workout chart with heart rate on one curve and either cadence or power on a second,
 * set against five horizontal marking lines, with the newest sample on the right. onDraw runs
 * three passes in order: the shaded band and lines, then the axis labels, then the time labels,
 * curves and latest-value icons. Each pass recomputes the same layout from the current view size.
 * The record passed to setRecord, the power/cadence switch and the two targets are shared fields
 * read on every pass, and the setters only store values without requesting a redraw. Each curve's
 * y values come from a calc method that maps a sample's distance from a centre value onto ten
 * units per marking-line gap.
 */
package com.quaveza.iconsole4th.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.model.ValueStamp;

import java.util.ArrayList;
import java.util.List;

public class ConstantPowerChartView extends View
{
	/**
	 * Fraction of the view width used by the plot; the rest is split evenly into left and right
	 * margins that hold the axis labels, e.g. a 1000 px view gives a 780 px plot starting at x =
	 * 110.
	 */
	final static float WIDTH_RATIO = 0.78f;
	final static float MARKING_TEXT_SIZE_IN_DP = 12.0f;
	/**
	 * Five lines split the view height into six equal gaps, and the third line is the centre line.
	 */
	final static float MARKING_LINE_COUNT = 5f;
	/**
	 * Value step between adjacent marking lines, used both for the axis labels and for mapping
	 * samples to y positions.
	 */
	final static float MARKING_LINE_GAP = 10f;
	/**
	 * Caps the number of curve points and time labels; the plot width is divided into this count
	 * plus one steps.
	 */
	final static float Horizontal_POS_COUNT = 20f;

	private float mIconSize = 10f;
	private Paint mCurvePaintRed = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint mCurvePaintBlue = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint mCurvePaintGreen = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint mTextPaintRed = new Paint();
	private Paint mTextPaintBlue = new Paint();
	private Paint mTextPaintGreen = new Paint();
	private Paint mBoldTextPaintRed = new Paint();
	private Paint mBoldTextPaintBlue = new Paint();
	private Paint mBoldTextPaintGreen = new Paint();
	private Paint mTextPaintGray = new Paint();
	private Paint mMarkingPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint mMarkingAreaPaintBlue = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint mMarkingAreaPaintGreen = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * Selects power instead of cadence for the second curve, its label column, its icon and the
	 * shaded band colour.
	 */
	boolean bShowPower = false;
	/**
	 * Values placed on the centre line of the right-hand axis when power or cadence is shown.
	 */
	int mTargetWatt = 150;
	int mTargetRPM = 60;


	/**
	 * Source of samples; while null, the calc methods return empty lists and no time labels are
	 * drawn.
	 */
	ActivityRecord mRecord = null;

	Bitmap mBitmapHr = null;
	Bitmap mBitmapRpm = null;
	Bitmap mBitmapWatt = null;
	
	
	public ConstantPowerChartView(Context context)
	{
		super(context);
		init();
	}

	public ConstantPowerChartView(Context context, AttributeSet atts)
	{
		super(context, atts);
		init();
	}

	public ConstantPowerChartView(Context context, AttributeSet atts, int defStyle)
	{
		super(context, atts, defStyle);
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(h, w, oldh, oldw);
	}


	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// After this call with the specs exchanged, setMeasuredDimension exchanges the two
		// measured values back, so the final width is still derived from widthMeasureSpec and the
		// height from heightMeasureSpec.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}	
	
	private void init()
	{
		DisplayMetrics metric = getResources().getDisplayMetrics();
		mIconSize = getResources().getDimension(R.dimen.constant_power_chart_icon_size);
		float markingTextSize = getResources().getDimension(R.dimen.constant_power_chart_marking_textsize);
 		// Stroke widths and the corner radius are given in dp and scaled by the display density,
 		// so a density of 2 gives 4 px curves.
 		float curveWidth = 2f * metric.density;
		float markingWidth = 1f * metric.density;
		float corneredRadius = 16f * metric.density;

		mCurvePaintRed.setColor(getResources().getColor(R.color.constantpower_red));
		mCurvePaintRed.setStyle(Style.STROKE);
		mCurvePaintRed.setStrokeJoin(Join.ROUND);
		mCurvePaintRed.setStrokeCap(Cap.ROUND);
		mCurvePaintRed.setStrokeWidth(curveWidth);
		mCurvePaintRed.setAntiAlias(true);
		mCurvePaintRed.setDither(true);
		// The corner effect rounds the joins between straight segments, so the polyline of samples
		// is drawn as a smooth curve.
		mCurvePaintRed.setPathEffect(new CornerPathEffect(corneredRadius));
		
		mCurvePaintBlue.setColor(getResources().getColor(R.color.constantpower_blue));
		mCurvePaintBlue.setStyle(Style.STROKE);
		mCurvePaintBlue.setStrokeJoin(Join.ROUND);
		mCurvePaintBlue.setStrokeCap(Cap.ROUND);
		mCurvePaintBlue.setStrokeWidth(curveWidth);
		mCurvePaintBlue.setAntiAlias(true);
		mCurvePaintBlue.setDither(true);
		mCurvePaintBlue.setPathEffect(new CornerPathEffect(corneredRadius));

		mCurvePaintGreen.setColor(getResources().getColor(R.color.constantpower_green));
		mCurvePaintGreen.setStyle(Style.STROKE);
		mCurvePaintGreen.setStrokeJoin(Join.ROUND);
		mCurvePaintGreen.setStrokeCap(Cap.ROUND);
		mCurvePaintGreen.setStrokeWidth(curveWidth);
		mCurvePaintGreen.setAntiAlias(true);
		mCurvePaintGreen.setDither(true);
		mCurvePaintGreen.setPathEffect(new CornerPathEffect(corneredRadius));

		mTextPaintRed.setColor(getResources().getColor(R.color.constantpower_red));
		mTextPaintRed.setStyle(Style.FILL);
		mTextPaintRed.setStrokeWidth(1);
		mTextPaintRed.setTextAlign(Align.CENTER);
		mTextPaintRed.setTextSize(markingTextSize);
		
		mTextPaintBlue.setColor(getResources().getColor(R.color.constantpower_blue));
		mTextPaintBlue.setStyle(Style.FILL);
		mTextPaintBlue.setStrokeWidth(1);
		mTextPaintBlue.setTextAlign(Align.CENTER);
		mTextPaintBlue.setTextSize(markingTextSize);

		mTextPaintGreen.setColor(getResources().getColor(R.color.constantpower_green));
		mTextPaintGreen.setStyle(Style.FILL);
		mTextPaintGreen.setStrokeWidth(1);
		mTextPaintGreen.setTextAlign(Align.CENTER);
		mTextPaintGreen.setTextSize(markingTextSize);

		mBoldTextPaintRed.setColor(getResources().getColor(R.color.constantpower_red));
		mBoldTextPaintRed.setStyle(Style.FILL);
		mBoldTextPaintRed.setStrokeWidth(1);
		mBoldTextPaintRed.setFakeBoldText(true);
		mBoldTextPaintRed.setTextAlign(Align.LEFT);
		mBoldTextPaintRed.setTextSize(markingTextSize);
		
		mBoldTextPaintBlue.setColor(getResources().getColor(R.color.constantpower_blue));
		mBoldTextPaintBlue.setStyle(Style.FILL);
		mBoldTextPaintBlue.setStrokeWidth(1);
		mBoldTextPaintBlue.setFakeBoldText(true);
		mBoldTextPaintBlue.setTextAlign(Align.LEFT);
		mBoldTextPaintBlue.setTextSize(markingTextSize);

		mBoldTextPaintGreen.setColor(getResources().getColor(R.color.constantpower_green));
		mBoldTextPaintGreen.setStyle(Style.FILL);
		mBoldTextPaintGreen.setStrokeWidth(1);
		mBoldTextPaintGreen.setFakeBoldText(true);
		mBoldTextPaintGreen.setTextAlign(Align.LEFT);
		mBoldTextPaintGreen.setTextSize(markingTextSize);
		
		mTextPaintGray.setColor(getResources().getColor(R.color.constantpower_gray));
		mTextPaintGray.setStyle(Style.FILL);
		mTextPaintGray.setStrokeWidth(1);
		mTextPaintGray.setTextAlign(Align.RIGHT);
		mTextPaintGray.setTextSize(markingTextSize);

		mMarkingPaint.setColor(getResources().getColor(R.color.constantpower_gray));
		mMarkingPaint.setStyle(Style.STROKE);
		mMarkingPaint.setStrokeWidth(markingWidth);

		mMarkingAreaPaintBlue.setColor(0xffe1e8ef);
		mMarkingAreaPaintBlue.setStyle(Style.FILL);

		mMarkingAreaPaintGreen.setColor(0x3f29b898);
		mMarkingAreaPaintGreen.setStyle(Style.FILL);
		
		// These casts require each drawable resource to be a bitmap drawable; the bitmaps are
		// later drawn at their own pixel size.
		mBitmapHr = ((BitmapDrawable)getResources().getDrawable(R.drawable.watt_chart_ic_heartrate)).getBitmap();
		mBitmapRpm = ((BitmapDrawable)getResources().getDrawable(R.drawable.watt_ic_cadence_green)).getBitmap();
		mBitmapWatt = ((BitmapDrawable)getResources().getDrawable(R.drawable.watt_ic_power_blue)).getBitmap();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Order matters: the band and lines are painted first, so labels, curves and icons appear
		// on top of them.
		drawMarkingLines(canvas);
		drawMarkingTexts(canvas);
		drawprofile(canvas);
	}

	private void drawprofile(Canvas canvas)
	{
		float chartWidth = getWidth() * WIDTH_RATIO;		
		float verticalStartPos = (getWidth() - chartWidth) / 2;
		// Twenty-one steps across the plot: the newest point sits one step inside the right edge
		// and the twentieth point one step inside the left edge.
		float horizontalGap = chartWidth / (Horizontal_POS_COUNT + 1);

		drawTimeText(canvas);
		
		List<Number> bpmPos = calcBpmPos();
		List<Number> rpmPos = calcRpmPos();
		List<Number> wattPos = calcWattPos();

		float startPos = chartWidth + verticalStartPos - horizontalGap;
		Path curvePathRed = new Path();
		Path curvePathBlue = new Path();
		Path curvePathGreen = new Path();
		
		// The heart-rate list drives the loop, so the cadence and power lists must hold at least
		// as many points; index 0 is the newest sample.
		for (int i=0; i < bpmPos.size(); ++i)
		{
			if (i == 0)
			{
				curvePathRed.moveTo(startPos - i * horizontalGap, bpmPos.get(i).floatValue());
				curvePathBlue.moveTo(startPos - i * horizontalGap, rpmPos.get(i).floatValue());
				curvePathGreen.moveTo(startPos - i * horizontalGap, wattPos.get(i).floatValue());
				
		        // The numbers printed beside the icons are the last entry of each list, which
		        // requires the cadence and power lists to be non-empty whenever heart rate has
		        // points.
		        ValueStamp stampHr = (ValueStamp) mRecord.getHeartRate().get(mRecord.getHeartRate().size() - 1);
		        int lastHr = (int) stampHr.getValue();

		        ValueStamp stampRpm = (ValueStamp) mRecord.getRpm().get(mRecord.getRpm().size() - 1);
		        int lastRpm = (int) stampRpm.getValue();
		        
		        ValueStamp stampWatt = (ValueStamp) mRecord.getWatt().get(mRecord.getWatt().size() - 1);
		        int lastWatt = (int) stampWatt.getValue();
		        

				// draw icon for bpm
				Bitmap bitmap = mBitmapHr;
				// The icon's left edge sits on the point and it is vertically centred on it; the
				// value text goes one and a half heart-icon heights below the point, for all three
				// series.
				canvas.drawBitmap(bitmap, startPos - i * horizontalGap, bpmPos.get(i).floatValue()-bitmap.getHeight()/2, mMarkingPaint);
				canvas.drawText(String.valueOf(lastHr), startPos - i * horizontalGap, bpmPos.get(i).floatValue()+mBitmapHr.getHeight()*3/2, mBoldTextPaintRed);

				if (bShowPower)
				{
					// draw icon for power
					bitmap = mBitmapWatt;
					canvas.drawBitmap(bitmap, startPos - i * horizontalGap, wattPos.get(i).floatValue()-bitmap.getHeight()/2, mMarkingPaint);
					canvas.drawText(String.valueOf(lastWatt), startPos - i * horizontalGap, wattPos.get(i).floatValue()+mBitmapHr.getHeight()*3/2, mBoldTextPaintBlue);							
				} else {
					bitmap = mBitmapRpm;
					canvas.drawBitmap(bitmap, startPos - i * horizontalGap, rpmPos.get(i).floatValue()-bitmap.getHeight()/2, mMarkingPaint);
					canvas.drawText(String.valueOf(lastRpm), startPos - i * horizontalGap, rpmPos.get(i).floatValue()+mBitmapHr.getHeight()*3/2, mBoldTextPaintGreen);					
				}
			}
			else
			{
				curvePathRed.lineTo(startPos - i * horizontalGap, bpmPos.get(i).floatValue());
				curvePathBlue.lineTo(startPos - i * horizontalGap, rpmPos.get(i).floatValue());
				curvePathGreen.lineTo(startPos - i * horizontalGap, wattPos.get(i).floatValue());
			}
		}
		
		canvas.drawPath(curvePathRed, mCurvePaintRed);
		
		// The path named Green holds the power positions and is stroked blue, while the path named
		// Blue holds cadence and is stroked green.
		if (bShowPower)
		{
			canvas.drawPath(curvePathGreen, mCurvePaintBlue);
		} else {
			canvas.drawPath(curvePathBlue, mCurvePaintGreen);			
		}
	}

	private int getHalfMarkingLineCount()
	{
		// (int)(5 / 2) + 1 = 3, so the centre is the third marking line at y = 3 × height / 6, the
		// vertical middle of the view.
		return ((int)(MARKING_LINE_COUNT/2f)) + 1;
	}
	
	private void drawMarkingLines(Canvas canvas)
	{
		float chartHeight = getHeight();
		float chartWidth = getWidth() * WIDTH_RATIO;		
		float horizontalStartStartPos = (getWidth() - chartWidth) / 2;
		float verticalGap = chartHeight / (MARKING_LINE_COUNT + 1);
		
		// The shaded band spans from the second line to the fourth, one gap on either side of the
		// centre; with a height of 600 that is y 200 to 400.
		float CenterLineRectStartYPos = verticalGap * (getHalfMarkingLineCount() - 1);
		float CenterLineRectEndYPos = verticalGap * (getHalfMarkingLineCount() + 1);
		if (bShowPower)
		{
			canvas.drawRect(horizontalStartStartPos, CenterLineRectStartYPos, horizontalStartStartPos + chartWidth, CenterLineRectEndYPos, mMarkingAreaPaintBlue);			
		} else {
			canvas.drawRect(horizontalStartStartPos, CenterLineRectStartYPos, horizontalStartStartPos + chartWidth, CenterLineRectEndYPos, mMarkingAreaPaintGreen);						
		}
		
		for (int i=1; i <= (MARKING_LINE_COUNT); ++i)
		{
			canvas.drawLine(horizontalStartStartPos, i * verticalGap, horizontalStartStartPos + chartWidth, i * verticalGap, mMarkingPaint);
		}
	}

	private void drawMarkingTexts(Canvas canvas)
	{
		float chartHeight = getHeight();
		float chartWidth = getWidth() * WIDTH_RATIO;		
		float horizontalStartStartPos = (getWidth() - chartWidth) / 2;
		float verticalGap = chartHeight / (MARKING_LINE_COUNT + 1);

		DisplayMetrics metric = getResources().getDisplayMetrics();
 		float centerYPos = 0f;

 		// Label columns are centred in the left and right margins because these text paints use
 		// centre alignment.
 		float hrTextStartXPos =  (horizontalStartStartPos) / 2; 
		float rpmTextStartXPos = (horizontalStartStartPos + chartWidth + (horizontalStartStartPos) / 2); 
		float lineCount = 5f;
		float rowHeight = chartHeight / (lineCount + 1);
		// Titles sit half a row above the first marking line.
		float yPos = rowHeight / 2;
		
		canvas.drawText("BPM", hrTextStartXPos, yPos, mTextPaintRed);
		if (bShowPower)
		{
			canvas.drawText("WATT", rpmTextStartXPos, yPos, mTextPaintBlue);					
		} else {
			if(WorkoutStatus.getInstance().isRower()) {
				canvas.drawText("SPM", rpmTextStartXPos, yPos, mTextPaintGreen);
			}
			else {
				canvas.drawText("RPM", rpmTextStartXPos, yPos, mTextPaintGreen);
			}
		}

		// pick a suitable first HR
        int rangedFirstHr = 100;
        // Rounds the latest heart rate down to tens, so the centre label matches the centre used
        // by calcBpmPos; with no samples the labels centre on 100.
        if(mRecord != null && mRecord.getHeartRate() != null && mRecord.getHeartRate().size() > 0) {
            ValueStamp stampHr = (ValueStamp) mRecord.getHeartRate().get(mRecord.getHeartRate().size() - 1);
            rangedFirstHr = ((int)((int) stampHr.getValue()/10))*10;
        }
        
		for (int i=1; i <= (lineCount); ++i)
		{
			float yPosPrevious = centerYPos + i * rowHeight; 

			// Row i shows the centre value minus (i − 3) × 10, so higher values are at the top; a
			// centre of 130 gives 150, 140, 130, 120, 110.
			String textBpm = String.format("%d", (int)(rangedFirstHr - (i-getHalfMarkingLineCount())*MARKING_LINE_GAP));
			canvas.drawText(textBpm, hrTextStartXPos, yPosPrevious, mTextPaintRed);

			if (bShowPower)
			{
				String textWatt = String.format("%d", (int)(mTargetWatt - (i-getHalfMarkingLineCount())*MARKING_LINE_GAP));
				canvas.drawText(textWatt, rpmTextStartXPos, yPosPrevious, mTextPaintBlue);		
			} else {
				String textRpm = String.format("%d", (int)(mTargetRPM - (i-getHalfMarkingLineCount())*MARKING_LINE_GAP));
				canvas.drawText(textRpm, rpmTextStartXPos, yPosPrevious, mTextPaintGreen);		
			}
		}
	}
	
	// return y value for each BPM
	private List<Number> calcBpmPos()
	{
		ArrayList<Number> ret = new ArrayList<Number>();

		if (mRecord == null || mRecord.getHeartRate() == null)
		{
			return ret;
		}

		float chartHeight = getHeight();
		float verticalGap = chartHeight / (MARKING_LINE_COUNT + 1);
		
		// An odd sample count is reduced by one before stepping back by two from the end; a single
		// sample therefore becomes zero and yields no points.
		int totalRecordSize = mRecord.getHeartRate().size();
		if(totalRecordSize % 2 != 0) {
			--totalRecordSize;
		}
		if (totalRecordSize <= 0) {
			return ret;
		}

		int halfMarkingLineCount = getHalfMarkingLineCount();

		// the HR at the center line, rounded down to tens
		ValueStamp stampHr = (ValueStamp) mRecord.getHeartRate().get(mRecord.getHeartRate().size() - 1);
		// Integer division floors non-negative values, so 137 becomes 130; this uses the true last
		// sample even when an odd count made the first plotted sample the one before it.
		int rangedFirstHr = ((int) stampHr.getValue() / 10) * 10;

		// every second sample from the newest one backwards
		for (int timePastSinceRecording = totalRecordSize - 1; timePastSinceRecording >= totalRecordSize - 2 * Horizontal_POS_COUNT && timePastSinceRecording >= 0; timePastSinceRecording -= 2)
		{
			// The loop visits indices totalRecordSize − 1, − 3 and so on, down to totalRecordSize
			// − 40 or 0, so at most 20 points; with 7 samples it reads indices 5, 3 and 1.
			ValueStamp stamp = (ValueStamp) mRecord.getHeartRate().get(timePastSinceRecording);
			int hr = (int) stamp.getValue();
			int diffHr = rangedFirstHr - hr;

			// Every ten units below the centre value moves one gap down from the centre line: with
			// centre 130 and a sample of 145, y = −1.5 × gap + 3 × gap = 1.5 × gap, above the
			// centre. Values far from the centre can land outside the view.
			float centerYPos = (float) diffHr / (float) MARKING_LINE_GAP * verticalGap + halfMarkingLineCount * verticalGap;
			ret.add(centerYPos);
		}
		return ret;
	}

	// return y value for each RPM
	private List<Number> calcRpmPos()
	{
		ArrayList<Number> ret = new ArrayList<Number>();
		if (mRecord == null || mRecord.getRpm() == null)
		{
			return ret;
		}

		float chartHeight = getHeight();
		float verticalGap = chartHeight / (MARKING_LINE_COUNT + 1);
		
		int totalRecordSize = mRecord.getRpm().size();
		if(totalRecordSize % 2 != 0) {
			--totalRecordSize;
		}
		if (totalRecordSize <= 0) {
			return ret;
		}

		int halfMarkingLineCount = getHalfMarkingLineCount();
		// Cadence is centred on the fixed target rather than on the latest sample, and uses the
		// same sampling and mapping as calcBpmPos.
		int rangedTargetRPM = mTargetRPM;
		
		for (int timePastSinceRecording = totalRecordSize - 1; timePastSinceRecording >= totalRecordSize - 2 * Horizontal_POS_COUNT && timePastSinceRecording >= 0; timePastSinceRecording -= 2)
		{
			ValueStamp stamp = (ValueStamp) mRecord.getRpm().get(timePastSinceRecording);
            int value = (int) stamp.getValue();
            int diffValue = rangedTargetRPM - value;
            
			float centerYPos = (float)diffValue / (float)MARKING_LINE_GAP * verticalGap + halfMarkingLineCount * verticalGap;
			ret.add(centerYPos);
		}
		return ret;
	}

	// return y value for each WATT
	private List<Number> calcWattPos()
	{
		ArrayList<Number> ret = new ArrayList<Number>();
		if (mRecord == null || mRecord.getWatt() == null)
		{
			return ret;
		}

		float chartHeight = getHeight();
		float verticalGap = chartHeight / (MARKING_LINE_COUNT + 1);
		
		int totalRecordSize = mRecord.getWatt().size();
		if(totalRecordSize % 2 != 0) {
			--totalRecordSize;
		}
		if (totalRecordSize <= 0) {
			return ret;
		}

		int halfMarkingLineCount = getHalfMarkingLineCount();
		// Same mapping as calcRpmPos with the watt target on the centre line; a target of 150 and
		// a 170 W sample give y = −2 × gap + 3 × gap = gap, the top line.
		int rangedTargetWatt = mTargetWatt;
		
		for (int timePastSinceRecording = totalRecordSize - 1; timePastSinceRecording >= totalRecordSize - 2 * Horizontal_POS_COUNT && timePastSinceRecording >= 0; timePastSinceRecording -= 2)
		{
			ValueStamp stamp = (ValueStamp) mRecord.getWatt().get(timePastSinceRecording);
            int value = (int) stamp.getValue();
            int diffValue = rangedTargetWatt - value;
            
			float centerYPos = (float)diffValue / (float)MARKING_LINE_GAP * verticalGap + halfMarkingLineCount * verticalGap;
			ret.add(centerYPos);
		}
		return ret;
	}

	
	private void drawTimeText(Canvas canvas)
	{
        ArrayList<Number> ret = new ArrayList<Number>();

        if(mRecord == null || mRecord.getHeartRate() == null) {
            return ;
        }
        
		float chartHeight = getHeight();
		float chartWidth = getWidth() * WIDTH_RATIO;		
		float horizontalStartStartPos = (getWidth() - chartWidth) / 2;
		float lineCount = 5f;
		float rowHeight = chartHeight / (lineCount + 1);
		float horizontalGap = chartWidth / (Horizontal_POS_COUNT + 1);


		DisplayMetrics metric = getResources().getDisplayMetrics();

		// Time labels sit half a row below the last marking line.
		float yPos = rowHeight / 2 + lineCount * rowHeight; 

        int count = mRecord.getHeartRate().size();
        // The range of labelled times comes from the record's duration, replacing the heart-rate
        // sample count read on the line before.
        count = mRecord.getDuration();

		// Covers the last twenty duration values and labels only multiples of five as m:ss,
		// right-aligned; with a duration of 125, labels 2:00, 1:55, 1:50 and 1:45 end 5, 10, 15
		// and 20 steps left of the plot's right edge.
		for (int i = count - 1; (i >= (count - Horizontal_POS_COUNT) && i >= 0); --i)
		{
		    if(i % 5 == 0) {
		        String textTime = String.format("%d:%02d", i/60, i%60);
		        canvas.drawText(textTime, horizontalStartStartPos + chartWidth - horizontalGap * (count-i), yPos, mTextPaintGray);
		    }
		}
		
	}

	public void setbShowPower(boolean bShowPower)
	{
		// Only stores the flag; the change appears on the view's next draw.
		this.bShowPower = bShowPower;
	}

	
	public void setTargetWatt(int targetWatt)
	{
		mTargetWatt = targetWatt;
	}

	public void setTargetRPM(int targetRPM)
	{
		mTargetRPM = targetRPM;
	}

	/**
	 * Keeps a reference to the record, and every draw reads its current samples.
	 */
	public void setRecord(ActivityRecord record) {
        mRecord = record;

    }
}
