/*
 * Carries one video as the cloud describes it, with getters only. A new instance holds empty text,
 * null links, zeros and false, except has_machine.
 */
package com.quaveza.iconsole4th.models;

/**
 * One video class of the cloud (stream/groups, stream/video/tags). length is in seconds; group_id
 * is the machine type the video is made for. countdown says whether countdown_stream plays before
 * the video, and has_machine whether the video is ridden on a machine or only watched.
 */
public class StreamVideo {
    int video_id = 0;
    int group_id = 0;
    String group = "";
    String name = "";
    String coach = "";
    String type = "";
    String brand = "";
    String level_name = "";
    /**
     * A length of 1800 is a 30-minute video.
     */
    int length = 0;
    double calories = 0;
    /**
     * The three links start as null rather than empty, so callers check them before loading or
     * playing.
     */
    String thumbnail = null;
    String stream = null;
    String countdown_stream = null;
    boolean countdown = false;
    /**
     * Starts as true, so a video counts as ridden on a machine unless the value is set to false.
     */
    boolean has_machine = true;

    public int getVideo_id() {
        return video_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getCoach() {
        return coach;
    }

    public String getType() {
        return type;
    }

    public String getBrand() {
        return brand;
    }

    public String getLevel_name() {
        return level_name;
    }

    public int getLength() {
        return length;
    }

    public double getCalories() {
        return calories;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getStream() {
        return stream;
    }

    public String getCountdown_stream() {
        return countdown_stream;
    }

    public boolean isCountdown() {
        return countdown;
    }

    public boolean hasMachine() {
        return has_machine;
    }
}
