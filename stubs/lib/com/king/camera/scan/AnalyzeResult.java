package com.king.camera.scan;

/** Stand-in (camera-scan): one analysis result. */
public class AnalyzeResult<T> {
    private final T result;

    public AnalyzeResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
