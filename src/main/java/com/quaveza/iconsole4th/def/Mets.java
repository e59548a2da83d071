/*
 * Defines default MET targets per repetition period and computes heart-rate reserve and METs from
 * the current user profile, plus localized weekday names ordered Monday to Sunday.
 */
package com.quaveza.iconsole4th.def;

import com.quaveza.iconsole4th.db.UserProfile;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class Mets {
    public static final int DefaultTargetMetsDay = 200;
    public static final int DefaultTargetMetsWeek = 1000;
    public static final int DefaultTargetMetsMonth = 4000;

    public class RepetitionPeriod {
        public static final int DAY = 1;
        public static final int WEEK = 2;
        public static final int MONTH = 3;
    }

    /**
     * weekday names starting from Monday, Sunday last
     * @return seven weekday names
     */
    public static String[] getWeekdaysTitle() {
        String[] rawDaysName = java.text.DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();
        String[] daysName = new String[7];
        //  rawDaysName[0] is often an empty string, so remove it
        int offset = rawDaysName.length > 7 ? 1 : 0;
        // With the usual eight-entry array, offset is 1 and first holds Sunday; the loop copies
        // Monday to Saturday into slots 0 to 5 and Sunday goes into slot 6.
        String first = rawDaysName[offset];

        int index = 0;
        for (int i = offset; i < rawDaysName.length - 1; i++) {
            daysName[index++] = rawDaysName[i + 1];
        }
        daysName[index] = first;
        return daysName;
    }

    public static double calcHrReserve(int hr) {
        double hrRest = UserProfile.getUserProfile().getRest_heartrate();
        // Maximum heart rate is 220 minus age, floored at 120, then raised to one above the
        // resting rate when resting exceeds it so the divisor stays positive.
        double hrMax = 220 - UserProfile.getUserProfile().getAge();
        if (hrMax < 120.0) {
            hrMax = 120.0;
        }

        if (hrRest > hrMax) {
            hrMax = hrRest + 1;
        }

        // Age 40, resting 60 and hr 120 give (120-60)/(180-60) = 0.5; the result is clamped at 0
        // below but not capped at 1.
        double percent = (hr - hrRest) / (hrMax - (double) hrRest);
        if (percent < 0) {
            percent = 0;
        }

        return percent;
    }

    public static double calcMets(double hrLevel) {
        // Only fractions from 0.2 up to but not including 0.85 count: VO2max 42 at 0.5 gives
        // 42*0.5/3.5 = 6.0, and anything outside returns 0.
        if (hrLevel >= 0.2 && hrLevel < 0.85) {
            return (UserProfile.getUserProfile().getVo2max_cooper() * hrLevel) / 3.5;
        }
        return 0.0;
    }

    public static int getTargetMetsDefault(int period) {
        int metsTarget;
        // Any period other than DAY or MONTH falls back to the weekly target.
        if (period == Mets.RepetitionPeriod.DAY) {
            metsTarget = Mets.DefaultTargetMetsDay;
        } else if (period == Mets.RepetitionPeriod.MONTH) {
            metsTarget = Mets.DefaultTargetMetsMonth;
        } else {
            metsTarget = Mets.DefaultTargetMetsWeek;
        }

        return metsTarget;
    }
}
