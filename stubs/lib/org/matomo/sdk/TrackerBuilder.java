// Stand-in for the Matomo Android SDK (org.matomo.sdk), written for this app, with only the members
// the app calls. It sends nothing: a tracker keeps the events it is given in memory.
package org.matomo.sdk;

/** Makes trackers. */
public class TrackerBuilder {
    private TrackerBuilder() {
    }

    /** The stand-in sends nothing, so the server address and site id are not kept. */
    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder();
    }

    public Tracker build(Matomo matomo) {
        // The matomo argument is ignored; the library binds the tracker to it.
        return new Tracker();
    }
}
