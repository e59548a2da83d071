// Stand-in for camera-scan (com.king.camera.scan), written for this app, with only the members the
// app calls. There is no camera here: no frame ever reaches the analyzer.
package com.king.camera.scan;

import androidx.annotation.NonNull;

/** What an analyzer found in a frame. */
public class AnalyzeResult<T> {
    private final T result;

    public AnalyzeResult(@NonNull T result) {
        this.result = result;
    }

    @NonNull
    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "AnalyzeResult{" + result + "}";
    }
}
