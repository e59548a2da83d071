/*
 * Drives the profile screen through linking and unlinking each third-party fitness service against
 * CloudServer. For every service it taps the profile button, opens the auth screen that tap
 * starts, and feeds that screen's WebViewClient the provider's callback redirect. It then waits
 * until the cloud holds a refresh token for the service and the button shows selected; a second
 * tap must clear both. The session token from sign-up goes into the shared UserProfile first,
 * because the strava and fitbit lookups send it. Each pass ends unlinked, so the unordered
 * iteration of Map.of does not matter.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.Until;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.third_party_auth.FitbitAuthActivity;
import com.quaveza.iconsole4th.activity.third_party_auth.HuaweiAuthActivity;
import com.quaveza.iconsole4th.activity.third_party_auth.StravaAuthActivity;
import com.quaveza.iconsole4th.activity.third_party_auth.WahooAuthActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.BSUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.function.Consumer;

import stubs.server.CloudServer;
import stubs.signin.ProviderTokenHosts;

/** Linking Strava, Fitbit, Wahoo and Huawei from the profile, kept on the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountLinksTest {
    /**
     * The Robolectric application, whose shadow records the activities the profile screen starts.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bound to the default port: the app's calls go there, and the provider token hosts are
     * pointed at the same server below.
     */
    final CloudServer server = new CloudServer(CloudServer.DEFAULT_PORT);

    /**
     * Frees the port for the next test or run, which Until.start would otherwise wait on.
     */
    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void eachServiceLinksShowsLinkedAndUnlinks() throws Exception {
        Until.start(server);   // the app's port; another test run may hold it a while
        // Signs up through the app's own CloudControl, so the server has an account whose token
        // the link calls can use.
        JsonElement session = WorkoutRun.call(cb -> CloudControl.signUp("links@example.com", "pw", cb));
        // The profile screen and the lookups in link read the session token from here.
        UserProfile.getUserProfile().setBsToekn(BSUtil.getToken(session));
        ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class).setup();

        ProviderTokenHosts.pointAt(CloudServer.DEFAULT_PORT);   // Strava's, Fitbit's and Huawei's own token hosts
        // each service's page redirects to the app with a code, which its screen trades for tokens
        Map<String, Object[]> services = Map.of(
                "strava", new Object[]{R.id.btnStrava, StravaAuthActivity.class,
                        "iconsolestravaauth://callback?code=strava-code&scope=read,activity:write,activity:read_all"},
                "fitbit", new Object[]{R.id.btnFitbit, FitbitAuthActivity.class, "iconsoleplusfitbitauth://callback?code=fitbit-code"},
                "huawei", new Object[]{R.id.btnHuawei, HuaweiAuthActivity.class, "com.huawei.apps.1://callback?code=huawei-code"},
                "wahoo", new Object[]{R.id.btnWahoo, WahooAuthActivity.class, "iconsolepluswahooauth://callback?code=wahoo-code"});
        // Each entry holds the button id, the expected auth screen class and the redirect URI,
        // read back below by index 0, 1 and 2.
        for (Map.Entry<String, Object[]> s : services.entrySet()) {
            View button = profile.get().findViewById((Integer) s.getValue()[0]);
            // The key names the failing service in the assertion message; the button starts
            // unselected because nothing is linked yet.
            assertFalse(s.getKey(), button.isSelected());
            button.performClick();
            // The click only records an intent; the auth screen is built from it by hand so the
            // intent's extras reach the activity.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) s.getValue()[1]).getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity auth = Robolectric.buildActivity((Class<Activity>) s.getValue()[1], next).setup().get();
            WebView web = auth.findViewById(R.id.webview);
            // Calls the screen's WebViewClient directly, as WebView would on the provider's
            // redirect, so the screen sees the callback code without loading any page.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect(Uri.parse((String) s.getValue()[2])));
            // Each round advances virtual time by a second so delayed work on the main looper
            // runs, until the auth screen finishes.
            WorkoutRun.until(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); return auth.isFinishing(); });
            String key = s.getKey() + "_refresh_token";
            // The cloud's reply is checked as text for the service's key, e.g.
            // strava_refresh_token for strava.
            WorkoutRun.until(() -> link(s.getKey()).contains(key));
            // Pausing and resuming the profile makes it read the link state again, and that is
            // what selects the button.
            profile.pause().resume();
            WorkoutRun.until(button::isSelected);

            // Unlinking deselects the button at once, while the cloud's token goes away
            // asynchronously, hence the wait.
            button.performClick();
            assertFalse(button.isSelected());
            WorkoutRun.until(() -> !link(s.getKey()).contains(key));
        }
    }

    /**
     * Asks the cloud for the service's refresh token through the app's own calls and returns the
     * reply as JSON text; any name other than strava, fitbit or huawei is treated as wahoo.
     */
    private static String link(String service) {
        try {
            return WorkoutRun.call((Consumer<BSCallback>) cb -> {
                switch (service) {
                    // Strava and fitbit lookups take the session token explicitly; huawei and
                    // wahoo take only the callback.
                    case "strava": CloudControl.getStravaRefreshToken(UserProfile.getUserProfile().getBsToekn(), cb); break;
                    case "fitbit": CloudControl.getFitbitRefreshToken(UserProfile.getUserProfile().getBsToekn(), cb); break;
                    case "huawei": CloudControl.getHuaweiRefreshToken(cb); break;
                    default: CloudControl.getWahooRefreshToken(cb);
                }
            }).toString();
        } catch (InterruptedException e) {
            // Interruption fails the test, since the lambdas that call link cannot throw checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * Minimal request that reports a main-frame GET redirect to the given URI, with no headers and
     * no user gesture.
     */
    private static WebResourceRequest redirect(Uri url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
