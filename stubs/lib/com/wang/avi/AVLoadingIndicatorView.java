// Stand-in for AVLoadingIndicatorView (com.wang.avi), written for this app, with only the members
// the app calls.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A busy indicator: three dots in a row. show() makes it visible, hide() makes it gone. */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w / 8f, h / 2f);
        if (radius <= 0f) {
            return;
        }
        paint.setColor(Color.WHITE);
        float cy = getPaddingTop() + h / 2f;
        // The three dots are drawn still, always white, and attrs are not read; the library's
        // default indicator pulses its dots and takes its colour from the layout.
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(getPaddingLeft() + w * (i + 0.5f) / 3f, cy, radius, paint);
        }
    }
}
