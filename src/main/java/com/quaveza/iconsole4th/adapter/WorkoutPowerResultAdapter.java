/*
 * Binds the same rows as WorkoutResultAdapter, from the same four parallel lists, but inflates
 * them from the power result layout through the overridden layout hook.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;

import com.quaveza.iconsole4th.R;

import java.util.List;

public class WorkoutPowerResultAdapter extends WorkoutResultAdapter {

    public WorkoutPowerResultAdapter(Context context, List<Number> icons, List<String> titles, List<String> values, List<String> units) {
        super(context, icons, titles, values, units);
    }

    @Override
    public int getLayoutResourdeID() {
        return R.layout.layout_workout_power_result_list_item;
    }
}
