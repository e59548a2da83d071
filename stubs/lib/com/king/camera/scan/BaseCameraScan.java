package com.king.camera.scan;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.king.camera.scan.analyze.Analyzer;

/**
 * Stand-in (camera-scan): keeps the settings; there is no camera here, so startCamera delivers no
 * frames and the callback is never called.
 */
public class BaseCameraScan<T> extends CameraScan<T> {
    public final Fragment fragment;
    public final PreviewView previewView;
    public OnScanResultCallback<T> callback;
    public Analyzer<T> analyzer;
    public boolean started;

    public BaseCameraScan(Fragment fragment, PreviewView previewView) {
        this.fragment = fragment;
        this.previewView = previewView;
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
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
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public void startCamera() {
        started = true;
    }

    @Override
    public void stopCamera() {
        started = false;
    }

    @Override
    public void release() {
        started = false;
        callback = null;
    }
}
