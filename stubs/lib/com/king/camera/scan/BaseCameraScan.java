// Stand-in for camera-scan (com.king.camera.scan), written for this app, with only the members the
// app calls. There is no camera here: no frame ever reaches the analyzer.
package com.king.camera.scan;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.king.camera.scan.analyze.Analyzer;

/**
 * The camera scan of a fragment. Without a camera there is nothing to start or stop, so the
 * settings are accepted and dropped, and no result is ever reported.
 */
public class BaseCameraScan<T> extends CameraScan<T> {
    public BaseCameraScan(Fragment fragment, PreviewView previewView) {
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        return this;
    }

    @Override
    public CameraScan<T> setVibrate(boolean vibrate) {
        return this;
    }

    @Override
    public CameraScan<T> setNeedTouchZoom(boolean needTouchZoom) {
        return this;
    }

    @Override
    public CameraScan<T> setAutoStopAnalyze(boolean autoStopAnalyze) {
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        return this;
    }

    @Override
    public void startCamera() {
    }

    @Override
    public void stopCamera() {
    }

    @Override
    public void release() {
    }
}
