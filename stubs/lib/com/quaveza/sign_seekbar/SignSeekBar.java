// Stand-in for the sign_seekbar module (com.quaveza.sign_seekbar) that the repo lacks, written for
// this app, with only the members the app calls.
package com.quaveza.sign_seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A seek bar from min to max cut into sectionCount equal sections. It draws the track with a mark
 * at each section end, the labels given to bottomSidesLabels under the marks (spread evenly when
 * their number is not sectionCount + 1), the thumb, and a sign above the thumb with the current
 * value (the label under it, when there is one). Dragging moves the thumb freely; letting go
 * snaps it to the nearest section mark.
 */
public class SignSeekBar extends View {
    /** Hears about the progress. */
    public interface OnProgressChangedListener {
        /** While the progress changes: by dragging (fromUser) or by setProgress. */
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        /** When the finger is lifted, before the thumb snaps to a mark. */
        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        /** When the progress has settled: after the snap, or after setProgress. */
        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** New settings for the bar; build() applies them. */
    public class ConfigBuilder {
        private float newMin = min;
        private float newMax = max;
        private int newSectionCount = sectionCount;
        private String[] newLabels = labels;

        public ConfigBuilder min(float min) {
            newMin = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            newMax = max;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            newSectionCount = sectionCount;
            return this;
        }

        public ConfigBuilder bottomSidesLabels(String[] labels) {
            newLabels = labels == null ? null : labels.clone();
            return this;
        }

        /** Applies the settings; the progress is kept, within the new range. */
        public void build() {
            min = Math.min(newMin, newMax);
            max = Math.max(newMin, newMax);
            sectionCount = Math.max(1, newSectionCount);
            labels = newLabels;
            progress = clamp(progress);
            requestLayout();
            invalidate();
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min = 0f;
    private float max = 100f;
    private int sectionCount = 10;
    private String[] labels;
    private float progress;
    private OnProgressChangedListener listener;
    private boolean dragging;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** The progress rounded to a whole number. */
    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float sectionValue(int section) {
        return min + (max - min) * section / sectionCount;
    }

    private float trackLeft() {
        return getPaddingLeft() + 12 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float xOf(float value) {
        float share = max > min ? (value - min) / (max - min) : 0f;
        return trackLeft() + (trackRight() - trackLeft()) * share;
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float share = width > 0f ? (x - trackLeft()) / width : 0f;
        return clamp(min + (max - min) * share);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (64 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                drag(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    drag(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.getProgressOnActionUp(this, getProgress(), progress);
                    }
                    int section = Math.round((progress - min) / (max - min) * sectionCount);
                    progress = clamp(sectionValue(section));
                    invalidate();
                    if (listener != null) {
                        listener.onProgressChanged(this, getProgress(), progress, true);
                        listener.getProgressOnFinally(this, getProgress(), progress, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float x) {
        float value = valueAt(x);
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, getProgress(), progress, true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float trackY = top + 32 * density;
        float thumbX = xOf(progress);
        int activeColor = Color.rgb(0x21, 0x96, 0xF3);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), trackY, trackRight(), trackY, paint);
        paint.setColor(activeColor);
        canvas.drawLine(trackLeft(), trackY, thumbX, trackY, paint);

        paint.setTextSize(12 * density);
        boolean labelPerMark = labels != null && labels.length == sectionCount + 1;
        for (int i = 0; i <= sectionCount; i++) {
            float x = xOf(sectionValue(i));
            paint.setColor(sectionValue(i) <= progress ? activeColor : Color.LTGRAY);
            canvas.drawCircle(x, trackY, 3 * density, paint);
            if (labelPerMark) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(labels[i], x, trackY + 22 * density, paint);
            }
        }
        if (labels != null && !labelPerMark) {
            paint.setColor(Color.DKGRAY);
            for (int i = 0; i < labels.length; i++) {
                float share = labels.length == 1 ? 0.5f : i / (float) (labels.length - 1);
                canvas.drawText(labels[i], trackLeft() + (trackRight() - trackLeft()) * share, trackY + 22 * density, paint);
            }
        }

        paint.setColor(activeColor);
        canvas.drawCircle(thumbX, trackY, 8 * density, paint);
        int section = max > min ? Math.round((progress - min) / (max - min) * sectionCount) : 0;
        String sign = labelPerMark && sectionValue(section) == progress ? labels[section] : String.valueOf(getProgress());
        paint.setTextSize(14 * density);
        canvas.drawText(sign, thumbX, trackY - 14 * density, paint);
    }
}
