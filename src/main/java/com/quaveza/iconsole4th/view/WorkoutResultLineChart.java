/*
 * Draws a workout result as a line chart: a custom View that plots a list of ValueStamp readings
 * as a smoothed curve over a shaded target band, with axes, numeric tick labels and a title.
 * Callers supply the data, target, title and colors through the setters, and onDraw reads them on
 * every pass. The list must be set before the first draw. Paints are built in init from the
 * current colors and rebuilt whenever a color setter runs. All geometry is recomputed from the
 * current view size as fractions, so the band, labels and curve share one plot rectangle.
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

public class WorkoutResultLineChart extends View {
    /**
     * Plot area is this fraction of the view width, centred; e.g. a 1000 px wide view gives a 780
     * px plot starting at x = 110, leaving 110 px on each side for labels.
     */
    static final float WIDTH_RATIO = 0.78f;
    /**
     * Together with HEIGHT_OFFSET_RATIO, the plot spans from 30% to 90% of the view height; e.g.
     * for a 500 px view, from y = 150 to y = 450.
     */
    static final float HEIGHT_RATIO = 0.6f;
    /**
     * Top margin above the plot; the title is drawn halfway down it.
     */
    static final float HEIGHT_OFFSET_RATIO = 0.3f;
    /**
     * Label size in dp, scaled by screen density in init; the title uses 1.4 times this.
     */
    static final float MARKING_TEXT_SIZE_IN_DP = 9;
    
    private Paint mCurvePaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    private Paint mTextPaint = new Paint();
    private Paint mTextPaintBlack = new Paint();
    private Paint mMarkingPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    private Paint mMarkingAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    /**
     * Centre value of the labelled scale, rounded down to a multiple of 10 before the labels are
     * drawn.
     */
    int             mTarget = 100;
    String          mTitle = "";
    int mLineColor = Color.RED;
    /**
     * ARGB with a low alpha byte, so by default the band behind the curve is a faint translucent
     * red.
     */
    int mAreaColor = 0x10FF0000;
    
    /**
     * Set through setValueList before the first onDraw, because drawprofile, getMin and getMax
     * iterate it directly.
     */
    List<ValueStamp> valueList = null;
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }
    
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {        

        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        
        
        int measureH = getMeasuredHeight();
        int measureW = getMeasuredWidth();
        setMeasuredDimension (measureH, measureW);


    }    
    
    public WorkoutResultLineChart(Context context) {
        super(context);
        init();
    }
    
    public WorkoutResultLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    

    
    public WorkoutResultLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Five labelled ticks split the plot height into six equal gaps; the middle tick (index 3)
     * marks the target.
     */
    float MARKING_LINE_COUNT = 5;
    float MARKING_LINE_GAP = 10;
    /**
     * Overwritten on every drawprofile with the number of plotted points, which sets the
     * horizontal spacing.
     */
    float Horizontal_POS_COUNT = 20;
    
    
    /**
     * Builds every paint from the current mLineColor and mAreaColor, converting sizes from dp to
     * pixels; the color setters call it again so new colors reach the paints.
     */
    private void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        
        float fTextSize = MARKING_TEXT_SIZE_IN_DP * density * 1.0f;
        float fIndexStroke  = 1 * density;
        float fMarkStroke   = 1 * density;
        // A 16 dp CornerPathEffect rounds the joins between path segments, so the polyline reads
        // as a smooth curve.
        float fPathCorner   = 16 * density;
        //////////////////////////////////////////////////////////////////
        // for profile curve
        mCurvePaint.setColor        ( mLineColor   );
        mCurvePaint.setStyle        ( Paint.Style.STROKE       );
        mCurvePaint.setStrokeJoin   ( Paint.Join.ROUND     );
        mCurvePaint.setStrokeCap    ( Paint.Cap.ROUND     );
        mCurvePaint.setStrokeWidth  ( fIndexStroke     );
        mCurvePaint.setAntiAlias    ( true );
        mCurvePaint.setDither       ( true );
        
        //////////////////////////////////////////////////////////////////
        // for marking text
        mCurvePaint.setPathEffect(new CornerPathEffect( fPathCorner ) );
        mTextPaint.setColor         ( mLineColor     );
        mTextPaint.setStyle         ( Paint.Style.FILL       );
        mTextPaint.setStrokeWidth   ( 1                      );
        mTextPaint.setTextAlign     ( Paint.Align.CENTER     );
        mTextPaint.setTextSize      ( fTextSize );     
        
        //////////////////////////////////////////////////////////////////
        // for title text
        mTextPaintBlack.setColor         ( 0xFF000000     );
        mTextPaintBlack.setStyle         ( Paint.Style.FILL       );
        mTextPaintBlack.setStrokeWidth   ( 1                      );
        mTextPaintBlack.setTextAlign     ( Paint.Align.LEFT     );
        mTextPaintBlack.setTextSize      ( fTextSize * 1.4f );  
        

        //////////////////////////////////////////////////////////////////
        // for marking line
        mMarkingPaint.setColor      ( getResources().getColor(R.color.constantpower_gray) );
        mMarkingPaint.setStyle      ( Paint.Style.STROKE);
        mMarkingPaint.setStrokeWidth( fMarkStroke         );
        
        //////////////////////////////////////////////////////////////////
        // for marking area
        mMarkingAreaPaint.setColor  ( mAreaColor    );
        mMarkingAreaPaint.setStyle  ( Paint.Style.FILL  );        
        

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The call order sets the layering: band and axes first, then labels, then the curve on
        // top.
        drawMarkingLines(canvas);
        drawMarkingTexts(canvas);
        drawprofile(canvas);
    }
    
    /**
     * Maps readings to a path: x follows the sample index across the plot width, and y places the
     * data minimum on the baseline and the maximum at the plot top.
     */
    private void drawprofile(Canvas canvas) {
        float width = getWidth()*WIDTH_RATIO;
        float fStart_X = (getWidth() - width) / 2;
        
        int step = 1;

        // Long series are thinned to about 300 points with step = round(size / 300); e.g. 1000
        // readings give step 3 and 333 points, and 450 readings give step 2.
        if(valueList.size() > 300){
            step = (int) ((valueList.size() / 300.0) + 0.5);
        }
        
        Horizontal_POS_COUNT = valueList.size() > 300 ? valueList.size()/step : valueList.size();
        
        // One extra slot keeps the last point inside the right edge; e.g. 780 px over 333 points
        // gives about 2.34 px per point.
        float fWidthUnit = width/(Horizontal_POS_COUNT+1);
        
        float height = getHeight()*HEIGHT_RATIO;
        // Baseline y is the top margin plus the plot height, the same line as the bottom axis.
        float fBottom = getHeight()*HEIGHT_OFFSET_RATIO + height;
        
        float fY_Scale = 1.0f;

 
        
        
        Path path = new Path();
        

        float fMin = getMin();
        float fMax = getMax();
        
        float fDelta = fMax - fMin;
        
        // A flat or near-flat series would make the range tiny or zero, so it falls back to 1 and
        // values at the minimum sit on the baseline.
        if(fDelta <= 0.1f){
        	fDelta = 1;
        }
        
        fY_Scale = fDelta;
        
        ValueStamp stamp = null;
        float fX = 0, fY = 0;
        
        for(int i=0;i < valueList.size(); i += step){
        	stamp = valueList.get(i);
        	        	
        	fX = fStart_X + (i/step)*fWidthUnit;
        	// The value's fraction of the range, times the plot height, measured up from the
        	// baseline; e.g. min 50, max 150, height 300: a value of 100 lands 150 px above
        	// fBottom.
        	fY = fBottom - (((float) stamp.getValue() - fMin) / fY_Scale)*height;
        	            
            // Only the first sample starts the path; each later kept sample extends it.
            if(i==0)
                path.moveTo(fX, fY);
            else
                path.lineTo(fX, fY);
        }
        
        canvas.drawPath(path, mCurvePaint);
        
        
    }

    
    /**
     * Draws the translucent target band and the bottom and left axes in the same plot rectangle
     * the curve uses.
     */
    private void drawMarkingLines(Canvas canvas) {
        // the marking area
        float fHeight = getHeight()*HEIGHT_RATIO;
        float fTopOffset = getHeight()*HEIGHT_OFFSET_RATIO;
        
        float fWidth = getWidth()*WIDTH_RATIO;
        float fStart_X = (getWidth() - fWidth) / 2;
        float fMargin = 0; // 左右邊距
        float fHeightGap = fHeight / (MARKING_LINE_COUNT+1); // 每一個刻度高度
        
        // The band spans one gap above and below the middle tick; e.g. view height 600 gives a gap
        // of 60 and a top offset of 180, and with middle index 3 the band runs from y = 300 to y =
        // 420.
        float fMarkingRectTop = (getHalfMarkingLineCount()-1)*fHeightGap + fTopOffset;
        float fMarkingRectBottom = (getHalfMarkingLineCount()+1)*fHeightGap + fTopOffset;
        
        canvas.drawRect(fMargin + fStart_X, fMarkingRectTop, fWidth+fStart_X-fMargin, fMarkingRectBottom, mMarkingAreaPaint);
        
        // the bottom line of whole graph        
        canvas.drawLine(fMargin + fStart_X, fHeight + fTopOffset,
                fWidth+fStart_X-fMargin, fHeight + fTopOffset, mMarkingPaint);
        
        // the left line of whole graph
        canvas.drawLine(fStart_X, fTopOffset, fStart_X, fHeight+fTopOffset, mMarkingPaint);        
        
    }
    
    /**
     * Writes the tick values down the left margin and the title above the plot.
     */
    private void drawMarkingTexts(Canvas canvas) {
        // the marking area
        float fHeight = getHeight()*HEIGHT_RATIO;
        float fTopOffset = getHeight()*HEIGHT_OFFSET_RATIO;
        
        float fWidth = getWidth()*WIDTH_RATIO;
        float fStart_X = (getWidth() - fWidth) / 2;
        float fHeightGap = fHeight / (MARKING_LINE_COUNT+1); // 每一個刻度高度
        
        DisplayMetrics dm = getResources().getDisplayMetrics();        
        // Labels are centred halfway across the left margin.
        float fTextStart_X = fStart_X/2;
        
        
        // Rounds the target down to tens; e.g. 123 becomes 120.
        int iTarget_10s = (mTarget/10) * 10;
        for (int i=1; i <= MARKING_LINE_COUNT; i++) {
            // Label i shows the base minus (i - 3) gaps, so from top to bottom a target of 123
            // reads 140, 130, 120, 110, 100, with 120 on the centre line of the band.
            canvas.drawText(String.format("%d", (int)(iTarget_10s - ( i-getHalfMarkingLineCount() )*MARKING_LINE_GAP )), 
                    fTextStart_X, i*fHeightGap+0+fTopOffset, mTextPaint);
        }  
        
        // The title baseline sits halfway down the top margin, left-aligned at the same x as the
        // labels.
        canvas.drawText(mTitle, fTextStart_X, fTopOffset/2, mTextPaintBlack);
    }
    
    private int getHalfMarkingLineCount() {
        // Rounds half the count up, so 5 lines give 3, the middle label.
        return (int) (MARKING_LINE_COUNT/2 + 0.5);
    }
    
    /**
     * Returns the lowest value, except that a reading of exactly 0 ends the scan and pins the
     * baseline at 0; an empty list leaves Float.MAX_VALUE.
     */
    private float getMin(){
    	float fRet = Float.MAX_VALUE;
    	
    	for(ValueStamp stamp : valueList){
    		if(stamp.getValue() == 0) return 0;
    		
    		if(fRet > stamp.getValue()){
    			fRet = (float) stamp.getValue();
    		}
    	}
    	
    	return fRet;
    }
    
    /**
     * Highest value in the list, used as the top of the vertical scale.
     */
    private float getMax(){
    	float fRet = Float.MIN_VALUE;
    	
    	for(ValueStamp stamp : valueList){
    		if(fRet < stamp.getValue()){
    			fRet = (float) stamp.getValue();
    		}
    	}
    	
    	return fRet;
    }
    
    
    public void setLineColor(int color) {
        mLineColor = color;
        init();
    }
    
    public void setAreaColor(int color) {
        mAreaColor = color;
        init();
    }

    public void setTarget(int m_iTarget) {
        this.mTarget = m_iTarget;
    }    
    
    public void setTitle(String m_strTitle) {
        this.mTitle = m_strTitle;
    }


    /**
     * The list is kept by reference and read again on each draw.
     */
    public void setValueList(List<ValueStamp> valueList) {
        this.valueList = valueList;
    }


}
