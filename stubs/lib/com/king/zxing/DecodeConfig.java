// Stand-in for zxing-lite (com.king.zxing), written for this app, with only the members the app
// calls. There is no camera here, so nothing is ever decoded with these settings.
package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/** How frames would be decoded: which formats, and which part of the frame. Settings are dropped. */
public class DecodeConfig {
    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) {
        return this;
    }

    /** Whether the whole frame is searched rather than only the centred area. */
    public DecodeConfig setFullAreaScan(boolean fullAreaScan) {
        return this;
    }

    /** Side of the centred area, as a share of the frame's shorter side. */
    public DecodeConfig setAreaRectRatio(float ratio) {
        return this;
    }

    public DecodeConfig setAreaRectVerticalOffset(int offset) {
        return this;
    }

    public DecodeConfig setAreaRectHorizontalOffset(int offset) {
        return this;
    }
}
