/*
 * Read-only holder for one preset program. Nothing here sets the fields, and the getters return
 * the stored lists themselves, not copies.
 */
package com.quaveza.iconsole4th.db;

import java.util.List;

/**
 * A preset program from the assets preset_programs_tm.json / preset_programs_bk.json. strength and
 * incline hold one percentage (0-100) per stage, 20 stages as ProgramChart draws them: strength is
 * the load level on a bike and the speed on a treadmill, incline the incline or stride.
 */
public class PresetProgram {
    String name;
    List<Double> strength;
    List<Double> incline;

    public String getName() {
        return name;
    }

    public List<Double> getStrength() {
        return strength;
    }

    public List<Double> getIncline() {
        return incline;
    }
}
