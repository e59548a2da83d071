package com.king.camera.scan.analyze;

/** Stand-in (camera-scan): turns camera frames into results of type T. */
public interface Analyzer<T> {
}
