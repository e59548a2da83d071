// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app, with only the
// members the app calls.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.HashSet;
import java.util.Set;

/**
 * A pie (or, with the hole on, a ring) chart. Slices are drawn clockwise from the rotation angle,
 * each sized by its share of the sum of values; the hole and the translucent circle around it are
 * radii in percent of the pie's radius. No touch handling: taps and rotation by drag are not done.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Legend legend = new Legend();
    private final Set<Integer> highlighted = new HashSet<>();
    private PieData data;
    private Description description = new Description();
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawEntryLabels = true;
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted.clear();
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Radius of the hole in percent of the pie's radius (100 = whole pie). */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Radius of the translucent circle around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * Ignored, since no entry labels are ever drawn here; MPAndroidChart draws each entry's label
     * on its slice while this is on.
     */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Highlights the slices with these entry indexes (they stick out); null clears it. */
    public void highlightValues(int[] entryIndexes) {
        highlighted.clear();
        if (entryIndexes != null) {
            for (int i : entryIndexes) {
                highlighted.add(i);
            }
        }
        invalidate();
    }

    /** Grows the slices from nothing to their full size. */
    public void animateY(int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        boolean showLegend = legend.isEnabled() && data != null && data.getDataSet() != null;
        float legendHeight = showLegend ? dp(16) : 0f;
        float radius = Math.min(w, h - legendHeight) / 2f - dp(4);
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + (h - legendHeight) / 2f;
        float sum = data == null ? 0f : data.getYValueSum();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set != null && sum > 0f) {
            float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
            float angle = rotationAngle;
            float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
            for (int i = 0; i < set.getEntries().size(); i++) {
                float value = Math.max(0f, set.getEntries().get(i).getValue());
                float sweep = value / sum * 360f * phaseY;
                if (sweep > 0f) {
                    float outer = radius + (highlighted.contains(i) ? dp(set.getSelectionShift()) : 0f);
                    paint.setColor(set.getColor(i));
                    drawRing(canvas, cx, cy, inner, outer, angle + gap / 2f, Math.max(0f, sweep - gap));
                    if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                        double mid = Math.toRadians(angle + sweep / 2f);
                        float r = (inner + radius) / 2f;
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(data.getValueTextColor());
                        paint.setTextSize(dp(data.getValueTextSize()));
                        paint.setTextAlign(Paint.Align.CENTER);
                        // The slice's share in percent is always passed, so values 1 and 3 print
                        // as 25.0 % and 75.0 %; MPAndroidChart passes the raw value unless
                        // setUsePercentValues(true) was called.
                        canvas.drawText(data.getValueFormatter().getFormattedValue(value / sum * 100f),
                                cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, paint);
                    }
                }
                angle += sweep;
            }
            if (drawHole) {
                float ring = radius * transparentCircleRadiusPercent / 100f;
                if (ring > inner) {
                    paint.setColor(transparentCircleColor);
                    paint.setAlpha(transparentCircleAlpha);
                    drawRing(canvas, cx, cy, inner, ring, 0f, 360f);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(holeColor);
                canvas.drawCircle(cx, cy, inner, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(centerTextColor);
            paint.setTextSize(dp(14));
            canvas.drawText(centerText.toString(), cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(8));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5), paint);
        }
        // Only colour boxes are drawn, with no text; MPAndroidChart's legend prints each entry's
        // label beside its box.
        if (showLegend) {
            float x = getPaddingLeft() + dp(4);
            float top = getHeight() - getPaddingBottom() - dp(12);
            for (int i = 0; i < set.getEntries().size(); i++) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, top, x + dp(8), top + dp(8), paint);
                x += dp(12);
            }
        }
    }

    /** A ring sector between two radii, as a thick stroked arc. */
    private void drawRing(Canvas canvas, float cx, float cy, float inner, float outer, float start, float sweep) {
        float mid = (inner + outer) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outer - inner);
        box.set(cx - mid, cy - mid, cx + mid, cy + mid);
        canvas.drawArc(box, start, sweep, false, paint);
    }
}
