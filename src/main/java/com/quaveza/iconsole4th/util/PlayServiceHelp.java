package com.quaveza.iconsole4th.util;

import android.content.Context;

import com.quaveza.iconsole4th.App;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Locale;

public class PlayServiceHelp {

    /**
     * A method to check if the device has Google Play Services or not.
     * @return true if Google Play Services is available otherwise false
     */
    public static boolean checkPlayServices(Context context) {
        try {
            int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            return (isAvailable == ConnectionResult.SUCCESS);
        } catch (final Exception e) {
            return false;
        }
    }
    public static boolean isForceCnMode(Context context){
        String countryCode = Locale.getDefault().getCountry();
        // Both checks ignore the argument and use the app context and default locale. Missing Play
        // Services alone is enough to force this mode.
        return !PlayServiceHelp.checkPlayServices(App.getAppContext()) || (countryCode.equals("CN"));
    }
}
