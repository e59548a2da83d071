/*
 * Shows the summary of the workout held in FlowControl's activity record: three paged line charts
 * (heart rate, rpm, watt), a list of report rows, a notes field and five RPE buttons. onCreate
 * checks the intent for review mode, sets up the RPE buttons and notes, builds the charts, and
 * fills four parallel lists through prepareConsoleReport or prepareRowerReport before handing them
 * to the list adapter. Outside review mode, the custom action bar lets the user discard the
 * record, save it (notes and RPE are written back to the record before FlowControl.saveActivity),
 * or share it. Sharing goes through the PermissionsDispatcher-generated class, builds a text
 * summary and a 600x300 PNG in the external cache, then opens a chooser. In review mode the stored
 * notes and RPE are shown, the comment field is disabled, and the left button only closes the
 * screen.
 */
package com.quaveza.iconsole4th.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.SummaryChartViewPagerAdapter;
import com.quaveza.iconsole4th.adapter.WorkoutPowerResultAdapter;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.model.ValueStamp;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.WorkoutResultLineChart;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The RuntimePermissions annotation makes the PermissionsDispatcher library generate
 * WorkoutPowerSummaryActivityPermissionsDispatcher. shareAction and requestWritePermission are
 * reached through that class so their storage permissions are checked first.
 */
@RuntimePermissions
public class WorkoutPowerSummaryActivity extends BaseSummaryActivity {

    /**
     * Only the presence of this extra is tested in onCreate; its value is never read, so any
     * value, even false, opens the screen in review mode.
     */
    public static final String REVIEW_MODE = "REVIEW_MODE";

    private ViewPager rvChartPager;
    private CircleIndicator indicator;

    private ListView listReports;
    private WorkoutPowerResultAdapter mAdapter = null;

    /**
     * Parallel row lists: index i in all four lists describes one report row. Every report step
     * adds to each list exactly once, so their lengths stay equal for the adapter. Rows without a
     * drawable id get 0 in mIcons.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Number> mIcons = new ArrayList<>();
    private List<String> mValues = new ArrayList<>();
    private List<String> mUnits = new ArrayList<>();

    private LinearLayout layoutBottomPane;
    private EditText etComment;
    /**
     * At most one of these is selected after a tap, because the click listener clears all five
     * first. getRPE maps the selected one to 1 through 5.
     */
    private ImageButton btnRPE1, btnRPE2, btnRPE3, btnRPE4, btnRPE5;
    private TextView txvRPE;
    private TextView txvDate;

    // Review mode display
    boolean bReviewMode = false;

    /**
     * Holds the three chart views in the order they are added: heart rate, rpm, watt.
     */
    private SummaryChartViewPagerAdapter mViewPagerAdapter = null;

    /**
     * mExtraText and mExtraBMP are written by prepareShareExtra. shareAction reads mExtraText
     * right after calling it.
     */
    String    mExtraText      = "";
    Bitmap    mExtraBMP       = null;
    String    mExtraImageUrl  = "";

    /**
     * Views must be looked up before the review-mode branch, because both branches touch the RPE
     * buttons and etComment. From the date line on, the code reads the activity record without a
     * null check, along with its averages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_power_summary);

        indicator       = (CircleIndicator) findViewById(R.id.indicator);
        rvChartPager    = (ViewPager)findViewById(R.id.rvChartPager);
        listReports     = (ListView) findViewById(R.id.listReports);
        layoutBottomPane = (LinearLayout)findViewById(R.id.layoutBottomPane);
        etComment       = (EditText)findViewById(R.id.etComment);
        btnRPE5         = (ImageButton) findViewById(R.id.btnRPE5);
        btnRPE4         = (ImageButton) findViewById(R.id.btnRPE4);
        btnRPE3         = (ImageButton) findViewById(R.id.btnRPE3);
        btnRPE2         = (ImageButton) findViewById(R.id.btnRPE2);
        btnRPE1         = (ImageButton) findViewById(R.id.btnRPE1);
        txvRPE          = (TextView) findViewById(R.id.txvRPE);
        txvDate         = (TextView)findViewById(R.id.txvDate);

        // hasExtra ignores the extra's value, so a caller only needs to put the key to get review
        // mode.
        if (getIntent().hasExtra(REVIEW_MODE))
            bReviewMode = true;
        if (!bReviewMode) {
            btnRPE1.setOnClickListener(rpeOnClickListener);
            btnRPE2.setOnClickListener(rpeOnClickListener);
            btnRPE3.setOnClickListener(rpeOnClickListener);
            btnRPE4.setOnClickListener(rpeOnClickListener);
            btnRPE5.setOnClickListener(rpeOnClickListener);
            // The second RPE level is preselected. Without a tap, getRPE returns 2 and txvRPE
            // keeps its layout text, since only the listener updates it.
            btnRPE2.setSelected(true);
        } else {
            // In review mode the stored notes and RPE are copied into the views. No click listener
            // is attached, so the selection cannot change and txvRPE keeps its layout text.
            ActivityRecord activityRecord = FlowControl.getInstance().getActivityRecord();
            if (activityRecord!=null && activityRecord.getNotes() != null) {
                etComment.setText( activityRecord.getNotes() );
            }
            Integer rpe = activityRecord != null ? activityRecord.getRpe() : null;
            // Maps the stored RPE to a button by index. For example, rpe 3 selects array index 2,
            // which is btnRPE3. Null or out-of-range values leave every button unselected.
            if (rpe != null && rpe >= 1 && rpe <= 5)
                new ImageButton[] {btnRPE1, btnRPE2, btnRPE3, btnRPE4, btnRPE5}[rpe - 1].setSelected(true);
        }

        // The start time is treated as epoch milliseconds. toLocaleString formats it with the
        // device's default locale.
        txvDate.setText( new Date(FlowControl.getInstance().getActivityRecord().getStartTime()).toLocaleString());
        // This must run after bReviewMode is set, because the action bar icons, button visibility
        // and the comment field's enabled state all branch on it.
        setupInitActionbar();

        // init pager
        mViewPagerAdapter = new SummaryChartViewPagerAdapter(mContext);
        rvChartPager.setAdapter(mViewPagerAdapter);
        // With exactly three pages and a limit of 3, every chart page stays created while swiping.
        rvChartPager.setOffscreenPageLimit(3);

        // prepare chart pages of HR, Rpm and Watt
        ActivityRecord activityRecord = FlowControl.getInstance().getActivityRecord();

        WorkoutResultLineChart hrChart = new WorkoutResultLineChart(mContext);
        // Heart rate has no target list, so the average heart rate is drawn as the chart's target.
        hrChart.setTarget(activityRecord.getAvgHr().intValue());
        hrChart.setValueList(activityRecord.getHeartRate());
        hrChart.setTitle( getString(R.string.strHeartRate) );
        mViewPagerAdapter.addView( hrChart );

        WorkoutResultLineChart rpmChart = new WorkoutResultLineChart(mContext);
        int targetRpm;
        // The target is the value of the last entry in the rpm target list. For example, targets
        // recorded as 60 then 75 give 75. A null or empty list falls back to the average rpm.
        if (activityRecord.getRpmTarget()!=null && activityRecord.getRpmTarget().size()>0) {
            targetRpm = (int)activityRecord.getRpmTarget().get(activityRecord.getRpmTarget().size()-1).getValue();
        } else {
            targetRpm = activityRecord.getAvgRpm().intValue();
        }
        rpmChart.setTarget(targetRpm);
        rpmChart.setValueList(activityRecord.getRpm());
        // The area color reuses the line color's RGB with a 0x10 alpha, so the fill under the line
        // is a faint tint of it. The watt chart follows the same pattern.
        rpmChart.setLineColor(0xFF29B898);
        rpmChart.setAreaColor(0x1029B898);
        rpmChart.setTitle( getString(R.string.strRpm) );
        mViewPagerAdapter.addView( rpmChart );

        WorkoutResultLineChart wattChart = new WorkoutResultLineChart(mContext);
        int targetWatt;
        // Same last-entry rule as rpm: the value of the final watt target, otherwise the average
        // watt.
        if (activityRecord.getWattTarget()!=null && activityRecord.getWattTarget().size()>0) {
            targetWatt = (int)activityRecord.getWattTarget().get(activityRecord.getWattTarget().size()-1).getValue();
        } else {
            targetWatt = activityRecord.getAvgWatt().intValue();
        }
        wattChart.setTarget(targetWatt);
        wattChart.setValueList(activityRecord.getWatt());
        wattChart.setLineColor(0xFF5DA5E7);
        wattChart.setAreaColor(0x105DA5E7);
        wattChart.setTitle( getString(R.string.strWatt) );
        mViewPagerAdapter.addView( wattChart );
        // Bound after all three pages are added, so the indicator's dot count matches the pager.
        indicator.setViewPager(rvChartPager);

        // prepare report list view
        if (activityRecord.isConsole()) {
            prepareConsoleReport();
        } else if (activityRecord.isRower()) {
            prepareRowerReport();
        }

        // The adapter receives the four lists after they are filled, so the report rows must be
        // prepared before this line.
        mAdapter = new WorkoutPowerResultAdapter(mContext, mIcons, mTitles, mValues, mUnits);
        listReports.setAdapter(mAdapter);
        listReports.setClickable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // set up custom actionbar
    private void setupInitActionbar() {
        // Assumes the activity theme provides a support action bar; getSupportActionBar returns
        // null otherwise.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // inflate custom action bar view
        View customBar = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(customBar);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle    = (TextView)customBar.findViewById(R.id.txvTitle);
        ImageButton ibLeft   = (ImageButton) customBar.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) customBar.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton) customBar.findViewById(R.id.ibRight2);

        // ibLeft is cancel or back, ibRight1 is done, ibRight2 is share. In review mode the right
        // buttons become INVISIBLE, so they still take their space but cannot be tapped.
        if (!bReviewMode) {
            txvTitle.setText(R.string.pageTItleResult);
            ibLeft.setImageResource(R.drawable.ic_cancel);
            ibRight1.setImageResource(R.drawable.ic_done);
            ibRight2.setImageResource(R.drawable.ic_share);
        } else {
            txvTitle.setText(R.string.pageTItleWorkoutSummary);
            ibLeft.setImageResource(R.drawable.selector_btn_left_arrow);
            ibRight1.setVisibility(View.INVISIBLE);
            ibRight2.setVisibility(View.INVISIBLE);

            etComment.setEnabled(false);
        }

        // Outside review mode, leaving needs confirmation. OK finishes without saving anything,
        // and Cancel only dismisses the dialog.
        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bReviewMode) {
                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setMessage(R.string.msgDiscardRecord)
                            .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            })
                            .setNegativeButton(R.string.strCancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).create();
                    dialog.show();
                } else {
                    finish();
                }
            }
        });

        // Notes and RPE are set on the record before saveActivity, so the saved record carries
        // them. finish runs after the save call returns.
        ibRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save RPE, Notes and record in activity
                FlowControl.getInstance().getActivityRecord().setNotes(etComment.getText().toString());
                FlowControl.getInstance().getActivityRecord().setRpe( getRPE() );

                FlowControl.getInstance().saveActivity();
                finish();
            }
        });
        ibRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The generated dispatcher calls shareAction once both storage permissions are
                // granted, and asks for them first if they are not.
                WorkoutPowerSummaryActivityPermissionsDispatcher.shareActionWithPermissionCheck(WorkoutPowerSummaryActivity.this);
            }
        });
    }

    /**
     * Builds the share intents. Emails get the plain-text intent, Twitter gets text, and WeChat or
     * Tencent apps get text plus the cached image. The extra targets are offered as initial
     * intents inside one chooser.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void shareAction() {
        // check write permission
        WorkoutPowerSummaryActivityPermissionsDispatcher.requestWritePermissionWithPermissionCheck(this);
        FlowControl.getInstance().getActivityRecord();

        // Must run before the intents are built: it fills mExtraText and rewrites share_bg.png,
        // which the WeChat and Tencent branch points to.
        prepareShareExtra();
        String extra = mExtraText;

        final Intent firstOutgoingIntent = new Intent();
        firstOutgoingIntent.setAction(Intent.ACTION_SEND);
        firstOutgoingIntent.putExtra(Intent.EXTRA_TEXT, extra);
        firstOutgoingIntent.setType("text/plain");

        final PackageManager packageManager = getPackageManager();
        final Intent testIntent = new Intent(Intent.ACTION_SEND);
        testIntent.setType("*/*");

        final Intent openInChooser = Intent.createChooser(firstOutgoingIntent, getString(R.string.str_title_of_share_workout));

        final List<ResolveInfo> resInfo = packageManager.queryIntentActivities(testIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            final ResolveInfo resolveInfo = resInfo.get(i);
            final String packageName = resolveInfo.activityInfo.packageName;

            // A package whose name contains "android.email" restricts the chooser's base text
            // intent to that package. If several packages match, the last one in the list wins.
            if (packageName.contains("android.email")) {
                firstOutgoingIntent.setPackage(packageName);
            }
            else if (packageName.contains("twitter") || packageName.contains("wechat") || packageName.contains("tencent")) {
                final Intent intent = new Intent();

                intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                if (packageName.contains("twitter")) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, extra);

                } else if (packageName.contains("wechat") || packageName.contains("tencent")) {
                    // Same cache path that prepareShareExtra writes the rendered bitmap to.
                    File cacheDir = getExternalCacheDir();
                    File imageFile = new File(cacheDir, "share_bg.png");

                    Uri imageUri = getImageContentUri(imageFile);
                    // If no MediaStore URI can be obtained, the whole method returns here. The
                    // remaining apps are skipped and no chooser is shown.
                    if (imageUri==null) return;

                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, extra);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // The grant flags let the receiving app open the content URI passed in
                    // EXTRA_STREAM.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                // The label and icon come from the resolved activity, so the entry shows that
                // app's own name and icon.
                LabeledIntent labeledIntent = new LabeledIntent(intent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon);
                intentList.add(labeledIntent);
            }
        }

        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(openInChooser);
    }

    private Uri getImageContentUri(File imageFile) {
        Uri uri = null;
        try {
            String filePath = imageFile.getAbsolutePath();
            Cursor cursor = this.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/images/media");
                    uri = Uri.withAppendedPath(baseUri, "" + id);
                }
                cursor.close();
            }

            if (uri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * Formats the share text and renders it into a bitmap. Time, distance and calories fill the
     * three placeholders; calories are converted with intValue because %d needs an integer
     * argument. The same file is overwritten on every call.
     */
    private void prepareShareExtra() {
        ActivityRecord activityRecord = FlowControl.getInstance().getActivityRecord();
        Object[] values = { UnitUtil.timeString(activityRecord.getDuration()),
                UnitUtil.distanceString(activityRecord.getTotalDistance()),
                activityRecord.getTotalCalories().intValue()
        };
        mExtraText = String.format("Workout done...and relax!\n\nTime: %s\n\nDistance: %s\n\nCalories Burned: %d cal", values);

        //---- create temp bmp file for social share
        File cacheDir   = getExternalCacheDir();
        File destImage = new File(cacheDir, "share_bg.png");

        TextPaint tp = new TextPaint();
        tp.setColor(Color.BLACK);
        tp.setTextSize(20f);
        tp.setAntiAlias(true);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);

        Bitmap srcImage = BitmapFactory.decodeResource(getResources(), R.drawable.social_share_bg);
        // Canvas layout: a light grey background, with the share drawable scaled into the right
        // half (x 300 to 600, full height).
        mExtraBMP = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mExtraBMP);
        canvas.drawColor(Color.parseColor("#f0f0f0"));
        canvas.drawBitmap(srcImage, new Rect(0, 0, srcImage.getWidth(), srcImage.getHeight()), new Rect(300, 0, 600, 300), tp);
        // Text is wrapped to 300 pixels wide and drawn starting at (20, 70), so it stays in the
        // left half. save and restore keep the translation from affecting later drawing on this
        // canvas.
        StaticLayout sl = new StaticLayout(mExtraText, tp, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.save();
        canvas.translate(20, 70);
        sl.draw(canvas);
        canvas.restore();

        // PNG is lossless, so the quality value 90 has no effect. A failed write is only printed,
        // and the file may then be missing or stale.
        try {
            FileOutputStream os = new FileOutputStream(destImage);
            mExtraBMP.compress(Bitmap.CompressFormat.PNG, 90, os);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the console rows in display order: machine, duration, distance, calories, optional BAI,
     * average speed, heart rate, pace, power and cadence, then target power and cadence, then
     * maximum power.
     */
    private void prepareConsoleReport() {
        ActivityRecord activityRecord = FlowControl.getInstance().getActivityRecord();
        //-- Machine Type
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add( String.format("%s/%s", getString(R.string.str_bike), getString(R.string.str_elliptical)) );
        mUnits.add("");
        //-- Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(activityRecord.getDuration().intValue()));
        mUnits.add("");
        //-- Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(activityRecord.getTotalDistance().doubleValue())));   // meter <--> km/miles
        mUnits.add(UnitUtil.getDistanceUnit());
        //-- Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(activityRecord.getTotalCalories().intValue()));
        mUnits.add( getString(R.string.strCal) );
        //-- Bai
        if (activityRecord.getBai() >= 0) {
            mIcons.add(R.drawable.ic_bai);
            mTitles.add(getString(R.string.str_bai_tm));
            mValues.add(UnitUtil.intString(activityRecord.getBai().intValue()));
            mUnits.add("");
        }
        //-- Average Speed
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgSpeed));
        mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(activityRecord.getAvgSpeed().doubleValue())));
        mUnits.add( UnitUtil.getSpeedUnit() );
        //-- Average HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(activityRecord.getAvgHr().intValue()));
        mUnits.add( getString(R.string.strBpm) );
        //-- Average pace
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgPace));
        // Pace divides the whole duration by the distance in the user's unit. For
        // example, 1800 and 5.0 give 1800 / 5.0 = 360, passed to timeString as 6:00. Distances
        // of 0.01 or less skip the division and show 0.
        double paceSecond = (activityRecord.getTotalDistance()>0.01) ? (activityRecord.getDuration().intValue() / UnitUtil.distanceToUserUnit(activityRecord.getTotalDistance().doubleValue()) ):0d;
        mValues.add(String.format("%s", UnitUtil.timeString((int)paceSecond), UnitUtil.getPaceUnit()) );
        mUnits.add( UnitUtil.getPaceUnit() );
        //--- Average power
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgWatt));
        mValues.add(UnitUtil.intString(activityRecord.getAvgWatt().intValue()));
        mUnits.add( getString(R.string.str_unit_watt) );
        //--- Average cadence
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgRpm));
        mValues.add(UnitUtil.intString(activityRecord.getAvgRpm().intValue()));
        mUnits.add( getString(R.string.strRpm) );
        //--- Target power/cadence
        int targetWatt, targetRpm;
        // Defaults of 20 watts and 30 rpm are shown when the record has no target entries;
        // otherwise the last target entry wins, as in the charts.
        targetWatt = 20; targetRpm = 30;
        if (activityRecord.getWattTarget()!=null && activityRecord.getWattTarget().size()>0) {
            targetWatt = (int)activityRecord.getWattTarget().get(activityRecord.getWattTarget().size()-1).getValue();
        }
        if (activityRecord.getRpmTarget()!=null && activityRecord.getRpmTarget().size()>0) {
            targetRpm = (int)activityRecord.getRpmTarget().get(activityRecord.getRpmTarget().size()-1).getValue();
        }
        mIcons.add(0);
        mTitles.add(getString(R.string.str_constantpower_itemtitle_target_power));
        mValues.add(UnitUtil.intString(targetWatt));
        mUnits.add( getString(R.string.str_unit_watt) );

        mIcons.add(0);
        mTitles.add( getString(R.string.str_constantpower_itemtitle_target_cadence));
        mValues.add(UnitUtil.intString(targetRpm));
        mUnits.add( getString(R.string.strRpm) );
        //--- Max Power
        final String MAX_POWER = "Max Power";
        int maxPower = 0;
        // Keeps the largest watt sample. Each comparison is made on the raw value, then truncated:
        // for example, 150.7 stores 150, and a later 150.9 also stores 150. An empty list, or
        // samples that are all 0 or below, gives 0.
        if (activityRecord.getWatt()!=null && activityRecord.getWatt().size()>0) {
            for (ValueStamp vs:activityRecord.getWatt()) {
                if (vs.getValue()>maxPower) maxPower = (int)vs.getValue();
            }
        }
        mIcons.add(0);
        mTitles.add(MAX_POWER);
        mValues.add(UnitUtil.intString(maxPower));
        mUnits.add( getString(R.string.str_unit_watt) );
    }

    /**
     * Adds the rower rows in display order: machine, duration, distance, calories, optional BAI,
     * time per 500, stroke count, average heart rate, power and SPM, then target power and SPM,
     * then maximum power.
     */
    private void prepareRowerReport() {
        ActivityRecord activityRecord = FlowControl.getInstance().getActivityRecord();

        //-- Machine Type
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add( getString(R.string.str_rower) );
        mUnits.add("");
        //-- Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(activityRecord.getDuration().intValue()));
        mUnits.add("");
        //-- Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(activityRecord.getTotalDistance().doubleValue())));   // meter <--> km/miles
        mUnits.add(UnitUtil.getDistanceUnit());
        //-- Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(activityRecord.getTotalCalories().doubleValue()));
        mUnits.add( getString(R.string.strCal) );
        //-- Bai
        if (activityRecord.getBai() >= 0) {
            mIcons.add(R.drawable.ic_bai);
            mTitles.add(getString(R.string.str_bai_tm));
            mValues.add(UnitUtil.intString(activityRecord.getBai().doubleValue()));
            mUnits.add("");
        }
        //-- Time/500M
        int timePer500M = (activityRecord.getTotalDistance() > 0) ? (int)(activityRecord.getDuration().intValue() / (activityRecord.getTotalDistance() / 0.500d)) : 0;
        mIcons.add(0);
        mTitles.add(getString(R.string.str_min_500m));
        mValues.add(UnitUtil.timeString(timePer500M));
        mUnits.add("");
        //-- Stroke
        int totalStroke = 0;
        // The stroke total is the value of the last stroke sample, not a sum of the samples. A
        // null or empty list shows 0.
        if (activityRecord.getStroke()!=null && activityRecord.getStroke().size() > 0) {
            int index = activityRecord.getStroke().size() - 1;
            totalStroke = (int)activityRecord.getStroke().get(index).getValue();
        }
        mIcons.add(0);
        mTitles.add(getString(R.string.strStroke));
        mValues.add(UnitUtil.intString(totalStroke));
        mUnits.add("");
        //-- Average HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(activityRecord.getAvgHr().doubleValue()));
        mUnits.add( getString(R.string.strBpm) );
        //--- Average power
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgWatt));
        mValues.add(UnitUtil.intString(activityRecord.getAvgWatt().doubleValue()));
        mUnits.add( getString(R.string.str_unit_watt) );
        //--- Average SPM
        mIcons.add(0);
        mTitles.add(getString(R.string.str_avg_spm));
        mValues.add(UnitUtil.intString(activityRecord.getAvgRpm().doubleValue()));
        mUnits.add( getString(R.string.strSpm) );
        //--- Target power/SPM
        int targetWatt, targetRpm;
        // Same defaults as the console report: 20 watts and 30 SPM unless target entries exist, in
        // which case the last entry is used.
        targetWatt = 20; targetRpm = 30;
        if (activityRecord.getWattTarget()!=null && activityRecord.getWattTarget().size()>0) {
            targetWatt = (int)activityRecord.getWattTarget().get(activityRecord.getWattTarget().size()-1).getValue();
        }
        if (activityRecord.getRpmTarget()!=null && activityRecord.getRpmTarget().size()>0) {
            targetRpm = (int)activityRecord.getRpmTarget().get(activityRecord.getRpmTarget().size()-1).getValue();
        }
        mIcons.add(0);
        mTitles.add(getString(R.string.str_constantpower_itemtitle_target_power));
        mValues.add(UnitUtil.intString(targetWatt));
        mUnits.add( getString(R.string.str_unit_watt) );

        mIcons.add(0);
        mTitles.add(getString(R.string.str_target_spm) );
        mValues.add(UnitUtil.intString(targetRpm));
        mUnits.add( getString(R.string.strSpm) );
        // Max Power
        final String MAX_POWER = "Max Power";
        int maxPower = 0;
        // Same truncating maximum scan over the watt samples as in the console report.
        if (activityRecord.getWatt()!=null && activityRecord.getWatt().size()>0) {
            for (ValueStamp vs:activityRecord.getWatt()) {
                if (vs.getValue()>maxPower) maxPower = (int)vs.getValue();
            }
        }
        mIcons.add(0);
        mTitles.add(MAX_POWER);
        mValues.add(UnitUtil.intString(maxPower));
        mUnits.add( getString(R.string.str_unit_watt) );
    }

    /**
     * Clearing all five buttons before selecting the tapped one keeps exactly one selected. The
     * label then follows the first selected button, which is always the tapped one. This listener
     * is attached only outside review mode.
     */
    View.OnClickListener rpeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnRPE1.setSelected(false);
            btnRPE2.setSelected(false);
            btnRPE3.setSelected(false);
            btnRPE4.setSelected(false);
            btnRPE5.setSelected(false);

            v.setSelected(true);
            if (btnRPE1.isSelected()) {
                txvRPE.setText(R.string.strEasy);
            }
            else if (btnRPE2.isSelected()) {
                txvRPE.setText(R.string.strSomewhatEasy);
            }
            else if (btnRPE3.isSelected()) {
                txvRPE.setText(R.string.strSomewhatHard);
            }
            else if (btnRPE4.isSelected()) {
                txvRPE.setText(R.string.strHard);
            }
            else if (btnRPE5.isSelected()) {
                txvRPE.setText(R.string.strExhausted);
            }
        }
    };

    /**
     * Returns the 1-based position of the first selected button, or 0 when none is selected.
     * Outside review mode button 2 starts selected, so the default is 2.
     */
    private int getRPE()
    {
        if (btnRPE1.isSelected()) return 1;
        else if (btnRPE2.isSelected()) return 2;
        else if (btnRPE3.isSelected()) return 3;
        else if (btnRPE4.isSelected()) return 4;
        else if (btnRPE5.isSelected()) return 5;

        return 0;
    }

    /**
     * Its body is empty. Calling it through the dispatcher from shareAction therefore has only one
     * effect: requesting the storage permissions if they are missing.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestWritePermission() {
    }
}
