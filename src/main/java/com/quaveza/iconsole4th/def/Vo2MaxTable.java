/*
 * Looks up a reference VO2max for the current user from gender-specific tables with one row per
 * age decade from 20 to 69 and one column per exercise frequency level.
 */
package com.quaveza.iconsole4th.def;

import com.quaveza.iconsole4th.db.UserProfile;

public class Vo2MaxTable {

    public class Frequency {
        public static final int Poor = 0;
        public static final int Fair = 1;
        public static final int Good = 2;
        public static final int Excellent = 3;
    }

    protected static final double[][] MALE = {
            {43.5, 49.0, 55.2, 61.8}, //  20-29
            {38.5, 43.8, 49.2, 56.5},
            {34.6, 38.9, 45.0, 52.1}, //  40-49
            {29.5, 33.8, 39.7, 45.6},
            {25.7, 29.1, 34.5, 40.3}, //  60-69
    };

    protected static final double[][] FEMALE = {
            {33.6, 38.9, 44.7, 51.3}, //  20-29
            {27.4, 31.2, 36.1, 41.4},
            {24.1, 27.7, 32.4, 38.4}, //  40-49
            {21.2, 24.4, 27.6, 32.0},
            {18.4, 20.5, 23.8, 27.0}, //  60-69
    };

    public static double getVo2Max(int exeFreq) {
        int age = UserProfile.getUserProfile().getAge();
        int gender = UserProfile.getUserProfile().getGender();

        int freqIndex = exeFreq;
        if (freqIndex < 0) freqIndex = Frequency.Poor;
        if (freqIndex > 3) freqIndex = Frequency.Excellent;

        //  one row per decade of age, starting at 20
        int ageIndex = age < 20 ? -1 : (age - 20) / 10;
        // Any gender value other than Female uses the male table.
        if (gender == User.Gender.Female) {
            if (ageIndex < 0) return FEMALE[0][0];
            if (ageIndex >= FEMALE.length) return FEMALE[MALE.length - 1][0];
            return FEMALE[ageIndex][freqIndex];
        } else {
            if (ageIndex < 0) return MALE[0][0];
            if (ageIndex >= MALE.length) return MALE[MALE.length - 1][0];
            return MALE[ageIndex][freqIndex];
        }
    }
}
