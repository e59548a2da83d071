// Stand-in for zxing-lite (com.king.zxing), written for this app, with only the members the app
// calls. There is no camera here, so nothing is ever decoded with these settings.
package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** Ready-made decode hints. */
public final class DecodeFormatManager {
    private DecodeFormatManager() {
    }

    /** QR codes only, UTF-8 text, trying harder. */
    public static final Map<DecodeHintType, Object> QR_CODE_HINTS;

    static {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Wrapped so that put throws UnsupportedOperationException; zxing-lite hands out a plain
        // EnumMap that can be changed.
        QR_CODE_HINTS = Collections.unmodifiableMap(hints);
    }
}
