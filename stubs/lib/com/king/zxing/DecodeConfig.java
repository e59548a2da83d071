package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/** Stand-in (zxing-lite): what to decode and in which part of the frame. */
public class DecodeConfig {
    public Map<DecodeHintType, Object> hints = DecodeFormatManager.QR_CODE_HINTS;
    public boolean fullAreaScan;
    public float areaRectRatio = 0.8f;
    public int areaRectVerticalOffset;
    public int areaRectHorizontalOffset;

    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) {
        this.hints = hints;
        return this;
    }

    public DecodeConfig setFullAreaScan(boolean fullAreaScan) {
        this.fullAreaScan = fullAreaScan;
        return this;
    }

    public DecodeConfig setAreaRectRatio(float areaRectRatio) {
        this.areaRectRatio = areaRectRatio;
        return this;
    }

    public DecodeConfig setAreaRectVerticalOffset(int offset) {
        this.areaRectVerticalOffset = offset;
        return this;
    }

    public DecodeConfig setAreaRectHorizontalOffset(int offset) {
        this.areaRectHorizontalOffset = offset;
        return this;
    }
}
