/*
 * Part of the stand-in for the app's cloud API (see CloudServer): what the stand-in works out from
 * a user's data rather than stores.
 *  - AI workout groups: a day has a group when the user's AI settings give that weekday time slots
 *    (half hours from midnight, Monday first) and name at least one piece of equipment. The target
 *    (weightloss, health, speed, endurance) sets the block length, the breaks and the difficulty;
 *    heart-rate zones come from age and resting heart rate (Karvonen). Status and seconds done come
 *    from the uploaded workouts that carry the group's wg_uniqid and the part's wg_order.
 *  - METs, counted in MET-minutes: a workout's total_mets when it has one, else calories / kg * 60.
 *  - METs suggestions: the day's share of the goal (target / 1, 7 or 30 days by period), covered by
 *    sessions of 10 to 60 minutes on the user's METs equipment at its moderate zone.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Plans {
    private Plans() {
    }

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    // ---------------------------------------------------------------- the user's body

    static int age(CloudState.User u, LocalDate today) {
        String b = str(u.profile, "birthday");
        if (b != null && !b.isEmpty()) {
            try {
                int years = Period.between(LocalDate.parse(b), today).getYears();
                if (years > 5 && years < 110) {
                    return years;
                }
            } catch (DateTimeParseException ignored) {
                // a birthday the stand-in cannot read counts as unknown
            }
        }
        return 35;
    }

    static int restHr(CloudState.User u) {
        double r = num(u.profile, "rest_heartrate", 0);
        return r >= 30 && r <= 120 ? (int) r : 60;
    }

    static double weightKg(CloudState.User u) {
        double grams = num(u.profile, "weight", 0);
        return grams >= 20000 ? grams / 1000.0 : 70.0;
    }

    // ---------------------------------------------------------------- AI workout groups

    /** The plan of the day without status, or null when the settings plan nothing that day. */
    static JsonObject makeAiGroup(CloudState.User u, LocalDate date) {
        JsonArray equipment = arr(u.settings, "equipment");
        JsonArray slotsByDay = arr(u.settings, "workout_timeslots");
        if (equipment == null || equipment.size() == 0 || slotsByDay == null || slotsByDay.size() < 7) {
            return null;
        }
        List<String> eq = new ArrayList<>();
        for (JsonElement e : equipment) {
            if (e.isJsonPrimitive() && !e.getAsString().isEmpty() && !e.getAsString().equals("break")) {
                eq.add(e.getAsString());
            }
        }
        JsonElement day = slotsByDay.get(date.getDayOfWeek().getValue() - 1);
        if (eq.isEmpty() || !day.isJsonArray() || day.getAsJsonArray().size() == 0) {
            return null;
        }
        int firstSlot = Integer.MAX_VALUE;
        for (JsonElement s : day.getAsJsonArray()) {
            firstSlot = Math.min(firstSlot, s.getAsInt());
        }
        int availableMin = day.getAsJsonArray().size() * 30;

        String target = str(u.settings, "target");
        if (target == null) {
            target = "health";
        }
        int blockMin;
        int breakMin;
        int budgetMin;
        String difficulty;
        switch (target) {
            case "weightloss":
                blockMin = 15; breakMin = 3; budgetMin = 60; difficulty = "medium";
                break;
            case "speed":
                blockMin = 8; breakMin = 4; budgetMin = 40; difficulty = "hard";
                break;
            case "endurance":
                blockMin = 30; breakMin = 5; budgetMin = 90; difficulty = "medium";
                break;
            default:
                blockMin = 20; breakMin = 5; budgetMin = 45; difficulty = "easy";
                break;
        }
        int remaining = Math.min(availableMin, budgetMin);

        int age = age(u, date);
        int rest = restHr(u);
        int hrMax = 220 - age;
        JsonArray parts = new JsonArray();
        int total = 0;
        for (int i = 0; remaining >= 5; i++) {
            int work = Math.min(blockMin, remaining);
            String type = eq.get(i % eq.size());
            parts.add(aiPart(type, difficulty, work * 60, preset(type, difficulty, hrMax, rest)));
            total += work * 60;
            remaining -= work;
            if (remaining >= breakMin + 5) {
                parts.add(aiPart("break", "easy", breakMin * 60, preset("break", "easy", hrMax, rest)));
                total += breakMin * 60;
                remaining -= breakMin;
            } else {
                break;
            }
        }

        JsonObject g = new JsonObject();
        g.addProperty("workout_group_uniqid", "wg" + u.id + "-" + date.toString().replace("-", ""));
        g.addProperty("target", target);
        g.addProperty("status", 0);
        g.addProperty("total_duration_seconds", total);
        g.addProperty("scheduled_datetime", date.atTime(firstSlot / 2, (firstSlot % 2) * 30).format(DATE_TIME));
        g.add("ai_workouts", parts);
        return g;
    }

    private static JsonObject aiPart(String type, String difficulty, int seconds, JsonObject preset) {
        JsonObject w = new JsonObject();
        w.addProperty("difficulty", difficulty);
        w.addProperty("type", type);
        w.addProperty("duration_seconds", seconds);
        w.addProperty("start_time_interval_since1970", 0L);
        w.addProperty("status", 0);
        w.addProperty("seconds_completed", 0);
        w.addProperty("version", 1);
        w.add("preset", preset);
        return w;
    }

    private static JsonObject preset(String type, String difficulty, int hrMax, int rest) {
        int level = difficulty.equals("hard") ? 2 : difficulty.equals("medium") ? 1 : 0;
        double[][] hrr = {{0.50, 0.60}, {0.60, 0.75}, {0.75, 0.90}};
        int[][] rpm = {{55, 65}, {65, 80}, {80, 95}};
        int[][] tension = {{3, 5}, {5, 8}, {8, 12}};
        int[][] incline = {{0, 2}, {2, 5}, {4, 8}};
        int[][] tensionPct = {{20, 35}, {35, 55}, {55, 75}};
        int[] speed = {6, 8, 11};
        boolean isBreak = type.equals("break");
        boolean treadmill = type.equals("treadmill");
        JsonObject p = new JsonObject();
        p.addProperty("speed", treadmill ? speed[level] : 0);
        p.addProperty("min_rpm", isBreak || treadmill ? 0 : rpm[level][0]);
        p.addProperty("max_rpm", isBreak || treadmill ? 0 : rpm[level][1]);
        p.addProperty("min_hr", isBreak ? 0 : (int) Math.round(rest + (hrMax - rest) * hrr[level][0]));
        p.addProperty("max_hr", isBreak ? (int) Math.round(rest + (hrMax - rest) * 0.5) : (int) Math.round(rest + (hrMax - rest) * hrr[level][1]));
        p.addProperty("hr_limit", hrMax);
        p.addProperty("min_tension", isBreak ? 0 : tension[level][0]);
        p.addProperty("max_tension", isBreak ? 0 : tension[level][1]);
        p.addProperty("min_incline_percent", treadmill ? incline[level][0] : 0);
        p.addProperty("max_incline_percent", treadmill ? incline[level][1] : 0);
        p.addProperty("min_tension_percent", isBreak ? 0 : tensionPct[level][0]);
        p.addProperty("max_tension_percent", isBreak ? 0 : tensionPct[level][1]);
        return p;
    }

    /** A copy of the group with the status of every part and of the group from the workouts. */
    static JsonObject withStatus(JsonObject group, CloudState.User u, ZoneId zone) {
        JsonObject g = group.deepCopy();
        String uid = str(g, "workout_group_uniqid");
        JsonArray parts = g.getAsJsonArray("ai_workouts");
        int[] done = new int[parts.size()];
        long[] started = new long[parts.size()];
        long groupStart = 0;
        for (Map.Entry<Long, JsonObject> e : u.workouts.entrySet()) {
            JsonObject w = e.getValue();
            if (uid == null || !uid.equals(str(w, "wg_uniqid"))) {
                continue;
            }
            int order = (int) num(w, "wg_order", -1);
            if (order < 0 || order >= parts.size()) {
                continue;
            }
            JsonObject wd = obj(w, "workout_data");
            done[order] += (int) num(wd, "duration_in_seconds", 0);
            if (started[order] == 0 || e.getKey() < started[order]) {
                started[order] = e.getKey();
            }
            if (groupStart == 0 || e.getKey() < groupStart) {
                groupStart = e.getKey();
            }
        }
        boolean all = true;
        boolean any = false;
        for (int i = 0; i < parts.size(); i++) {
            JsonObject p = parts.get(i).getAsJsonObject();
            int duration = (int) num(p, "duration_seconds", 0);
            int status = done[i] <= 0 ? 0 : done[i] >= duration ? 1 : 2;
            p.addProperty("status", status);
            p.addProperty("seconds_completed", Math.min(done[i], duration));
            p.addProperty("start_time_interval_since1970", started[i]);
            if (!"break".equals(str(p, "type"))) {
                all &= status == 1;
            }
            any |= status != 0;
        }
        g.addProperty("status", all && any ? 1 : any ? 2 : 0);
        if (groupStart > 0) {
            g.addProperty("start_time", LocalDateTime.ofInstant(Instant.ofEpochMilli(groupStart), zone).format(DATE_TIME));
        }
        return g;
    }

    // ---------------------------------------------------------------- METs

    /** MET-minutes of one uploaded workout. */
    static double workoutMets(JsonObject w, double weightKg) {
        JsonObject wd = obj(w, "workout_data");
        if (wd == null) {
            return 0;
        }
        if (wd.has("total_mets") && wd.get("total_mets").isJsonPrimitive()) {
            return round1(num(wd, "total_mets", 0));
        }
        return round1(num(wd, "calories", 0) / weightKg * 60.0);
    }

    /** METs of an hour of exercise on this METs equipment at its moderate zone. */
    static double equipmentMet(JsonObject eq) {
        String type = str(eq, "equipment_type");
        if (type == null) {
            type = "bike";
        }
        switch (type) {
            case "treadmill": {
                double kmh = treadmillSpeed(eq);
                double grade = treadmillIncline(eq) / 100.0;
                double v = kmh * 1000 / 60;
                double vo2 = kmh < 6.5 ? 0.1 * v + 1.8 * v * grade + 3.5 : 0.2 * v + 0.9 * v * grade + 3.5;
                return vo2 / 3.5;
            }
            case "recumbent": return 5.5;
            case "elliptical": return 5.0;
            case "flywheel": return 8.0;
            case "rower": return 7.0;
            case "stepper": return 8.8;
            case "manual_bike":
            case "bike":
            default: return 6.8;
        }
    }

    private static double treadmillSpeed(JsonObject eq) {
        JsonObject s = obj(eq, "speeds");
        double v = num(s, "moderate_inteinsity_zone", 0);
        double min = num(s, "min", 0);
        double max = num(s, "max", 0);
        if (v <= 0) {
            v = 5.0;
        }
        if (min > 0 && v < min) {
            v = min;
        }
        if (max > 0 && v > max) {
            v = max;
        }
        return v;
    }

    private static int treadmillIncline(JsonObject eq) {
        return (int) num(obj(eq, "inclines"), "moderate_inteinsity_zone", 0);
    }

    static JsonArray suggestions(CloudState.User u, LocalDate today) {
        JsonObject goals = u.metsGoals;
        double target = num(goals, "target", 200);
        int period = (int) num(goals, "period", 1);
        double need = target / (period == 2 ? 7.0 : period == 3 ? 30.0 : 1.0);
        JsonArray out = new JsonArray();
        for (JsonElement e : u.metsEquipment) {
            if (need <= 0 || out.size() >= 3) {
                break;
            }
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject eq = e.getAsJsonObject();
            double met = equipmentMet(eq);
            int minutes = (int) Math.ceil(need / met / 5.0) * 5;
            minutes = Math.max(10, Math.min(60, minutes));
            double mets = round1(minutes * met);
            need -= mets;

            String type = str(eq, "equipment_type");
            boolean treadmill = "treadmill".equals(type);
            JsonObject s = new JsonObject();
            s.addProperty("date_time", today + " 15:00:00");
            s.addProperty("mets", mets);
            s.addProperty("time_seconds", minutes * 60);
            s.addProperty("level", treadmill ? 0 : (int) num(obj(eq, "levels"), "moderate_inteinsity_zone", 0));
            s.addProperty("incline", treadmill ? treadmillIncline(eq) : 0);
            s.addProperty("speed", treadmill ? round1(treadmillSpeed(eq)) : 0.0);
            s.addProperty("spm", "rower".equals(type) ? 26 : 0);
            s.addProperty("rpm", treadmill || "rower".equals(type) || "stepper".equals(type) ? 0 : 70);
            s.add("equipment", eq.deepCopy());
            out.add(s);
        }
        return out;
    }

    // ---------------------------------------------------------------- JSON helpers

    static double round1(double v) {
        return Math.round(v * 10.0) / 10.0;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) {
            return null;
        }
        return o.get(key).getAsString();
    }

    static double num(JsonObject o, String key, double fallback) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) {
            return fallback;
        }
        try {
            return o.get(key).getAsDouble();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonObject()) {
            return null;
        }
        return o.getAsJsonObject(key);
    }

    static JsonArray arr(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) {
            return null;
        }
        return o.getAsJsonArray(key);
    }
}
