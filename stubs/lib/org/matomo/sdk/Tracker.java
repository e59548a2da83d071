// Stand-in for the Matomo Android SDK (org.matomo.sdk), written for this app, with only the members
// the app calls. Analytics can't be had here: a tracker takes the app's events and sends nothing.
package org.matomo.sdk;

/**
 * Takes the app's events; nothing is sent anywhere.
 */
public class Tracker {
    private String userId;

    Tracker() {
    }

    public synchronized Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** Called by TrackHelper. */
    public void track(String category, String action, String name, Float value) {
    }
}
