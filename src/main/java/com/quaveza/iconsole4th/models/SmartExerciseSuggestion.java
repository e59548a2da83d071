/*
 * Parses suggested exercise sessions, each with single numeric targets, using plain Gson, and can
 * write the suggestion list back out as JSON.
 */
package com.quaveza.iconsole4th.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

public class SmartExerciseSuggestion {
    public List<Suggestion> suggestions;

    /**
     * Returns null when Gson throws; the error is printed, not rethrown.
     */
    public static SmartExerciseSuggestion parse(JsonElement je) {
        SmartExerciseSuggestion ses = null;
        try {
            ses = new Gson().fromJson(je, SmartExerciseSuggestion.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ses;
    }

    /**
     * Serializes only the list, giving a JSON array rather than an object with a suggestions key.
     */
    public String toScheduleJsonStr() {
        Gson gson = new Gson();
        return gson.toJson(suggestions);
    }

    /**
     * schema: suggestions -> [suggestion0, ...]
     */
    public static class Suggestion {
        public String date_time;
        public double mets;
        public int time_seconds;
        public int level;
        public int incline;
        public double speed;
        public int spm;
        public int rpm;
        public MetsSettings.Equipment equipment;
    }
}
