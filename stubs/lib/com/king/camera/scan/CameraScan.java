package com.king.camera.scan;

import com.king.camera.scan.analyze.Analyzer;

/** Stand-in (camera-scan): the scanner's settings and camera control, as ScanFragment uses them. */
public abstract class CameraScan<T> {

    public abstract CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback);

    public abstract CameraScan<T> setVibrate(boolean vibrate);

    public abstract CameraScan<T> setNeedTouchZoom(boolean needTouchZoom);

    public abstract CameraScan<T> setAutoStopAnalyze(boolean autoStopAnalyze);

    public abstract CameraScan<T> setAnalyzer(Analyzer<T> analyzer);

    public abstract void startCamera();

    public abstract void stopCamera();

    public abstract void release();

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);

        default void onScanResultFailure() {
        }
    }
}
