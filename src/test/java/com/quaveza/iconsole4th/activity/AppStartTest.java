/*
 * Checks the app's start path and the drawer's navigation under Robolectric. It covers the
 * manifest's launcher entry, the splash screen's timed hand-off to DrawerActivity and the Home
 * fragment with its two tabs. It also checks that each drawer item either swaps the fragment in
 * R.id.frame_container or starts a screen outside it. Fragment changes are committed through the
 * main looper, so the tests idle the looper before looking.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.fragment.HomeFragment;
import com.quaveza.iconsole4th.fragment.SettingsFragment;
import com.quaveza.iconsole4th.fragment.WorkoutHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The program's start: App, the launcher, and the main screen with its drawer. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreenWithItsHomeTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // Asks the package manager, which is built from the manifest, which of the app's
        // activities answer the launcher intent.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances virtual time by the splash delay, so the splash screen's posted start of the
        // main screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MS));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash screen sent, as the system would build it.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, next).setup().get();
        // Lets pending fragment transactions run, so Home is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = drawer.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(home instanceof HomeFragment);
        ViewPager tabs = home.requireView().findViewById(R.id.vpContent);
        // Home's pager has exactly two pages.
        assertEquals(2, tabs.getAdapter().getCount());
        assertNotNull(drawer.findViewById(R.id.txvWorkoutSessions));
    }

    @Test
    public void eachDrawerItemShowsItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();

        // Fragment items need an idle before their fragment shows in the container.
        drawer.selectItem(DrawerActivity.ITEM_TRAINING_HISTORY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof WorkoutHistoryFragment);

        drawer.selectItem(DrawerActivity.ITEM_SETTINGS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SettingsFragment);

        // These items start other screens directly, so no idle is needed and the next started
        // intent is checked at once.
        drawer.selectItem(DrawerActivity.ITEM_REST_HR_TEST);
        assertEquals("com.quaveza.iconsole4th.activity.aitraining.RestHrActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        drawer.selectItem(DrawerActivity.ITEM_KINOMAP);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        drawer.selectItem(DrawerActivity.ITEM_SUPPORT);
        assertEquals("mailto", shadowOf(app).getNextStartedActivity().getData().getScheme());

        // Going back to Home puts a HomeFragment in the container again in place of Settings.
        drawer.selectItem(DrawerActivity.ITEM_HOME);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
    }
}
