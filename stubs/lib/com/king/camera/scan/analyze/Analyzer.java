// Stand-in for camera-scan (com.king.camera.scan), written for this app, with only the members the
// app calls. There is no camera here: no frame ever reaches the analyzer.
package com.king.camera.scan.analyze;

/** Looks for something (of type T) in camera frames. */
public interface Analyzer<T> {
}
