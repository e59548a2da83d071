/*
 * Wraps a list of workouts stored as Number values, so integer and decimal entries both fit.
 */
package com.quaveza.iconsole4th.models;

import java.util.List;

public class WorkoutList {
    List<Number> workouts;

    public List<Number> getWorkouts() {
        return workouts;
    }

    public void setWorkouts(List<Number> workouts) {
        this.workouts = workouts;
    }
}
