/*
 * Animates a CircleView's arc by setting an angle between two fixed ends on each frame, then
 * asking the view to lay out and redraw.
 */
package com.quaveza.iconsole4th.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Sweeps the arc of a CircleView from the angle it has when the animation is made to newAngle.
 * Each repeat starts again from that first angle, so with RESTART a countdown redraws the full
 * ring every run.
 */
public class CircleAnimation extends Animation {
    private final CircleView circle;
    private final float oldAngle;
    private final float newAngle;

    public CircleAnimation(CircleView circle, int newAngle) {
        this.circle = circle;
        // The start angle is read here, not when the animation starts, so an angle set after
        // construction is ignored.
        this.oldAngle = circle.getAngle();
        this.newAngle = newAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // From 0 to 360 at an interpolated time of 0.25, this gives 90.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

        // CircleView.setAngle does not redraw by itself.
        circle.setAngle(angle);
        circle.requestLayout();
        circle.invalidate();
    }
}
