// Stand-in for camera-scan (com.king.camera.scan), written for this app, with only the members the
// app calls. There is no camera here: no frame ever reaches the analyzer.
package com.king.camera.scan;

import androidx.annotation.NonNull;

import com.king.camera.scan.analyze.Analyzer;

/** Runs the camera preview and hands each frame to an analyzer. */
public abstract class CameraScan<T> {
    /** Called with what the analyzer found. */
    public interface OnScanResultCallback<T> {
        void onScanResultCallback(@NonNull AnalyzeResult<T> result);
    }

    public abstract CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback);

    public abstract CameraScan<T> setVibrate(boolean vibrate);

    public abstract CameraScan<T> setNeedTouchZoom(boolean needTouchZoom);

    /** Whether analysis stops after the first result. */
    public abstract CameraScan<T> setAutoStopAnalyze(boolean autoStopAnalyze);

    public abstract CameraScan<T> setAnalyzer(Analyzer<T> analyzer);

    public abstract void startCamera();

    public abstract void stopCamera();

    public abstract void release();
}
