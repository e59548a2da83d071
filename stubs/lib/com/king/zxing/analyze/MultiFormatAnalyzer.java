// Stand-in for zxing-lite (com.king.zxing), written for this app, with only the members the app
// calls. There is no camera here, so nothing is ever decoded with these settings.
package com.king.zxing.analyze;

import com.google.zxing.Result;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.DecodeConfig;

/** Decodes the formats named by its config's hints. */
public class MultiFormatAnalyzer implements Analyzer<Result> {
    public MultiFormatAnalyzer(DecodeConfig config) {
    }
}
