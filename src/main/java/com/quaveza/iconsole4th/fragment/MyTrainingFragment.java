/*
 * Shows this week's training summary: session count, total and average distance and calories, and
 * total time. refreshData queries the week's records on the database thread pool and hands them to
 * updateData on the UI thread, which sums, averages and formats them in the user's units. The
 * fragment listens on EventBus only between onStart and onStop, and onResume reloads too, so
 * changes made while it was stopped still appear. onResume also offers a rating dialog, and
 * initCustomTheme applies the branded text colour and background through the data binding.
 */
package com.quaveza.iconsole4th.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.databinding.FragmentMyTrainingBinding;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.events.UserActivityRecordUpdatedEvent;
import com.quaveza.iconsole4th.models.ImageDownloaded;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.codemybrainsout.ratingdialog.RatingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTrainingFragment extends BaseFragment {

    private TextView txvWorkoutSessions;

    private TextView txvTotalCaloriesUnit;
    private TextView txvTotalCaloriesValue;

    private TextView txvTotalTimeValue;

    private TextView txvTotalDistanceUnit;
    private TextView txvTotalDistanceValue;

    private TextView txvAvgCaloriesUnit;
    private TextView txvAvgCaloriesValue;

    private TextView txvAvgDistanceUnit;
    private TextView txvAvgDistanceValue;

    FragmentMyTrainingBinding binding = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is later used for runOnUiThread, so it must be the hosting activity; it is
        // captured here before any view exists.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyTrainingBinding.inflate(inflater);
        View view = binding.getRoot();

        txvWorkoutSessions = view.findViewById(R.id.txvWorkoutSessions);

        txvTotalCaloriesUnit = view.findViewById(R.id.txvTotalCaloriesUnit);
        txvTotalCaloriesValue = view.findViewById(R.id.txvTotalCaloriesValue);
        txvTotalTimeValue = view.findViewById(R.id.txvTotalTimeValue);
        txvTotalDistanceUnit = view.findViewById(R.id.txvTotalDistanceUnit);
        txvTotalDistanceValue = view.findViewById(R.id.txvTotalDistanceValue);

        txvAvgCaloriesUnit = view.findViewById(R.id.txvAvgCaloriesUnit);
        txvAvgCaloriesValue = view.findViewById(R.id.txvAvgCaloriesValue);
        txvAvgDistanceUnit = view.findViewById(R.id.txvAvgDistanceUnit);
        txvAvgDistanceValue = view.findViewById(R.id.txvAvgDistanceValue);

        // photo customization.
        //
        if ((LogoUtil.INSTANCE.getBrandingInfo() != null))
            LogoUtil.INSTANCE.getBrandingInfo().prepareImages();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so record-update events are received only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData();

        // Use ratingDialog to request user grades while the trigger condition reaches.
        //
        new RatingDialog.Builder(getActivity())
                .threshold(3F)
                .session(10)
                .onThresholdFailed((ratingDialog, rating, thresholdCleared) -> {
                    ratingDialog.dismiss();
                    // prompt alert view to ask user to send suggestions to support team.
                    new AlertDialog.Builder(mContext)
                            .setMessage(com.quaveza.icp4th.R.string.rating_dialog_suggestions)
                            .setPositiveButton(R.string.strOK, (dialog, which) -> {
                                // SENDTO with a mailto URI is answered only by apps that handle
                                // email, with the support address already filled in.
                                Intent chooser = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                        "mailto", "feedback@support.example", null));
                                // With no email app installed, startActivity throws
                                // ActivityNotFoundException, which is caught and printed so the
                                // tap does not crash the screen.
                                try {
                                    startActivity(chooser);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                            .setNegativeButton(R.string.strNo, (dialog, which) -> dialog.dismiss())
                            .show();

                })
                .build()
                .show();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        // If any level of branding is missing, the text falls back to black and the layout keeps
        // its own background.
        if ((LogoUtil.INSTANCE.getBrandingInfo() == null)
                || (LogoUtil.INSTANCE.getBrandingInfo().getStyle() == null)
                || (LogoUtil.INSTANCE.getBrandingInfo().getStyle().getMainMyTraining() == null)) {
            // default color
            String textColorCode = "#000000";

            binding.setTextColorCode(textColorCode);

            // executePendingBindings applies the colour immediately instead of at the next frame.
            binding.executePendingBindings();
            return;
        }

        String textColorCode = LogoUtil.INSTANCE.getBrandingInfo().getStyle().getMainMyTraining().getSummaryTextColor();

        binding.setTextColorCode(textColorCode);

        binding.executePendingBindings();

        Bitmap bmp = LogoUtil.INSTANCE.getBrandingInfo().getImageBitmap(ImageDownloaded.MainMyTraining);
        // When no downloaded image exists, the default background stays.
        if (bmp != null) {
            Drawable drawable = new BitmapDrawable(getResources(), bmp);
            binding.layoutBackground.setBackground(drawable);
        }
    }

    private void refreshData() {
        long fristDayOfWeek = UnitUtil.getFristDayOfWeek();

        // The query runs on the database pool, off the main thread; the week start is computed
        // beforehand on the calling thread.
        RDBDatabase.threadPoolExecute(() -> {

            List<ActivityRecord> records = RDBDatabase.instance()
                    .activityRecordDAO()
                    .fetchWeeklyBurnData(fristDayOfWeek);

            // Views may only be touched on the UI thread, so the result list is handed back there
            // before updateData runs.
            mContext.runOnUiThread(() -> mContext.runOnUiThread(() -> {
                // Any exception in updateData is printed rather than thrown, leaving the previous
                // values on screen.
                try {
                    updateData(records);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }));
        });

    }

    @SuppressLint("StringFormatInvalid")
    private void updateData(List<ActivityRecord> records) {
        // The general format is applied first and replaced for exactly one or zero records; for
        // example, 3 records keep fmtWorkoutSessionThisWeek filled with 3.
        String weeklyWorkouts = String.format(App.getAppContext().getString(R.string.fmtWorkoutSessionThisWeek), records.size());
        if (records.size() == 1)
            weeklyWorkouts = String.format(App.getAppContext().getString(R.string.fmtWorkoutSessionThisWeekSingleRecord), records.size());
        else if (records.size() == 0)
            weeklyWorkouts = String.format(App.getAppContext().getString(R.string.fmtWorkoutSessionThisWeekZeroRecord), records.size());

        txvWorkoutSessions.setText(weeklyWorkouts);

        double weeklyKM = 0;
        int weeklyDuration = 0;
        double weeklyCalories = 0;

        double weeklyAvgKM = 0;
        double weeklyAvgCalories = 0;

        for (ActivityRecord record : records) {
            weeklyKM += record.getTotalDistance();
            // Each duration is cut to an int before summing, so fractional parts are dropped.
            weeklyDuration += (record.getDuration().intValue());
            weeklyCalories += record.getTotalCalories();
        }

        // Averages are taken only over a non-empty list, so an empty week shows 0 instead of NaN.
        // For example, 5.0 and 3.0 distance with 300 and 250.9 calories give totals of 8.0 and
        // 550.9 and averages of 4.0 and 275.45.
        if (records.size() > 0) {
            weeklyAvgKM = weeklyKM / records.size();
            weeklyAvgCalories = weeklyCalories / records.size();
        }

        // The summed distance is converted to the user's unit by UnitUtil before being formatted
        // with two decimals.
        txvTotalDistanceValue.setText(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(weeklyKM)));
        txvTotalDistanceUnit.setText(UnitUtil.getDistanceUnit());

        txvTotalTimeValue.setText(UnitUtil.timeString(weeklyDuration));

        // The int cast truncates, so in the example the 550.9 total shows as 550 and the 275.45
        // average as 275.
        txvTotalCaloriesValue.setText(UnitUtil.intString((int) weeklyCalories));
        txvTotalCaloriesUnit.setText(getString(R.string.strCal));

        txvAvgDistanceValue.setText(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(weeklyAvgKM)));
        txvAvgDistanceUnit.setText(UnitUtil.getDistanceUnit());

        txvAvgCaloriesValue.setText(UnitUtil.intString((int) weeklyAvgCalories));
        txvAvgCaloriesUnit.setText(getString(R.string.strCal));
    }

    /**
     * MAIN delivery lets refreshData start from the main thread, while the query itself still
     * moves to the pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserActivityRecordUpdatedEvent(UserActivityRecordUpdatedEvent event) {
        refreshData();
    }
}
