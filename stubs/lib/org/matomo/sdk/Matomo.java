// Stand-in for the Matomo Android SDK (org.matomo.sdk), written for this app, with only the members
// the app calls. It sends nothing: a tracker keeps the events it is given in memory.
package org.matomo.sdk;

import android.content.Context;

/** The SDK's process-wide entry point. */
public class Matomo {
    private static Matomo instance;

    private Matomo() {
    }

    /** The one instance; the context is not needed by the stand-in. */
    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo();
        }
        return instance;
    }
}
