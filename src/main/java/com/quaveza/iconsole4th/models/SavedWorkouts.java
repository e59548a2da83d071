package com.quaveza.iconsole4th.models;

import java.util.ArrayList;
import java.util.List;

public class SavedWorkouts {
    List<String> saved_workouts;
    List<String> error;

    public List<String> getSaved_workouts() {
        return saved_workouts;
    }

    public void setSaved_workouts(List<String> saved_workouts) {
        this.saved_workouts = saved_workouts;
    }

    public List<String> getError() {
        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }

    public List<Long> getList() {
        List<Long> list = new ArrayList<>();
        // Null or empty lists give an empty result; entries that fail to parse are printed and
        // skipped, so ["12", "x", "7"] yields [12, 7].
        if (this.saved_workouts != null && this.saved_workouts.size() > 0) {

            for (String id : this.saved_workouts) {
                try {
                    long value = Long.parseLong(id);
                    list.add(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
}
