/*
 * Wires each mode tile to a permission check and then to the screen that starts that mode. onClick
 * picks the dispatcher call from the tile and the SDK level; the generated dispatcher calls the
 * matching @NeedsPermission method once the user grants that set. The route tile takes two rounds,
 * phone state first and then location and Bluetooth. openMode maps the tile id to an intent, and
 * connectThenOpen and openRoute let TutorialsActivity show a tutorial first when it chooses to.
 */
package com.quaveza.iconsole4th.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.ConnectDeviceActivity;
import com.quaveza.iconsole4th.activity.tutorial.TutorialsActivity;
import com.quaveza.iconsole4th.databinding.FragmentGetStartedBinding;
import com.quaveza.iconsole4th.util.LogoUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The second Home tab: one tile a workout mode. A tile asks for the Bluetooth permissions, then
 * opens its mode: through its tutorial, or ConnectDeviceActivity with the mode's screen as the
 * next activity (the step counter: its own connect screen, then its setting screen), or the
 * mode's own first screen.
 */
@RuntimePermissions
public class GetStartedFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Activities are started by class-name strings built from this prefix, so a renamed or missing
     * class is caught only at runtime, when startActivity throws ActivityNotFoundException.
     */
    private static final String PKG = "com.quaveza.iconsole4th.activity.";
    /** The E-Gravity machine's service: ConnectDeviceActivity lists only such machines. */
    private static final String EGRAVITY_SERVICE = "00001000-0000-4008-82E9-8C6A5BC29794";

    /**
     * Set in onCreateView. onClick compares the tapped view with its tiles.
     */
    private FragmentGetStartedBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGetStartedBinding.inflate(inflater, container, false);
        // Every tile except rlAppPromo gets this fragment as its click listener.
        for (View tile : new View[] {binding.rlQuickstart, binding.rlPrograms, binding.rlInterval,
                binding.rlConstantPower, binding.rlRoute, binding.rlSmartExercise, binding.rlAiTraining,
                binding.rlEGravity, binding.rlStepCounter, binding.rlStreaming})
            tile.setOnClickListener(this);
        // no other app to promote in this build
        binding.rlAppPromo.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        // executePendingBindings applies both colours at once instead of on the next frame.
        binding.setTextColorCode(LogoUtil.getThemeColor());
        binding.setSubTextColorCode(LogoUtil.getThemeSecondaryColor());
        binding.executePendingBindings();
    }

    @Override
    public void onClick(View view) {
        // The route tile needs phone state before the Bluetooth set, so it takes its own path.
        if (view == binding.rlRoute)
            GetStartedFragmentPermissionsDispatcher.rlRoutePressedWithPermissionCheck(this);
        else if (Build.VERSION.SDK_INT >= 31)
            GetStartedFragmentPermissionsDispatcher.permissionsAndroid12WithPermissionCheck(this, view);
        else
            GetStartedFragmentPermissionsDispatcher.permissionsAndroid11AndBelowWithPermissionCheck(this, view);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH})
    void permissionsAndroid11AndBelow(View view) {
        openMode(view);
    }

    @NeedsPermission({Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT})
    void permissionsAndroid12(View view) {
        openMode(view);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void rlRoutePressed() {
        // Once phone state is granted, the second check runs for the SDK level.
        if (Build.VERSION.SDK_INT >= 31)
            GetStartedFragmentPermissionsDispatcher.permissionForRouteAndroid12WithPermissionCheck(this);
        else
            GetStartedFragmentPermissionsDispatcher.permissionForRouteAndroid11AndBelowWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH})
    void permissionForRouteAndroid11AndBelow() {
        openRoute();
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT})
    void permissionForRouteAndroid12() {
        openRoute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the user's answer to the dispatcher. Without this call, the annotated methods
        // would never run after a grant.
        GetStartedFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void openMode(View tile) {
        int id = tile.getId();
        // Tiles with no branch here do nothing.
        if (id == R.id.rlQuickstart)
            connectThenOpen(TutorialsActivity.TutorialModeQuickstart, PKG + "QuickStartActivity");
        else if (id == R.id.rlPrograms)
            connectThenOpen(TutorialsActivity.TutorialModeProgram, PKG + "ProgramsSettingActivity");
        else if (id == R.id.rlInterval)
            connectThenOpen(TutorialsActivity.TutorialModeInterval, PKG + "IntervalWorkoutActivity");
        else if (id == R.id.rlConstantPower)
            connectThenOpen(TutorialsActivity.TutorialModeConstant, PKG + "ConstantPowerActivity");
        else if (id == R.id.rlSmartExercise) {
            // showTutorial returns false when it shows no tutorial, and the screen then opens
            // directly. No next activity is passed to the tutorial.
            if (!TutorialsActivity.showTutorial(mContext, TutorialsActivity.TutorialModeSmartExercise, null))
                open(PKG + "smart_exercise.DailyExerciseActivity");
        } else if (id == R.id.rlAiTraining)
            open(PKG + "aitraining.AITrainingTargetActivity");
        else if (id == R.id.rlEGravity)
            startActivity(new Intent(mContext, ConnectDeviceActivity.class)
                    .putExtra(ConnectDeviceActivity.EXTRA_SERVICE_FILTER, EGRAVITY_SERVICE));
        else if (id == R.id.rlStepCounter)
            startActivity(new Intent().setClassName(mContext, PKG + "step_counter.StepCounterConnectActivity")
                    .putExtra(ConnectDeviceActivity.EXTRA_NEXT_ACTIVITY, PKG + "step_counter.StepCounterSettingActivity"));
        else if (id == R.id.rlStreaming)
            open(PKG + "streaming.StreamHomeActivity");
    }

    /** The mode's tutorial, which goes on to ConnectDeviceActivity; once it is done, straight there. */
    private void connectThenOpen(int tutorialMode, String nextActivity) {
        if (!TutorialsActivity.showTutorial(mContext, tutorialMode, nextActivity))
            startActivity(new Intent(mContext, ConnectDeviceActivity.class)
                    .putExtra(ConnectDeviceActivity.EXTRA_NEXT_ACTIVITY, nextActivity));
    }

    /** The route tutorial opens the route screen when it ends; once it is done, straight there. */
    private void openRoute() {
        if (!TutorialsActivity.showTutorial(mContext, TutorialsActivity.TutorialModeRoute, null))
            open(PKG + "MapMyRouteActivity");
    }

    private void open(String activityClassName) {
        // setClassName takes the package of mContext, so only this app's activities can be named.
        startActivity(new Intent().setClassName(mContext, activityClassName));
    }
}
