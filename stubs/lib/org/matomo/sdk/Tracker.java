// Stand-in for the Matomo Android SDK (org.matomo.sdk), written for this app, with only the members
// the app calls. It sends nothing: a tracker keeps the events it is given in memory.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the app's events. Nothing is sent anywhere: the last MAX_EVENTS events are kept in memory,
 * each with the user id the tracker had when it was given.
 */
public class Tracker {
    public static final int MAX_EVENTS = 500;

    /** One tracked event. */
    public static final class Event {
        public final String category;
        public final String action;
        public final String name;
        public final Float value;
        public final String userId;

        public Event(String category, String action, String name, Float value, String userId) {
            this.category = category;
            this.action = action;
            this.name = name;
            this.value = value;
            this.userId = userId;
        }

        @Override
        public String toString() {
            return category + "/" + action + (name == null ? "" : "/" + name) + (value == null ? "" : "=" + value);
        }
    }

    private final List<Event> events = new ArrayList<>();
    private String userId;

    Tracker() {
    }

    public synchronized Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** Called by TrackHelper. */
    public synchronized void track(String category, String action, String name, Float value) {
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(new Event(category, action, name, value, userId));
    }

    /** The events kept so far, oldest first. */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
