/*
 * Base screen for streaming workouts that, when manual bike input is handled, pushes the
 * ManualBikeHelper readings and the converted pulse into StreamFlowControl's kept status and into
 * the on-screen update, and supplies a Bluetooth heart-rate icon.
 */
package com.quaveza.iconsole4th.activity.streaming;

import android.os.Bundle;

import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.StreamFlowControl;
import com.quaveza.iconsole4th.activity.BaseWorkoutActivity;
import com.quaveza.iconsole4th.util.ManualBikeHelper;

public class BaseStreamWorkoutActivity extends BaseWorkoutActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void handleIBiking() {
		// The helper getters are read once for keepWorkoutStatus and again for updateData, both
		// inside one task on mHandler; the last two arguments are zero in both calls.
		mHandler.post(() -> {
			StreamFlowControl.getInstance().keepWorkoutStatus(ManualBikeHelper.getTime(), ManualBikeHelper.getSpeed(), ManualBikeHelper.getRPM(), ManualBikeHelper.getDistance(), ManualBikeHelper.getCalories(), FlowControl.getInstance().getHeartRate(WorkoutStatus.getInstance().getPulse()), 0D, 0);
			updateData(ManualBikeHelper.getTime(), ManualBikeHelper.getSpeed(), ManualBikeHelper.getRPM(), ManualBikeHelper.getDistance(), ManualBikeHelper.getCalories(), FlowControl.getInstance().getHeartRate(WorkoutStatus.getInstance().getPulse()), 0D, 0);
		});
	}

	@Override
	public int getHeartRateIconRes() {
		return R.drawable.ic_info_heart_rate_bluetooth;
	}
}
