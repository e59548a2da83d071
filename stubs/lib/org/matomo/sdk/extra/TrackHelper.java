// Stand-in for the Matomo Android SDK (org.matomo.sdk), written for this app, with only the members
// the app calls. It sends nothing: a tracker keeps the events it is given in memory.
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

/** Builds what to track: TrackHelper.track().event(category, action).name(n).value(v).with(tracker). */
public class TrackHelper {
    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    /** One event being built. */
    public static class EventBuilder {
        private final String category;
        private final String action;
        private String name;
        private Float value;

        EventBuilder(String category, String action) {
            this.category = category;
            this.action = action;
        }

        public EventBuilder name(String name) {
            this.name = name;
            return this;
        }

        public EventBuilder value(float value) {
            this.value = value;
            return this;
        }

        /** Gives the event to the tracker; a null tracker drops it. */
        public void with(Tracker tracker) {
            if (tracker != null) {
                tracker.track(category, action, name, value);
            }
        }
    }
}
