package com.king.zxing.analyze;

import com.google.zxing.Result;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.DecodeConfig;

/** Stand-in (zxing-lite): the zxing analyzer for the formats of its DecodeConfig. */
public class MultiFormatAnalyzer implements Analyzer<Result> {
    public final DecodeConfig config;

    public MultiFormatAnalyzer(DecodeConfig config) {
        this.config = config;
    }
}
