/*
 * Works out a lowercase two-letter country code by trying the SIM, then the mobile network, then
 * the first app locale, and falls back to "us" when none gives at least two characters.
 * isNorthAmerica builds on it, so a device with nothing detectable counts as North American.
 */
package com.quaveza.iconsole4th.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.quaveza.iconsole4th.App;

public class RegionCheck {
    public static boolean isNorthAmerica() {
        String country = getDetectedCountry();
        return (country.equalsIgnoreCase("us") || country.equalsIgnoreCase("ca")) ;
    }
    public static String getDetectedCountry(){
        String country = detectSIMCountry();
        // An empty ISO string, as on a device without a SIM, fails the length test and moves on to
        // the next source.
        if (country!=null && country.length()>=2) return country;
        country = detectNetworkCountry();
         if (country!=null && country.length()>=2) return country;
        country = detectLocaleCountry();
        if (country!=null && country.length()>=2) return country;
        return "us";
    }

    //1. SIM base
    private static String detectSIMCountry(){
        // Any exception, including a missing telephony service, is printed and turned into null so
        // the caller falls through.
        try {
            TelephonyManager tm = (TelephonyManager)App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimCountryIso().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    //2. Networking
    private static String detectNetworkCountry(){
        try {
            TelephonyManager tm = (TelephonyManager)App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getNetworkCountryIso().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    //3. Locale country
    private static String detectLocaleCountry(){
        String country = null;
        try {
            country = App.getAppContext().getResources().getConfiguration().getLocales().get(0).getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return country == null ? null : country.toLowerCase();
    }
}
