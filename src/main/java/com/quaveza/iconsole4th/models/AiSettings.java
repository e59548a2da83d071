package com.quaveza.iconsole4th.models;

import java.util.List;

/**
 * Plain data holder; each inner list of workout_timeslots holds Numbers.
 */
public class AiSettings {
    public double egravity_eccentric_factor;
    public List<String> equipment;
    public List<List<Number>> workout_timeslots;
    public String target;
}
