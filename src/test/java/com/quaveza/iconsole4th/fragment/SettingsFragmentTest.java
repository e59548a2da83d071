/*
 * Drives the drawer's Settings screen under Robolectric and checks two rows. The unit row's toggle
 * must show in the list and be stored in the database. The language row's choice is saved to
 * shared preferences and restarts the app. openSettings builds the main activity, picks the drawer
 * entry and fills the list, and status reads a row's status text; both are reused to reopen
 * Settings after the restart. Each test can change the default Locale and the cached user profile,
 * and the @After method puts both back.
 */
package com.quaveza.iconsole4th.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.activity.SplashActivity;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.Locale;

/** Settings from the drawer: the unit switch and the language change that restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Captured when JUnit creates the test instance, before the test body runs, so restore can put
     * back the locale that a language change sets.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(before);
        // Drops the cached profile so that a unit change made here is not seen by the next test.
        UserProfile.invalidateSharedProfile();
    }

    /** The main screen, with Settings picked in the drawer; its list of rows. */
    static ListView openSettings(Intent start) {
        // start may be null for a plain launch; the language test passes the intent that
        // SplashActivity starts.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, start).setup().get();
        ((ListView) drawer.findViewById(R.id.left_drawer)).performItemClick(null, 5, 5);   // Settings
        // Runs the posted fragment transaction so the Settings list is in the view tree before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = drawer.findViewById(R.id.lvSettingList);
        // Creates the ListView's child rows, which getChildAt in status needs; it is called again
        // after any click that changes a row.
        shadowOf(rows).populateItems();
        return rows;
    }

    private static String status(ListView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.txvStatus)).getText().toString();
    }

    @Test
    public void unitRowSwitchesTheShownUnitAndKeepsIt() {
        ListView rows = openSettings(null);
        assertEquals("Metric", status(rows, 0));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(rows).populateItems();
        assertEquals("Imperial", status(rows, 0));
        // Clears the cache so the assertion below reads the stored profile rather than the
        // in-memory one that the click already changed.
        UserProfile.invalidateSharedProfile();
        assertFalse(RDBDatabase.instance().userProfileDAO().getUserProflie().isMetric());
    }

    @Test
    public void languageRowRestartsTheAppThroughSplashInTheChosenLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        ListView rows = openSettings(null);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 1);   // Deutsch
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
        SecurityManager sm = System.getSecurityManager();
        // Pressing restart ends the process. This manager turns System.exit into a
        // SecurityException carrying the exit status, and it allows every other permission check
        // so the rest of the code runs as usual.
        System.setSecurityManager(new SecurityManager() {   // the app ends its process here
            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
            @Override public void checkPermission(Permission perm) {
            }
        });
        try {
            restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // An AssertionError is not a SecurityException, so it escapes the catch and fails the
            // test.
            throw new AssertionError("the app did not end its process");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Put back in every case, so a failure here cannot leave exit blocked for later tests.
            System.setSecurityManager(sm);
        }
        assertEquals("de", app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("APP_LOCALE", null));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, next).setup();
        // Two simulated seconds let the splash screen's delayed start of the main screen run, and
        // that start is then taken from the queue below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(status(openSettings(main), 2).equals("Deutsch"));
    }
}
