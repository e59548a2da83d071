/*
 * Holds the settings read by FloatingView.showOverlaySystem. The GRAVITY enum turns the six edge
 * positions into Gravity flags, and Builder fills one instance through chained setters. build
 * returns the same instance the Builder holds, so setting values on the Builder afterwards also
 * changes a config that was already built.
 */
package com.talrelia.screensender.sender.app.ui.view;

import android.view.Gravity;

/**
 * Where FloatingView sits on the screen: an edge position and its distance (in dp) from the
 * screen's edges. Built with Builder; unset paddings are 0 and the position is RIGHT_CENTER.
 */
public class FloatingViewConfig {
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * FloatingView uses only the padding of the side edge named here, plus the top or bottom
     * padding for a top or bottom position.
     */
    public GRAVITY gravity = GRAVITY.RIGHT_CENTER;

    /**
     * Every value pairs LEFT or RIGHT with TOP, CENTER_VERTICAL or BOTTOM; none is centred
     * horizontally.
     */
    public enum GRAVITY {
        LEFT_TOP(Gravity.LEFT | Gravity.TOP),
        LEFT_CENTER(Gravity.LEFT | Gravity.CENTER_VERTICAL),
        LEFT_BOTTOM(Gravity.LEFT | Gravity.BOTTOM),
        RIGHT_TOP(Gravity.RIGHT | Gravity.TOP),
        RIGHT_CENTER(Gravity.RIGHT | Gravity.CENTER_VERTICAL),
        RIGHT_BOTTOM(Gravity.RIGHT | Gravity.BOTTOM);

        /**
         * The android.view.Gravity flags of the overlay window.
         */
        public final int value;

        GRAVITY(int value) {
            this.value = value;
        }
    }

    public static class Builder {
        /**
         * Created with the Builder, so one Builder yields exactly one config.
         */
        public final FloatingViewConfig config = new FloatingViewConfig();

        public Builder setPaddingLeft(int padding) {
            config.paddingLeft = padding;
            return this;
        }

        public Builder setPaddingTop(int padding) {
            config.paddingTop = padding;
            return this;
        }

        public Builder setPaddingRight(int padding) {
            config.paddingRight = padding;
            return this;
        }

        public Builder setPaddingBottom(int padding) {
            config.paddingBottom = padding;
            return this;
        }

        public Builder setGravity(GRAVITY gravity) {
            config.gravity = gravity;
            return this;
        }

        public FloatingViewConfig build() {
            return config;
        }
    }
}
