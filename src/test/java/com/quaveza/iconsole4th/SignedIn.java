/*
 * Gives a Robolectric test a signed-in app. start brings up CloudServer, signs up through
 * CloudControl, and stores both tokens from the reply in UserProfile. await is the shared wait
 * loop. Between checks it drains the main looper, where the app's callbacks are posted, while the
 * HTTP replies are produced on other threads.
 */
package com.quaveza.iconsole4th;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.BSUtil;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.CloudServer;

/** Test helper: the cloud stand-in with a new account whose tokens the app holds, and a wait for the app's replies. */
public final class SignedIn {
    private SignedIn() {}

    /**
     * Starts the stand-in on the app's port (waiting while another test run holds it) and signs a
     * new account up through CloudControl.
     */
    public static CloudServer start() throws IOException, InterruptedException {
        CloudServer server = new CloudServer(CloudServer.DEFAULT_PORT);
        Until.start(server);   // the app's port; another test run may hold it a while
        // A one-element array, so the anonymous callback can store the reply; a plain local used
        // there would have to be effectively final.
        JsonElement[] reply = {null};
        CloudControl.signUp("tester@example.com", "secret1", new BSCallback() {
            @Override public void onSuccess(JsonElement ret) { reply[0] = ret; }
            // An error reply throws an AssertionError from inside the callback.
            @Override public void onError(String message) { throw new AssertionError(message); }
        });
        await(() -> reply[0] != null);
        // Both tokens are stored and saved before a test calls the server as this account.
        UserProfile.getUserProfile().setBsToekn(BSUtil.getToken(reply[0]));
        UserProfile.getUserProfile().setBsRenewToken(BSUtil.getRenewToken(reply[0]));
        UserProfile.getUserProfile().save();
        return server;
    }

    /** Runs the main looper until done holds (the app's HTTP replies come on other threads), at most 30 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Runs every task queued on the paused main looper, where the app's callbacks land.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // Checked after the condition, so a condition met right at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
