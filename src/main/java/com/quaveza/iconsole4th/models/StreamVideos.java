/*
 * Wraps a video list with a separate results count; the setters replace the list reference without
 * copying it.
 */
package com.quaveza.iconsole4th.models;

import java.util.List;

public class StreamVideos {
    int results;
    List<StreamVideo> videos;

    public List<StreamVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<StreamVideo> videos) {
        this.videos = videos;
    }

    public int getResults() {
        return results;
    }

    public void setResults(int value) {
        this.results = value;
    }
}
