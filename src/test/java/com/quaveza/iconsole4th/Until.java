/*
 * Two retry loops for tests: one keeps starting a CloudServer until its port binds, the other
 * idles the Robolectric main looper between real-time sleeps until a supplied condition turns true
 * or a fixed attempt limit runs out.
 */
package com.quaveza.iconsole4th;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import stubs.server.CloudServer;

/** Runs the main looper until a condition holds, for jobs that wait on the stand-in server or the database threads. */
public final class Until {
    private Until() {
    }

    /** Starts the stand-in server on the app's fixed port, waiting while another test run holds it. */
    public static void start(CloudServer cloud) throws IOException, InterruptedException {
        for (int i = 0; ; i++) {
            try {
                cloud.start();
                return;
            } catch (BindException e) {
                // After 302 attempts with 200 ms pauses, about a minute, the last BindException
                // propagates.
                if (i > 300) throw e;
                Thread.sleep(200);
            }
        }
    }

    public static void until(String what, BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // Gives up after 751 rounds of idle plus a 20 ms sleep, at least 15 s; a condition
            // that already holds returns without idling.
            if (i > 750) throw new AssertionError("Timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
