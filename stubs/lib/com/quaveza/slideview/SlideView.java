// Stand-in for the slideview module (com.quaveza.slideview) that the repo lacks, written for this
// app, with only the members the app calls.
package com.quaveza.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slide to confirm: a text with a Slider over it. Sliding the thumb (nearly) all the way to the
 * end and letting go calls the slide-complete listener; the thumb then goes back to the start, as
 * it does when let go earlier. A disabled SlideView does not slide and its text is dimmed.
 */
public class SlideView extends FrameLayout {
    /** Called when the thumb was slid to the end. */
    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideView slideView);
    }

    /** Share of the track (in percent) the thumb must pass for a slide to count. */
    private static final int COMPLETE_AT = 90;

    private final TextView slideText;
    private final Slider slider;
    private OnSlideCompleteListener listener;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideText = new TextView(context);
        slideText.setGravity(Gravity.CENTER);
        addView(slideText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slider = new Slider(context);
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                boolean complete = seekBar.getProgress() >= COMPLETE_AT;
                seekBar.setProgress(0);
                if (complete && listener != null) {
                    listener.onSlideComplete(SlideView.this);
                }
            }
        });
    }

    public void setText(CharSequence text) {
        slideText.setText(text);
    }

    public void setTextColor(int color) {
        slideText.setTextColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        slider.setEnabled(enabled);
        slideText.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        this.listener = listener;
    }
}
