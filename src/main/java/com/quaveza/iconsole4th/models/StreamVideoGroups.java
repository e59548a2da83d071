/*
 * Pairs a list of video groups with a results count; the count is stored on its own and is not
 * derived from the list size.
 */
package com.quaveza.iconsole4th.models;

import java.util.List;

public class StreamVideoGroups {
    public List<StreamVideoGroup> getVideo_groups() {
        return video_groups;
    }

    public void setVideo_groups(List<StreamVideoGroup> video_groups) {
        this.video_groups = video_groups;
    }

    List<StreamVideoGroup> video_groups;

    int results;

    public int getResults() {
        return results;
    }

    public void setResults(int value) {
        this.results = value;
    }
}
