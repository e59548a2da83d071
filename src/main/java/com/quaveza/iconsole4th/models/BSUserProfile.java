/*
 * Holds the profile read from the cloud, exposed only through getters, with no checks or changes
 * of its values.
 */
package com.quaveza.iconsole4th.models;

/**
 * The cloud's user profile (GET user/profile). Name, email, birthday (yyyy-MM-dd), country_code
 * and picture (a URL) are null when the cloud leaves them out; weight is in grams (kg x 1000).
 */
public class BSUserProfile {
    String name;
    String email;
    String birthday;
    /**
     * The number fields have no initial value, so one the reply leaves out reads as 0, the same as
     * a real 0.
     */
    int gender;
    double height;
    /**
     * A weight of 72500 is 72.5 kg; divide by 1000.0, not 1000, to keep the fraction.
     */
    int weight;
    String country_code;
    int privacy_policy;
    double vo2max_cooper;
    int rest_heartrate;
    String picture;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public double getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getCountry_code() {
        return country_code;
    }

    public int getPrivacy_policy() {
        return privacy_policy;
    }

    public double getVo2max_cooper() {
        return vo2max_cooper;
    }

    public int getRest_heartrate() {
        return rest_heartrate;
    }

    public String getPicture() {
        return picture;
    }
}
