/*
 * Draws one black stroked arc starting at the top (-90°) and sweeping clockwise by the current
 * angle. The arc sits inside a square whose size and offset are density-scaled dp values. setSize
 * and setStrokeWidth convert their dp arguments, rebuild the square and redraw.
 */
package com.quaveza.iconsole4th.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private final Paint paint;
    private final RectF rect;
    private float size;
    private float strokeWidth;
    private float angle;

    private static final int START_ANGLE_POINT = -90;

    public CircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        double scale = getResources().getDisplayMetrics().density;
        // This converts 6.8 dp to pixels. For example, density 2 gives 13.6 px.
        strokeWidth = (float)(6.8*scale);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.BLACK);

        size =  (float)(260*scale);

        // The square is offset by the full stroke width on the top and left, so a 260 dp square
        // spans strokeWidth to strokeWidth + size.
        rect = new RectF(
                strokeWidth,
                strokeWidth,
                strokeWidth + size,
                strokeWidth + size);

        angle = 0;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);
    }

    /**
     * @return the angle of the progress arc
     */
    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle)
    {
        // Unlike the other setters this does not invalidate, so the new sweep appears only on the
        // next redraw.
        this.angle = angle;
    }

    public void setSize(float size)
    {
        double scale = getResources().getDisplayMetrics().density;

        this.size = (float)(size*scale);
        rect.set(strokeWidth, strokeWidth, strokeWidth + this.size, strokeWidth + this.size);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth)
    {
        double scale = getResources().getDisplayMetrics().density;
        this.strokeWidth = (float)(strokeWidth * scale);

        paint.setStrokeWidth(this.strokeWidth);
        // The square is rebuilt from the current size so it follows the new offset.
        rect.set(this.strokeWidth, this.strokeWidth, this.strokeWidth + size, this.strokeWidth + size);
        invalidate();
    }
}
