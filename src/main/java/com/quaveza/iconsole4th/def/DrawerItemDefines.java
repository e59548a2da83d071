/*
 * Supplies the navigation drawer's titles and icons as two parallel arrays of six entries matched
 * by index; each getter rebuilds its array on every call and also stores it in a static field.
 */
package com.quaveza.iconsole4th.def;

import android.content.Context;

import com.quaveza.iconsole4th.R;

public class DrawerItemDefines {
    private static String[] drawerItemTitles;
    private static int[] drawerItemIcons;

    public static String[] getDrawerItemTitles(Context context) {
        drawerItemTitles = new String[]{
                context.getString(R.string.strDrawerHome),
                context.getString(R.string.strDrawerTrainingHistory),
                context.getString(R.string.strDrawerRestHrTest),
                context.getString(R.string.strDrawerKinomap),
                context.getString(R.string.strDrawerSupport),
                context.getString(R.string.strDrawerSettings),
        };

        return drawerItemTitles;
    }

    public static int[] getDrawerItemIcons() {
        drawerItemIcons = new int[]{
                R.drawable.ic_home,
                R.drawable.ic_history,
                R.drawable.ic_rest_hr_test,
                R.drawable.ic_kinomap,
                R.drawable.ic_support,
                R.drawable.ic_setting,
        };

        return drawerItemIcons;
    }

    /**
     * Reads the titles cached by getDrawerItemTitles, so that method must have been called first;
     * a position outside the array returns an empty string.
     */
    public static String getDrawerItemTitle(int position) {
        String title = "";
        if (position >= 0 && position < drawerItemTitles.length) {
            title = drawerItemTitles[position];
        }

        return title;
    }
}
