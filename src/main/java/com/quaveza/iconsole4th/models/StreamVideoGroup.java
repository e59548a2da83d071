/*
 * Holds a video package's name, info, ids, groups text, totals and video list, with defaults so
 * fields start empty or zero. It hands out a random identifier when none is set.
 */
package com.quaveza.iconsole4th.models;

import java.util.List;
import java.util.Random;

public class StreamVideoGroup {
    String package_name = "";
    String package_info = "";
    int package_id = 0;
    String package_uniqid = null;
    String groups = "";
    int total_length = 0;
    double total_cal = 0;
    List<StreamVideo> videos = null;
    /**
     * Sixty-two characters: ten digits plus upper-case and lower-case letters.
     */
    static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    static Random RANDOM = new Random();

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String value) {
        this.package_name = value;
    }

    public String getPackage_info() {
        return package_info;
    }

    public void setPackage_info(String value) {
        this.package_info = value;
    }

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int value) {
        this.package_id = value;
    }

    /**
     * The first call generates a 50-character random string and stores it, so later calls on the
     * same object return that same value. A value already present is returned as it is, and no
     * setter exists.
     */
    public String getPackage_uniqid() {
        if (package_uniqid == null) {
            package_uniqid = GenerateUniqueID(50);
        }
        return package_uniqid;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String value) {
        this.groups = value;
    }

    public int getTotal_length() {
        return total_length;
    }

    public void setTotal_length(int value) {
        this.total_length = value;
    }

    public double getTotal_cal() {
        return total_cal;
    }

    public void setTotal_cal(double value) {
        this.total_cal = value;
    }

    public List<StreamVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<StreamVideo> value) {
        this.videos = value;
    }

    /**
     * Each character is drawn independently from CHARS using the shared RANDOM, giving 62^len
     * possible strings.
     */
    static String GenerateUniqueID(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }
}
