/*
 * Converts and formats workout values for display in the user's chosen unit system, reading the
 * profile's unit setting on each call and using app string resources for unit labels. Distances
 * and speeds are held in kilometers and converted via Unit.KmToMile when the profile is not
 * metric. The string helpers such as timeString and floatString2f then shape them for display.
 * Also holds length and mass conversions, date trimming and heart-rate zone naming.
 */
package com.quaveza.iconsole4th.util;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Unit;

import java.util.Calendar;
import java.util.Date;

public class UnitUtil {
    /**
     * Each constant is one unit expressed in meters or kilograms, so a conversion multiplies by
     * the source factor and divides by the target factor.
     */
    final static double SI_CM = 0.01; // meter
    final static double SI_KG = 1.0;
    final static double SI_FEET = 0.3048;
    final static double SI_INCH = 0.0254;
    final static double SI_LBS = 0.454; // SI_POUND
    //1km = 0.621371 miles
    //1 mile = 1.609 km
    public static double distanceToUserUnit(double km) {
        double userDistance;
        if (UserProfile.getUserProfile().getUnit() == UserProfile.UNIT_METRIC) {
            userDistance = km;
        } else {
            userDistance = km * Unit.KmToMile;
        }
        return userDistance;
    }

    public static double distanceToMetric(double km) {
        double userDistance;
        if (UserProfile.getUserProfile().getUnit() == UserProfile.UNIT_METRIC) {
            userDistance = km;
        } else {
            // Inverse of distanceToUserUnit: for imperial profiles a value in the user's unit is
            // divided back into kilometers.
            userDistance = km / Unit.KmToMile;
        }
        return userDistance;
    }
    public static int getMaxHeartRate(int age){
        // Uses the 220 minus age estimate, so age 40 gives 180; ages above 220 give 0.
        if(age>220)
            return 0;//wrong parameter
        return 220-age;
    }
    // pace
    public static String paceToUserUnit(double distance, double duration) {
        double userDistance = distanceToUserUnit(distance);
        int paceValue = 0;
        // Pace is seconds per user distance unit, so 5 km in 1500 s gives 300 and "5:00". Under
        // 0.1 units the value stays 0 and shows "0:00", which keeps a tiny distance from producing
        // a huge pace.
        if (userDistance >= 0.1) {
            paceValue = (int) (duration / userDistance);
        }
        String result = UnitUtil.timeString(paceValue);
        return result;
    }

    public static String getDistanceUnit(int area) {
        int unit;
        unit = UserProfile.getUserProfile().getUnit();
        // Area 0 and any unknown area give the long-distance label, area 1 the short one. Unit
        // value 1 selects the imperial labels and any other value the metric ones.
        switch (area) {
            case 0: // normal
            default:
                if (unit != 1) { // unit is km
                    return App.getAppContext().getString(R.string.strKm);
                } else {
                    return App.getAppContext().getString(R.string.strML);
                }
            case 1: // meters / feet
                if (unit != 1) {
                    return App.getAppContext().getString(R.string.strMeter);
                } else {
                    return App.getAppContext().getString(R.string.strFt);
                }
        }
    }
    public static String getDistanceUnit() { return getDistanceUnit(0); }
    public static String getSpeedUnit() {
        if (UserProfile.getUserProfile().isMetric()) { // unit is km
            return App.getAppContext().getString(R.string.strKmHr);
        } else {
            return App.getAppContext().getString(R.string.strMileHr);
        }
    }
    public static String getPaceUnit() {
        if (UserProfile.getUserProfile().isMetric()) { // unit is km
            return App.getAppContext().getString(R.string.strSlashKm);
        } else {
            return App.getAppContext().getString(R.string.strSlashMile);
        }
    }

    public static String getMassUnit(){
        if (UserProfile.getUserProfile().isMetric()) { // unit is km
            return App.getAppContext().getString(R.string.strUnitKG);
        } else {
            return App.getAppContext().getString(R.string.strUnitLBS);
        }
    }

    public static Date getCleanDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Clearing every time-of-day field leaves only the date, so the result is midnight at the
        // start of that day in the default time zone.
        cal.clear(Calendar.HOUR);
        cal.clear(Calendar.HOUR_OF_DAY);
        cal.clear(Calendar.AM_PM);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        return cal.getTime();
    }

    public static long getFristDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        int firstDay = cal.getFirstDayOfWeek();
        // Moves to the locale's first weekday of the current week at midnight, so the result is
        // the start of this week in milliseconds.
        cal.set(Calendar.DAY_OF_WEEK, firstDay);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        return cal.getTimeInMillis();
    }

    public static String unitString() {
        if (UserProfile.getUserProfile().isMetric()) {
            return App.getAppContext().getString(R.string.strMetric);
        } else {
            return App.getAppContext().getString(R.string.strImperial);
        }
    }

   // 01:00:00 03:12 (01:30:45 05:22)
    public static String timeString(int second) {
        // Example: 5445 s gives 1 h, 30 min and 45 s, shown as "1:30:45"; 192 s has no hours and
        // gives "3:12".
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format("%d:%02d:%02d", hour, minute, sec);
        } else {
            return String.format("%d:%02d", minute, sec);
        }
    }

    public static String distanceString(double distance) {
        return String.format("%s %s", UnitUtil.floatString2f(distanceToUserUnit(distance)),
                UnitUtil.getDistanceUnit());
    }

    public static String speedString(double speed) {
        // Speed in km/h goes through the distance conversion because the per-hour part is the same
        // in both systems.
        return String.format("%s %s", UnitUtil.floatString1f(distanceToUserUnit(speed)),
                UnitUtil.getSpeedUnit());
    }

    public static String intString(double value) {
        return intString((int) value);
    }

    public static String intString(int value) {
        return String.format("%d", value);
    }

    public static String floatString1f(double value) {
        return String.format("%.1f", value);
    }

    public static String floatString2f(double value) {
        String result;
        String str = String.format("%.2f", value);
        // Drops a single trailing zero: 3.50 becomes "3.5" and 3.00 becomes "3.0", while 3.25
        // stays as it is.
        if (str.substring(str.length()-1).equals("0")){
            result = str.substring(0,str.length()-1);
        }else{
            result = str;
        }

        return result;
    }

    public static String getReadableHrZone(int hr) {
        if (!UserProfile.getUserProfile().hasToken())
            return "N/A";

        int maxHr = getMaxHeartRate(UserProfile.getUserProfile().getAge());
        int zone = 0;
        String category = "-";
        if (hr > 0)
            zone = hr * 100 / maxHr;
        if(zone < 50){
            category = "-";
        } else if(zone >= 50 && zone < 60){
            category = App.getAppContext().getString(R.string.str_hrzone_50_to_60_very_light);
        } else if(zone >= 60 && zone < 70){
            category = App.getAppContext().getString(R.string.str_hrzone_60_to_70_light);
        } else if(zone >= 70 && zone < 80){
            category = App.getAppContext().getString(R.string.str_hrzone_70_to_80_moderate);
        } else if(zone >= 80 && zone < 90){
            category = App.getAppContext().getString(R.string.str_hrzone_80_to_90_hard);
        } else if(zone >= 90){
            category = App.getAppContext().getString(R.string.str_hrzone_90_and_higher_Maximum);
        }
        return category;
    }
    //meter <==> feet
    public static double meter2FeetIfNeeded(double meter){
        if (UserProfile.getUserProfile().isMetric()) return meter;
        // Meters are scaled to centimeters first so that cm2feet can be reused: 10 m gives 1000 cm
        // and about 32.8 ft.
        return cm2feet(meter*100);
    }
    public static double cm2feet(double cm) {
        return cm * SI_CM / SI_FEET;
    }
    //meter <==> inches
    public static double cm2inch(double cm) {
        return cm * SI_CM / SI_INCH;
    }

    public static double feet2cm(double feet) {
        return feet * SI_FEET / SI_CM;
    }

    public static double inch2cm(double inch){
        return inch * SI_INCH / SI_CM;
    }

    public static double lbs2kg(double lbs){
        return lbs * SI_LBS/ SI_KG;
    }

    public static double kg2lbs(double kg) {
        return kg * SI_KG / SI_LBS;
    }

    //meter <==> feet ,inches
    public static String toMetricLengthString(double cm) {
        return String.format("%.0f %s", cm, App.getAppContext().getString(R.string.strUnitCM));
    }

    public static String toImperialLengthString(double cm) {
        // The inch count is truncated before it is split into feet and inches: 180 cm is about
        // 70.87 in, kept as 70, and shown as 5 feet 10 inches.
        int inch = (int) cm2inch(cm);
        return String.format("%d %s %d %s", inch / 12,
                App.getAppContext().getString(R.string.strUnitFeet), inch % 12,
                App.getAppContext().getString(R.string.strUnitInch));
    }

    //kg/lbs
    public static String toMetricMassString(double kg) {
        return String.format("%.0f %s", kg, App.getAppContext().getString(R.string.strUnitKG));
    }
    public static String toImperialMassString(double kg) {
        // At 0.454 kg per pound, 70 kg gives about 154.2 and prints as 154.
        return String.format("%.0f %s", kg2lbs(kg),App.getAppContext().getString(R.string.strUnitLBS));
    }
}
