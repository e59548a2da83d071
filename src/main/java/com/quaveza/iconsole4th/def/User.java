/*
 * Turns gender codes, heights and weights into display strings, using the current profile's metric
 * setting to choose metric or imperial formatting through UnitUtil.
 */
package com.quaveza.iconsole4th.def;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.util.UnitUtil;

public class User {
    public static final class Gender {
        public static final int Female = 0;
        public static final int Male = 1;

        public static String getReadableString(int gender) {
            String genderString = "";
            switch (gender) {
                // Any code other than Male, unknown values included, falls through to the female
                // text.
                case Female:
                default:
                    genderString = App.getAppContext().getString(R.string.strGenderFemale);
                    break;
                case Male:
                    genderString = App.getAppContext().getString(R.string.strGenderMale);
                    break;
            }

            return genderString;
        }
    }

    public static final class Height {
        public static String getReadableString(double height) {
            // A zero height yields an empty string instead of a formatted length.
            if (height == 0) {
                return "";
            }

            return UserProfile.getUserProfile().isMetric()
                    ? UnitUtil.toMetricLengthString(height)
                    : UnitUtil.toImperialLengthString(height);
        }
    }

    public static final class Weight {
        public static String getReadableString(double weight) {
            // A zero weight yields an empty string instead of a formatted mass.
            if (weight == 0) {
                return "";
            }

            return UserProfile.getUserProfile().isMetric()
                    ? UnitUtil.toMetricMassString(weight)
                    : UnitUtil.toImperialMassString(weight);
        }
    }
}
