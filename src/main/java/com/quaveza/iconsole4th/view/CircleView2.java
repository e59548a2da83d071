/*
 * Draws a ring progress indicator: a full light-grey track circle, with an arc in the chosen
 * colour drawn over it. The arc sweeps clockwise from the start angle (default -90°, the top) by
 * the set angle. The ring fills the view, inset by half the stroke width. Stroke width (dp,
 * default 16) and colour are applied by init, which rebuilds both paints and clears the angle.
 */
package com.quaveza.iconsole4th.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView2 extends View {
    private Paint paint;
    private Paint paintBG;
    private RectF rect;
    private float strokeWidth;
    private float angle;

    private int START_ANGLE_POINT = -90;
    private int color = Color.BLACK;

    public CircleView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // This colour reaches the arc paint only when init runs.
        color = Color.parseColor("#84949b");
        init();
    }

    private void init(){
        double scale = getResources().getDisplayMetrics().density;

        // Default width of 16dp unless a width was set already
        if (strokeWidth <= 0) {
            strokeWidth = (float) (16 * scale);
        }

        // The paints are recreated on each call, which is how setStrokeWidth and setColor take
        // effect.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        paintBG = new Paint();
        paintBG.setAntiAlias(true);
        paintBG.setStyle(Paint.Style.STROKE);
        paintBG.setStrokeWidth(strokeWidth);
        paintBG.setColor(Color.parseColor("#cccccc"));

        // setStrokeWidth and setColor both call init, so changing either also resets the progress
        // sweep to 0.
        angle = 0;

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The rect is recomputed on every draw from the current view size. For example, a 200x200
        // px view with a 32 px stroke gives 16..184 on both axes, so the stroke's outer edge meets
        // the bounds.
        rect = new RectF((float)strokeWidth/2, (float)strokeWidth/2,
                getWidth() - (float)strokeWidth/2,
                getHeight() - (float)strokeWidth/2);
        // The full track is drawn first so the progress arc paints over it.
        canvas.drawArc(rect, 0, 360, false, paintBG);
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);

    }

    public int getStartAngle(){
        return START_ANGLE_POINT;
    }

    /**
     * Set the angle of the start angle
     * @param StartAngle
     */
    public void setStartAngle(int StartAngle) {
        // There is no invalidate here, so the new start angle shows on the next draw.
        this.START_ANGLE_POINT = StartAngle;
    }

    /**
     * @return the angle of the progress arc
     */
    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle)
    {
        this.angle = angle;
        invalidate();
    }

    /**
     * Set the width of progress arc
     *
     * @param  StrokeWidth
     */
    public void setStrokeWidth(float StrokeWidth)
    {
        double scale = getResources().getDisplayMetrics().density;
        // This converts dp to pixels before init reuses the value, so the default of 16 dp no
        // longer applies.
        this.strokeWidth = (float)(StrokeWidth * scale);
        init();
        invalidate();
    }

    /**
     * Define the color of the arc
     *
     * @param color (e.g. Color.RED)
     */
    public void setColor(int color)
    {
        this.color = color;
        init();
        invalidate();

    }
}
