/*
 * Shows one workout record as a list of labeled values, lets the user rate effort and add notes,
 * and then saves, discards or shares it. onCreate reads the record shared through FlowControl and
 * picks exactly one prepare*Report method. That method appends rows to four parallel lists that
 * feed WorkoutResultAdapter. prepareShareExtra then builds a text message and a PNG card in the
 * external cache, which shareAction later attaches to share intents. When the REVIEW_MODE extra is
 * present, the stored notes and rating are shown read-only and the save and share buttons are
 * hidden. An interval profile passed without a description or id can be named here and saved
 * through CloudControl, and the returned id is stored on the record.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.WorkoutResultAdapter;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.db.model.ValueStamp;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.def.Unit;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.models.IntervalProfileList;
import com.quaveza.iconsole4th.models.MetsSettings;
import com.quaveza.iconsole4th.util.ElevationPoint;
import com.quaveza.iconsole4th.util.MapUtilListener;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class WorkoutSummaryActivity extends BaseSummaryActivity
{
    /**
     * Created once, at the end of onCreate, over the four row lists; it is null before then.
     */
    private WorkoutResultAdapter mAdapter = null;
    private ImageView ivMap;
    private ListView listReports;
    private LinearLayout layoutBottomPane;
    private EditText etComment;
    /**
     * Five effort buttons that act as a single choice: the click listener clears all five before
     * selecting the tapped one, and getRPE maps the selected button to a value from 1 to 5.
     */
    private ImageButton btnRPE1, btnRPE2, btnRPE3, btnRPE4, btnRPE5;
    private TextView txvRPE;
    private FrameLayout layoutIntervalProflie;
    private TextView txvIntervalProflie;
    private Button btnSaveIntervalProflie;
    private TextView txvDate;

    /**
     * Four parallel lists with one entry per summary row. Every report method appends to all four
     * for each row, so index i in each list describes the same row. Appending to one list without
     * the others would misalign icons, titles, values and units in the adapter.
     */
    private List<String> mTitles = new ArrayList<>();
    /**
     * Drawable resource ids; 0 is appended for rows that are given no drawable.
     */
    private List<Number> mIcons = new ArrayList<>();
    private List<String> mValues = new ArrayList<>();
    private List<String> mUnits = new ArrayList<>();

    /**
     * Intent extra key. Only its presence is checked, so any value, even false, opens the
     * read-only review variant.
     */
    public static final String REVIEW_MODE = "REVIEW_MODE";

    /**
     * Read from the MapProvider extra, defaulting to 0, and passed unchanged to requestRouteImage
     * on every resume.
     */
    int mMapProvider = 0;
    /**
     * False means a just-finished workout that can be rated, saved, discarded or shared; true
     * means a read-only view of a stored record.
     */
    boolean bReviewMode = false;

    /**
     * Plain-text share message built by prepareShareExtra. It is empty until then and is sent as
     * EXTRA_TEXT by shareAction.
     */
    String mExtraText = "";
    /**
     * Holds the 600 by 300 share card drawn in prepareShareExtra; the same pixels are written to
     * share_bg.png in the external cache.
     */
    Bitmap mExtraBMP = null;
    String mExtraImageUrl ="";

    /**
     * Builds the whole screen in one pass: views, mode, rating state, date, interval profile
     * panel, action bar, report rows, share assets and, last, the adapter. The adapter is created
     * only after the report step has filled the row lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workout_result);
        mMapProvider = getIntent().getIntExtra("MapProvider", 0);

        ivMap = (ImageView) findViewById(R.id.ivMap);
        listReports = (ListView) findViewById(R.id.listReports);
        layoutBottomPane = (LinearLayout)findViewById(R.id.layoutBottomPane);
        etComment = (EditText)findViewById(R.id.etComment);
        btnRPE5 = (ImageButton)findViewById(R.id.btnRPE5);
        btnRPE4 = (ImageButton)findViewById(R.id.btnRPE4);
        btnRPE3 = (ImageButton)findViewById(R.id.btnRPE3);
        btnRPE2 = (ImageButton)findViewById(R.id.btnRPE2);
        btnRPE1 = (ImageButton)findViewById(R.id.btnRPE1);
        txvRPE = (TextView)findViewById(R.id.txvRPE);
        txvRPE = (TextView)findViewById(R.id.txvRPE);
        layoutIntervalProflie = (FrameLayout)findViewById(R.id.layoutIntervalProflie);
        txvIntervalProflie = (TextView)findViewById(R.id.txvIntervalProflie);
        btnSaveIntervalProflie = (Button)findViewById(R.id.btnSaveIntervalProflie);
        txvDate = (TextView)findViewById(R.id.txvDate);

        // This must run before the RPE setup and setupInitActionbar, because both branch on
        // bReviewMode.
        if (getIntent().hasExtra(REVIEW_MODE))
            bReviewMode = true;

        // The record is not passed in the intent; it comes from FlowControl. The report methods,
        // the share text and the save button each fetch it from FlowControl again.
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();
        // Called before any report method reads the record's average getters, so those getters are
        // read only after this call has run on the record.
        record.calcAvgs();

        // Live mode: the effort buttons become tappable and level 2 starts selected, so getRPE
        // returns 2 if the user saves without tapping any of them.
        if (bReviewMode == false)
        {
            btnRPE1.setOnClickListener(rpeOnClickListener);
            btnRPE2.setOnClickListener(rpeOnClickListener);
            btnRPE3.setOnClickListener(rpeOnClickListener);
            btnRPE4.setOnClickListener(rpeOnClickListener);
            btnRPE5.setOnClickListener(rpeOnClickListener);
            btnRPE2.setSelected(true);
        }
        else
        {
            // Review mode: notes and rating come from the stored record and cannot be edited. No
            // click listeners are attached, so the selected effort button stays fixed.
            etComment.setEnabled(false);
            if (record != null && record.getNotes() != null)
                etComment.setText(record.getNotes());

            // Only ratings 1 to 5 select a button; 0 or any other value leaves all five
            // unselected.
            int rpe = record.getRpe();

            switch (rpe) {
                case 1:
                    btnRPE1.setSelected(true);
                    break;
                case 2:
                    btnRPE2.setSelected(true);
                    break;
                case 3:
                    btnRPE3.setSelected(true);
                    break;
                case 4:
                    btnRPE4.setSelected(true);
                    break;
                case 5:
                    btnRPE5.setSelected(true);
                    break;
            }
        }

        // The start time is given to Date as milliseconds since the epoch and shown in the
        // device's default locale format.
        Date dateTime = new Date(FlowControl.getInstance().getActivityRecord().getStartTime());
        txvDate.setText(dateTime.toLocaleString());


        // The panel is set up only when the layout provides all three views; otherwise the
        // IntervalProfile extra is ignored.
        if (txvIntervalProflie != null && btnSaveIntervalProflie != null && layoutIntervalProflie != null)
        {
            // A missing extra yields null, which leaves the panel untouched.
            final IntervalProfileList.IntervalProfile profile = (IntervalProfileList.IntervalProfile) getIntent().getSerializableExtra("IntervalProfile");

            if (profile != null)
            {
                layoutIntervalProflie.setVisibility(View.VISIBLE);

                // A profile counts as unsaved when it has no description or no positive id. Such
                // profiles get a save button in place of the label.
                if (profile.interval_description == null || profile.interval_description.length() <= 0 || profile.interval_id <= 0)
                {

                    txvIntervalProflie.setVisibility(View.GONE);
                    btnSaveIntervalProflie.setVisibility(View.VISIBLE);
                    btnSaveIntervalProflie.setOnClickListener(v -> {

                        // Disabled at once, so a second tap cannot open another dialog or send a
                        // second save. The empty-description and error paths re-enable it; on
                        // success it is hidden instead.
                        btnSaveIntervalProflie.setEnabled(false);
                        showEditTextDialog("", getString(R.string.str_interval_profile_setting__description_hint), "", desc -> {

                            // An empty or null description aborts the save and leaves the profile
                            // untouched.
                            if (desc == null || desc.length() <= 0)
                            {
                                btnSaveIntervalProflie.setEnabled(true);
                                return;
                            }

                            // The description is written into the profile object before the
                            // upload, because generateNewProfileString is called on that same
                            // object.
                            profile.interval_description = desc;

                            CloudControl.saveIntervalProfile(profile.generateNewProfileString(), new BSCallback() {
                                @Override
                                public void onSuccess(JsonElement results) {

                                    // The returned id is stored on the shared record only when the
                                    // response is a JSON object with an interval_id member. Any
                                    // other response still updates the UI below as a success.
                                    if (results != null && results.isJsonObject() && results.getAsJsonObject().has("interval_id")) {
                                        FlowControl.getInstance().getActivityRecord().setIntervalProflieID(results.getAsJsonObject().get("interval_id").getAsInt());
                                    }

                                    // View changes go through runOnUiThread, so they run on the
                                    // main thread whatever thread delivers the callback.
                                    runOnUiThread(() ->
                                    {
                                        btnSaveIntervalProflie.setVisibility(View.GONE);
                                        txvIntervalProflie.setVisibility(View.VISIBLE);
                                        txvIntervalProflie.setText(profile.interval_description);
                                        // The equipment icon is drawn at the left of the
                                        // description text, the same way as for profiles that
                                        // arrive already saved.
                                        Drawable drawable = getDrawable(profile.getEquipmentIconRes());
                                        txvIntervalProflie.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    });
                                }

                                @Override
                                public void onError(String err) {

                                    // On failure the error text is shown as a toast and the button
                                    // is re-enabled, so the user can try again.
                                    runOnUiThread(() -> {
                                        toast(err);
                                        btnSaveIntervalProflie.setEnabled(true);
                                    });
                                }
                            });
                        });
                    });
                }
                else
                {
                    // Profiles that are already saved just show their description with the
                    // equipment icon; no save control is wired up.
                    txvIntervalProflie.setText(profile.interval_description);
                    Drawable drawable = getDrawable(profile.getEquipmentIconRes());
                    txvIntervalProflie.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        }

        // Needs bReviewMode, which is set above, to choose the title and buttons.
        setupInitActionbar();

        // The first matching test wins. Records of type 8 get one of the three smart-exercise
        // reports. Any other record is checked against the equipment tests in the order written,
        // with the console report as the fallback. A record that passes more than one test gets
        // only the earlier report, and exactly one report fills the row lists.
        if (record.getType() == 8)
        {
            if (record.isTreadmill())
                prepareSmartExerciesTreadmillReport();
            else if (record.isRower())
                prepareSmartExerciesRowerReport();
            else
                prepareSmartExerciesConsoleReport();
        }
        else if (record.isTreadmill())
            prepareTreadmillReport();
        else if (record.isRower())
            prepareRowerReport();
        else if (record.isSki())
            prepareSkiReport();
        else if (record.isRollerWhell())
            prepareRollerWheelReport();
        else if (record.isLateral())
            prepareLateralReport();
        else if (record.isCurveTreadmill())
            prepareCurveTreadmillReport();
        else if (record.isStairClimber())
            prepareStairClimberReport();
        else if (record.isStepper())
            prepareStepperReport();
        else
            prepareConsoleReport();

        // Runs after the report and before the share button can be used. It writes share_bg.png,
        // which shareAction later turns into a content Uri.
        prepareShareExtra();


        // Created after the report has appended every row to the four lists.
        mAdapter = new WorkoutResultAdapter(mContext, mIcons, mTitles, mValues, mUnits);
        listReports.setAdapter(mAdapter);
        listReports.setClickable(false);
    }

    /**
     * Requests the route image on every resume, the first included, using the map provider read in
     * onCreate.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // Only the route image callback does anything; the direction, location, elevation, geocode
        // and street view callbacks are left empty.
        FlowControl.getInstance().requestRouteImage(new MapUtilListener() {
            @Override
            public void onGetDirectionPath(double distance, List<LatLng> pathPoints) {

            }

            @Override
            public void onUpdateLocation(LatLng position, List<LatLng> pathPoints) {

            }

            @Override
            public void onRequestRouteImageFinished(Drawable image) {

                // A null image leaves ivMap as it was, so the map view is made visible only when a
                // route image arrives.
                if (image != null) {
                    ivMap.setImageDrawable(image);
                    ivMap.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetElevation(List<ElevationPoint> pathPoints)
            {
            }

            @Override
            public void onGetGeocodeLocation(LatLng latlng) {

            }

            @Override
            public void onGetStreetView(Drawable image) {

            }
        }, mMapProvider);
    }

    /**
     * Replaces the default action bar content with a custom view whose title and three buttons
     * depend on the mode. Live mode offers discard, save and share; review mode offers only a back
     * button.
     */
    private void setupInitActionbar()
    {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // 자체 액션바 클레스
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.layout_custom_actionbar, null);

        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView)mCustomView.findViewById(R.id.txvTitle);
        ImageButton btnLeft = (ImageButton)mCustomView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton)mCustomView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton)mCustomView.findViewById(R.id.ibRight2);

        if (!bReviewMode) {
            txvTitle.setText(R.string.pageTItleResult);
            btnLeft.setImageResource(R.drawable.ic_cancel);
            ibRight1.setImageResource(R.drawable.ic_done);
            ibRight2.setImageResource(R.drawable.ic_share);
        }
        else {
            txvTitle.setText(R.string.pageTItleWorkoutSummary);
            btnLeft.setImageResource(R.drawable.selector_btn_left_arrow);
            // INVISIBLE hides both buttons and stops their taps while keeping their space in the
            // custom bar.
            ibRight1.setVisibility(View.INVISIBLE);
            ibRight2.setVisibility(View.INVISIBLE);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // In live mode, leaving throws away the unsaved workout, so a confirmation dialog
                // comes first: OK finishes without saving and Cancel only closes the dialog. In
                // review mode nothing is lost, and the screen just finishes.
                if (!bReviewMode)
                {
                    new AlertDialog.Builder(mContext)
                            .setMessage(R.string.msgDiscardRecord)
                            .setPositiveButton(R.string.strOK,
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            finish();
                                        }
                                    })
                            .setNegativeButton(R.string.strCancel,
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {}
                                    }).create().show();
                }
                else
                    finish();
            }
        });

        ibRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // Notes and rating are copied from the views into the shared record before finish,
                // because the save runs later from a callback that does not read these views.
                FlowControl.getInstance().getActivityRecord().setNotes(etComment.getText().toString());
                FlowControl.getInstance().getActivityRecord().setRpe(getRPE());

                // The save and upload wait until refreshToken calls back. The callback takes the
                // record from FlowControl, not from this activity.
                SimpleCallback callback = new SimpleCallback() {
                    @Override
                    public void onCallback() {
                        FlowControl.getInstance().saveAnduploadActivity(FlowControl.getInstance().getActivityRecord());
                    }
                };

                FlowControl.getInstance().refreshToken(callback);
                // Does not wait for the callback; the screen closes at once.
                finish();
            }
        });

        ibRight2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Runs shareAction through the permissions helper, which checks
                // WRITE_EXTERNAL_STORAGE first and calls shareAction once the permission is held.
                WorkoutSummaryActivityPermissionsDispatcher.shareActionWithPermissionCheck(WorkoutSummaryActivity.this);
            }
        });
    }

    /**
     * Builds a share chooser around a plain-text message and adds custom entries for certain
     * installed apps. One matched group gets the same text; the other gets the share_bg.png card
     * as an image stream together with the text. Apps are found by querying every activity that
     * handles ACTION_SEND for any content type.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void shareAction()
    {
        // Runs a second check of the same permission through the empty requestWritePermission
        // method before the share intents are built.
        WorkoutSummaryActivityPermissionsDispatcher.requestWritePermissionWithPermissionCheck(WorkoutSummaryActivity.this);

        ActivityRecord record = FlowControl.getInstance().getActivityRecord();
        // The text comes from mExtraText, so prepareShareExtra must already have run, which
        // onCreate ensures.
        String comment = mExtraText;

        // sendIntent is the chooser's base intent; its plain-text type decides which apps the
        // chooser lists by default.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, comment);
        sendIntent.setType("text/plain");

        PackageManager packageManager = getPackageManager();
        // Used only for the package query below and never started. The wildcard type lets the
        // query return apps that accept any kind of shared content.
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("*/*");
        Intent chooser = Intent.createChooser(sendIntent, getString(R.string.str_title_of_share_workout));

        List<LabeledIntent> labeledIntentList = new ArrayList<LabeledIntent>();

        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(it, 0);
        // Each resolved activity's package name is matched by substring: first the email test,
        // then the social-app tests. Packages that match neither add nothing.
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName =  ri.activityInfo.packageName;


            if(packageName.contains("android.email")) {

                // An email package gets no entry of its own; the base text intent is pointed at
                // that package instead.
                sendIntent.setPackage(packageName);

            } else if(packageName.contains("twitter") || packageName.contains("wechat") || packageName.contains("tencent")) {
                // Matched packages get an explicit intent for that exact activity, so the extra
                // chooser entry opens it directly.
                Intent intent = new Intent();

                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);

                // The first keyword gets text only; the other two keywords get the image card plus
                // the same text.
                if (packageName.contains("twitter")) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, comment);
                } else if (packageName.contains("wechat") || packageName.contains("tencent")) {

                    // The card file is the one prepareShareExtra wrote to the external cache. It
                    // is looked up in, or added to, the media store to get a content Uri.
                    File cache = getExternalCacheDir();
                    File f = new File(cache, "share_bg.png");
                    Uri uri = getImageContentUri(f);
                    // If no Uri can be obtained, shareAction returns at once and no chooser is
                    // shown, not even for the text-only targets.
                    if(null == uri) {

                        return;
                    }
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, comment);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The grant flags give the receiving app access to the content Uri carried by
                    // this intent.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                // Each entry shows the app's own label and icon and keeps the package name as its
                // source.
                labeledIntentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(packageManager), ri.icon));
            }
        }

        // convert intentList to array
        LabeledIntent[] extraIntents = labeledIntentList.toArray( new LabeledIntent[ labeledIntentList.size() ]);

        // The labeled intents become extra chooser entries next to the apps that match the base
        // plain-text intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

        startActivity(chooser);
    }

    /**
     * Returns a media-store content Uri for the file. An existing row whose DATA column equals the
     * file's absolute path is reused; otherwise a new row is inserted with that path. Any
     * exception is printed, and whatever Uri was found so far, possibly null, is returned.
     */
    private Uri getImageContentUri(File imageFile) {
        Cursor cursor = null;
        Uri uri = null;
        try {
            String filePath = imageFile.getAbsolutePath();
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                    new String[] { filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The row id is appended as the last path segment of the external images
                // collection, so an id of 42 ends the Uri with /42.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
            }
            // Closed once the lookup is done, whether or not a row matched.
            if (cursor != null) {
                cursor.close();
            }
            // The insert runs only when the lookup found nothing, so repeated shares of the same
            // path reuse one media row instead of adding a new one each time.
            if (null == uri) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Builds both share assets from the record: the plain-text summary in mExtraText and a 600 by
     * 300 PNG card written to share_bg.png in the external cache. The left half of the card holds
     * the wrapped text and the right half a scaled background picture.
     */
    private void prepareShareExtra() {

        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        // Calories are cut to a whole number by intValue, so 321.8 appears as 321 cal; time and
        // distance are formatted by UnitUtil.
        mExtraText = String.format("Workout done...and relax!\n\nTime: %s\n\nDistance: %s\n\nCalories Burned: %d cal",
                UnitUtil.timeString(record.getDuration()),
                UnitUtil.distanceString(record.getTotalDistance()),
                record.getTotalCalories().intValue());

        File cache = getExternalCacheDir();
        File f = new File(cache, "share_bg.png");

        // One paint serves both the background bitmap draw and the text layout: black, 20-pixel,
        // anti-aliased text.
        TextPaint paint = new TextPaint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(20.0f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.social_share_bg);
        // The card is a fixed 600 by 300 ARGB bitmap, whatever the screen density.
        mExtraBMP =  Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mExtraBMP);
        canvas.drawColor(Color.parseColor("#f0f0f0"));
        // The whole source bitmap is scaled into the right half, x 300 to 600 over the full
        // height. That 300 by 300 target keeps the picture's aspect ratio only if the source is
        // square.
        canvas.drawBitmap(bg, new Rect(0, 0, bg.getWidth(), bg.getHeight()), new Rect(300, 0, 600, 300), paint);

        // The text wraps at 300 pixels, the width of the left half, with normal alignment and no
        // extra line spacing.
        StaticLayout layout = new StaticLayout(mExtraText, paint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        // save and restore bracket the translate, so the offset moves only the text and not any
        // later drawing on this canvas.
        canvas.save();
        //---place the layout at (20,70)
        canvas.translate(20, 70);
        layout.draw(canvas);
        canvas.restore();

        try {

            // Replaces any earlier share_bg.png. A failed write is only printed, and the screen
            // and the share text are not affected.
            FileOutputStream stream = new FileOutputStream(f);
            mExtraBMP.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fallback report for equipment that matches no other test. The machine row shows either the
     * manual dial bike label or the combined bike and elliptical label. Type 3 records add an
     * altitude row and type 2 records add seven interval rows. Rows appear in the list in the
     * order they are appended here.
     */
    private void prepareConsoleReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment & Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));

        if(record.isManualBikeWithWatt()) {
            mValues.add(String.format("%s", getString(R.string.str_manual_dial_bike)));
        }
        else {
            mValues.add(String.format("%s/%s", getString(R.string.str_bike), getString(R.string.str_elliptical)));
        }
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        // A negative BAI value leaves the row out; zero and above are shown. The other non-smart
        // reports that have this row use the same rule.
        if(record.getBai() >= 0) {
            mIcons.add(R.drawable.ic_bai);
            mTitles.add(getString(R.string.str_bai_tm));
            mValues.add(UnitUtil.intString(record.getBai()));
            mUnits.add("");
        }

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        // Duration is cut to an int by intValue before timeString formats it.
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        // Distance is converted to the user's unit, then shown with two decimals; the unit label
        // comes from getDistanceUnit.
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(record.getTotalDistance())));
        mUnits.add(UnitUtil.getDistanceUnit());

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));

        //  Avg Speed
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgSpeed));
        // Average speed also goes through distanceToUserUnit, so it uses the same conversion as
        // distances before one-decimal formatting.
        mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getAvgSpeed())));
        mUnits.add(UnitUtil.getSpeedUnit());

        //  Avg RPM
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgRpm));
        mValues.add(UnitUtil.intString(record.getAvgRpm()));
        mUnits.add("");

        //  Avg Watt
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgWatt));
        mValues.add(UnitUtil.intString(record.getAvgWatt()));
        mUnits.add("");

        // Type 3 adds one altitude row and type 2 adds seven interval rows; other types add
        // nothing more.
        if (record.getType() == 3)
        {
            //  Max Altitude
            double altitude = record.getMaxAltitude().intValue();
            // The maximum altitude is cut to an integer before the English-unit conversion, so
            // 123.9 becomes 123 before being multiplied by MeterToFeet. The int cast below then
            // drops the fraction of the product.
            if (UserProfile.getUserProfile().getUnit() == UserProfile.UNIT_ENGLISH) {
                altitude *= Unit.MeterToFeet;
            }

            mIcons.add(0);
            mTitles.add(getString(R.string.strMaxAltitude));
            mValues.add(UnitUtil.intString((int) altitude));
            mUnits.add(UnitUtil.getDistanceUnit(1));
        }
        else if(record.getType() == 2)
        {
            // Interval rows come from the record's high-intensity and rest fields. Durations pass
            // through intValue and timeString; counts, cadences and levels pass through intString.
            mIcons.add(0);
            mTitles.add(getString(R.string.str_cycles));
            mValues.add(UnitUtil.intString(record.getCycles()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_time));
            mValues.add(UnitUtil.timeString(record.getHighIntensityDruation().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_cadence));
            mValues.add(UnitUtil.intString(record.getHigh_intensity_rpm()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_level));
            mValues.add(UnitUtil.intString(record.getHigh_intensity_level()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_time2));
            mValues.add(UnitUtil.timeString(record.getRest_duration().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_cadence));
            mValues.add(UnitUtil.intString(record.getRest_rpm()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_level));
            mValues.add(UnitUtil.intString(record.getRest_level()));
            mUnits.add("");
        }
    }

    /**
     * Treadmill rows replace cadence and power with pace. Its type 2 interval rows use speeds, and
     * the incline-labelled rows read the record's level fields.
     */
    private void prepareTreadmillReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment & Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(getString(R.string.str_treadmill));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        if(record.getBai() >= 0) {
            mIcons.add(R.drawable.ic_bai);
            mTitles.add(getString(R.string.str_bai_tm));
            mValues.add(UnitUtil.intString(record.getBai()));
            mUnits.add("");
        }

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(record.getTotalDistance())));
        mUnits.add(UnitUtil.getDistanceUnit());

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));

        //  Avg Pace
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgPace));
        double pace = 0;
        // Pace is seconds per user distance unit. For example, 1800 over 5 user units gives 360,
        // shown as 6:00, and the cast to int drops any fraction. Distances of 0.01 or less leave
        // pace at 0 instead of dividing by almost nothing.
        if (record.getTotalDistance() > 0.01)
            pace = record.getDuration() / UnitUtil.distanceToUserUnit(record.getTotalDistance());
        // Only the time string fills the value; the pace unit goes into the units list on the next
        // line.
        mValues.add(String.format("%s", UnitUtil.timeString((int)pace), UnitUtil.getPaceUnit()));
        mUnits.add(UnitUtil.getPaceUnit());

        //  Avg Speed
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgSpeed));
        mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getAvgSpeed())));
        mUnits.add(UnitUtil.getSpeedUnit());


        // Same altitude rule as the console report, except that intString formats the converted
        // double directly.
        if(record.getType() == 3) {
            //  Max Altitude
            double altitude = record.getMaxAltitude().intValue();
            if (UserProfile.getUserProfile().getUnit() == UserProfile.UNIT_ENGLISH) {
                altitude *= Unit.MeterToFeet;
            }

            mIcons.add(0);
            mTitles.add(getString(R.string.strMaxAltitude));
            mValues.add(UnitUtil.intString(altitude));
            mUnits.add(UnitUtil.getDistanceUnit(1));

        }
        else if(record.getType() == 2)
        {
            mIcons.add(0);
            mTitles.add(getString(R.string.str_cycles));
            mValues.add(UnitUtil.intString(record.getCycles()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_time));
            mValues.add(UnitUtil.timeString(record.getHighIntensityDruation().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_speed));
            // Interval target speeds go through distanceToUserUnit like the average speed, so they
            // follow the user's unit setting.
            mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getHigh_intensity_speed())));
            mUnits.add(UnitUtil.getSpeedUnit());

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_incline));
            mValues.add(UnitUtil.intString(record.getHigh_intensity_level()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_time2));
            mValues.add(UnitUtil.timeString(record.getRest_duration().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_speed));
            mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getRest_speed())));
            mUnits.add(UnitUtil.getSpeedUnit());

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_incline));
            mValues.add(UnitUtil.intString(record.getRest_level()));
            mUnits.add("");
        }
    }

    /**
     * Rower rows add strokes per minute, average watts, a split per half distance unit and a
     * stroke total. Type 2 records also get seven interval rows, and there is no altitude row.
     */
    private void prepareRowerReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment, Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(getString(R.string.str_rower));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        //  Bai
        if(record.getBai() >= 0) {
            mIcons.add(R.drawable.ic_bai);
            mTitles.add(getString(R.string.str_bai_tm));
            mValues.add(UnitUtil.intString(record.getBai()));
            mUnits.add("");
        }

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(record.getTotalDistance())));
        mUnits.add(UnitUtil.getDistanceUnit());

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));

        //  Avg SPM
        mIcons.add(0);
        // The strokes-per-minute row is filled from getAvgRpm.
        mTitles.add(getString(R.string.str_avg_spm));
        mValues.add(UnitUtil.intString(record.getAvgRpm()));
        mUnits.add("");

        //  Avg Watt
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgWatt));
        mValues.add(UnitUtil.intString(record.getAvgWatt()));
        mUnits.add("");

        //  Pace
        int pace = 0;
        // The split is the duration per half unit of the raw total distance. For example, 600 with
        // a distance of 2.0 gives 2.0 / 0.5 = 4 halves and 600 / 4 = 150. The raw distance is used
        // without the user-unit conversion, and a distance of 0 leaves 0 instead of dividing by
        // zero.
        if(record.getTotalDistance() > 0.0) {
            pace = (int) (record.getDuration().intValue() / (record.getTotalDistance() / 0.5));
        }

        mIcons.add(0);
        mTitles.add(getString(R.string.str_min_500m));
        mValues.add(UnitUtil.timeString(pace));
        mUnits.add("");

        //  Stroke
        int stroke = 0;

        // The stroke total is the value of the last sample in the stroke series. A null or empty
        // series shows 0, and the cast drops any fraction.
        if(record.getStroke() != null && record.getStroke().size() > 0) {
            ValueStamp valueStamp =  record.getStroke().get(record.getStroke().size()-1);
            stroke = (int)valueStamp.getValue();
        }

        mIcons.add(0);
        mTitles.add(getString(R.string.strStroke));
        mValues.add(UnitUtil.intString(stroke));
        mUnits.add("");


        if(record.getType() == 2)
        {
            mIcons.add(0);
            mTitles.add(getString(R.string.str_cycles));
            mValues.add(UnitUtil.intString(record.getCycles()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_time));
            mValues.add(UnitUtil.timeString(record.getHighIntensityDruation().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_cadence));
            mValues.add(UnitUtil.intString(record.getHigh_intensity_rpm()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_level));
            mValues.add(UnitUtil.intString(record.getHigh_intensity_level()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_time2));
            mValues.add(UnitUtil.timeString(record.getRest_duration().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_cadence));
            mValues.add(UnitUtil.intString(record.getRest_rpm()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_level));
            mValues.add(UnitUtil.intString(record.getRest_level()));
            mUnits.add("");
        }
    }

    /**
     * Uses the same rows, order and formulas as the rower report, but with the ski machine label.
     */
    private void prepareSkiReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment, Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(getString(R.string.str_ski_machine));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        //  Bai
        if(record.getBai() >= 0) {
            mIcons.add(R.drawable.ic_bai);
            mTitles.add(getString(R.string.str_bai_tm));
            mValues.add(UnitUtil.intString(record.getBai()));
            mUnits.add("");
        }

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(record.getTotalDistance())));
        mUnits.add(UnitUtil.getDistanceUnit());

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));

        //  Avg SPM
        mIcons.add(0);
        mTitles.add(getString(R.string.str_avg_spm));
        mValues.add(UnitUtil.intString(record.getAvgRpm()));
        mUnits.add("");

        //  Avg Watt
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgWatt));
        mValues.add(UnitUtil.intString(record.getAvgWatt()));
        mUnits.add("");

        //  Pace
        int pace = 0;
        // Same split formula as the rower report: duration divided by the number of half distance
        // units, or 0 when the distance is 0.
        if(record.getTotalDistance() > 0.0) {
            pace = (int) (record.getDuration().intValue() / (record.getTotalDistance() / 0.5));
        }

        mIcons.add(0);
        mTitles.add(getString(R.string.str_min_500m));
        mValues.add(UnitUtil.timeString(pace));
        mUnits.add("");

        //  Stroke
        int stroke = 0;

        // The last stroke sample's value is taken as the total, and an empty or null series gives
        // 0.
        if(record.getStroke() != null && record.getStroke().size() > 0) {
            ValueStamp valueStamp =  record.getStroke().get(record.getStroke().size()-1);
            stroke = (int)valueStamp.getValue();
        }

        mIcons.add(0);
        mTitles.add(getString(R.string.strStroke));
        mValues.add(UnitUtil.intString(stroke));
        mUnits.add("");

        if(record.getType() == 2) {
            mIcons.add(0);
            mTitles.add(getString(R.string.str_cycles));
            mValues.add(UnitUtil.intString(record.getCycles()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_time));
            mValues.add(UnitUtil.timeString(record.getHighIntensityDruation().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_cadence));
            mValues.add(UnitUtil.intString(record.getHigh_intensity_rpm()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_level));
            mValues.add(UnitUtil.intString(record.getHigh_intensity_level()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_time2));
            mValues.add(UnitUtil.timeString(record.getRest_duration().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_cadence));
            mValues.add(UnitUtil.intString(record.getRest_rpm()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_level));
            mValues.add(UnitUtil.intString(record.getRest_level()));
            mUnits.add("");
        }
    }

    /**
     * Roller-wheel rows show distance in a short unit, reps from the cycles counter and average
     * RPM. There are no interval or altitude rows.
     */
    private void prepareRollerWheelReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment & Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(String.format("%s", getString(R.string.str_rwquickstart__ab_roller_wheel)));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        if(record.getBai() >= 0) {
            mIcons.add(R.drawable.ic_bai);
            mTitles.add(getString(R.string.str_bai_tm));
            mValues.add(UnitUtil.intString(record.getBai()));
            mUnits.add("");
        }

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        double distance = record.getTotalDistance() * 1000; // m
        // Distance is first multiplied by 1000, into meters per the inline note, and then
        // converted to feet when the profile is not metric. So 0.25 becomes 250, or 250 times
        // MeterToFeet. This test uses isMetric, while the altitude rows in other reports test for
        // UNIT_ENGLISH.
        if (UserProfile.getUserProfile().isMetric() == false)
            distance *= Unit.MeterToFeet;

        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString1f(distance));
        mUnits.add(UnitUtil.getDistanceUnit(1));

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Reps
        mIcons.add(0);
        // Reps are read from getCycles.
        mTitles.add(getString(R.string.str_rw_summary__reps));
        mValues.add(UnitUtil.intString(record.getCycles()));
        mUnits.add("");

        //  Avg RPM
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgRpm));
        mValues.add(UnitUtil.intString(record.getAvgRpm()));
        mUnits.add("");

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));
    }

    /**
     * Lateral-trainer rows put a direction split row right after calories, followed by RPM, speed
     * and heart rate. Type 2 records add five interval rows, with no level rows.
     */
    private void prepareLateralReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment & Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(getString(R.string.str_scoop_lateral_trainer));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        if(record.getBai() >= 0) {
            mIcons.add(R.drawable.ic_bai);
            mTitles.add(getString(R.string.str_bai_tm));
            mValues.add(UnitUtil.intString(record.getBai()));
            mUnits.add("");
        }

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(record.getTotalDistance())));
        mUnits.add(UnitUtil.getDistanceUnit());

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        // Called at this point so the direction row appears between calories and average RPM in
        // the list.
        dealwithDirectionData(record);

        //  Average RPM
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgRpm));
        mValues.add(UnitUtil.intString(record.getAvgRpm()));
        mUnits.add("");

        //  Average Speed
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgSpeed));
        mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getAvgSpeed())));
        mUnits.add(UnitUtil.getSpeedUnit());

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));

        if (record.getType() == 2)
        {
            mIcons.add(0);
            mTitles.add(getString(R.string.str_cycles));
            mValues.add(UnitUtil.intString(record.getCycles()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_time));
            mValues.add(UnitUtil.timeString(record.getHighIntensityDruation().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_cadence));
            mValues.add(UnitUtil.intString(record.getHigh_intensity_rpm()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_time2));
            mValues.add(UnitUtil.timeString(record.getRest_duration().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_cadence));
            mValues.add(UnitUtil.intString(record.getRest_rpm()));
            mUnits.add("");
        }
    }

    /**
     * Curve treadmill rows follow the treadmill report plus an average watt row. Type 3 adds
     * altitude, and type 2 adds five speed-based interval rows with no incline rows.
     */
    private void prepareCurveTreadmillReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(String.format("%s", getString(R.string.str_quickstart__curve_treadmill)));
        mUnits.add("");

        //  Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        if(record.getBai() >= 0) {
            mIcons.add(R.drawable.ic_bai);
            mTitles.add(getString(R.string.str_bai_tm));
            mValues.add(UnitUtil.intString(record.getBai()));
            mUnits.add("");
        }

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(record.getTotalDistance())));
        mUnits.add(UnitUtil.getDistanceUnit());

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));

        //  Avg Pace
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgPace));
        double pace = 0;
        // Same pace rule as the treadmill report: seconds per user distance unit, left at 0 for
        // distances of 0.01 or less.
        if (record.getTotalDistance() > 0.01)
            pace = record.getDuration() / UnitUtil.distanceToUserUnit((record.getTotalDistance()));
        mValues.add(String.format("%s", UnitUtil.timeString((int)pace), UnitUtil.getPaceUnit()));
        mUnits.add(UnitUtil.getPaceUnit());

        //  Avg Speed
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgSpeed));
        mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getAvgSpeed())));
        mUnits.add(UnitUtil.getSpeedUnit());

        //  Avg Watt
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgWatt));
        mValues.add(UnitUtil.intString(record.getAvgWatt()));
        mUnits.add("");

        if(record.getType() == 3)
        {
            //  Max Altitude
            double altitude = record.getMaxAltitude().intValue();
            if (UserProfile.getUserProfile().getUnit() == UserProfile.UNIT_ENGLISH) {
                altitude *= Unit.MeterToFeet;
            }

            mIcons.add(0);
            mTitles.add(getString(R.string.strMaxAltitude));
            mValues.add(UnitUtil.intString(altitude));
            mUnits.add(UnitUtil.getDistanceUnit(1));
        }
        else if(record.getType() == 2)
        {
            mIcons.add(0);
            mTitles.add(getString(R.string.str_cycles));
            mValues.add(UnitUtil.intString(record.getCycles()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_time));
            mValues.add(UnitUtil.timeString(record.getHighIntensityDruation().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_high_intensity_target_speed));
            mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getHigh_intensity_speed())));
            mUnits.add(UnitUtil.getSpeedUnit());

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_time2));
            mValues.add(UnitUtil.timeString(record.getRest_duration().intValue()));
            mUnits.add("");

            mIcons.add(0);
            mTitles.add(getString(R.string.str_rest_speed));
            mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getRest_speed())));
            mUnits.add(UnitUtil.getSpeedUnit());
        }
    }

    /**
     * Stair climber rows show elevation and climb rate in meters with no imperial conversion, plus
     * a total count from the stroke series, duration, calories and heart rate. There are no BAI,
     * distance or interval rows.
     */
    private void prepareStairClimberReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment & Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(String.format("%s", getString(R.string.str_machine__stairclimber)));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        // Total elevation is the total distance times 1000, labelled in meters, so 0.12 gives 120.
        mIcons.add(0);
        mTitles.add(getString(R.string.str_stairclimber_a0__total_elevation));
        mValues.add(UnitUtil.intString((record.getTotalDistance() * 1000)));
        mUnits.add(getString(R.string.strMeter));

        //  Total Count
        int total_count = 0;
        // As in the rower report, the value of the last stroke sample is used, with 0 for a null
        // or empty series.
        if(record.getStroke() != null && record.getStroke().size() > 0) {
            ValueStamp valueStamp = record.getStroke().get(record.getStroke().size() - 1);
            total_count = (int) valueStamp.getValue();
        }
        mIcons.add(0);
        mTitles.add(getString(R.string.str_stairclimber_a0__total_count));
        mValues.add(UnitUtil.intString(total_count));
        mUnits.add("");

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        // Climb per minute is the average speed times 1000, divided by 60, so 1.2 gives 20.0,
        // labelled in meters.
        mIcons.add(0);
        mTitles.add(getString(R.string.str_stairclimber_a0__climb_min));
        mValues.add(UnitUtil.floatString1f((record.getAvgSpeed() * 1000 / 60)));
        mUnits.add(getString(R.string.strMeter));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));
    }

    /**
     * Stepper rows: total count, duration, distance in meters, calories and heart rate. The total
     * count comes from the last stroke sample, as in the stair climber report.
     */
    private void prepareStepperReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment & Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(String.format("%s", getString(R.string.str_machine__stepper)));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        int total_count = 0;
        if(record.getStroke() != null && record.getStroke().size() > 0) {
            ValueStamp valueStamp = record.getStroke().get(record.getStroke().size() - 1);
            total_count = (int) valueStamp.getValue();
        }

        //  Total Count
        mIcons.add(0);
        mTitles.add(getString(R.string.str_stairclimber_a0__total_count));
        mValues.add(UnitUtil.intString(total_count));
        mUnits.add("");

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        // Distance is shown as an integer count of meters and not converted to the user's unit, so
        // 0.5 gives 500.
        mValues.add(UnitUtil.intString((record.getTotalDistance() * 1000)));
        mUnits.add(getString(R.string.strMeter));

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));
    }

    /**
     * Report for type 8 treadmill records. Efficacy and total METs take the place of the BAI row,
     * followed by duration, distance, calories, heart rate, speed and pace.
     */
    private void prepareSmartExerciesTreadmillReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment, Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(getString(R.string.str_treadmill));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.str_smart_exercise__efficacy));
        // Efficacy is shown with one decimal and a literal percent sign as its unit.
        mValues.add(UnitUtil.floatString1f(record.getEfficacy()));
        mUnits.add("%");

        mIcons.add(R.drawable.icon_workout_data_metabolic);
        mTitles.add(getString(R.string.str_summary__total_mets));
        mValues.add(UnitUtil.floatString1f(record.getTotal_mets()));
        mUnits.add("");

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(record.getTotalDistance())));
        mUnits.add(UnitUtil.getDistanceUnit());

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));

        //  Avg Speed
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgSpeed));
        mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getAvgSpeed())));
        mUnits.add(UnitUtil.getSpeedUnit());

        //  Avg Pace
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgPace));
        double pace = 0;
        // Same pace rule as the other treadmill reports, with 0 when the distance is 0.01 or less.
        if (record.getTotalDistance() > 0.01)
            pace = record.getDuration() / UnitUtil.distanceToUserUnit(record.getTotalDistance());
        mValues.add(String.format("%s", UnitUtil.timeString((int)pace), UnitUtil.getPaceUnit()));
        mUnits.add(UnitUtil.getPaceUnit());
    }

    /**
     * Report for type 8 rower records: efficacy and METs first, then the standard rows, the stroke
     * total, the half-unit split and average watts.
     */
    private void prepareSmartExerciesRowerReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment, Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        mValues.add(getString(R.string.str_rower));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.str_smart_exercise__efficacy));
        mValues.add(UnitUtil.floatString1f(record.getEfficacy()));
        mUnits.add("%");

        mIcons.add(R.drawable.icon_workout_data_metabolic);
        mTitles.add(getString(R.string.str_summary__total_mets));
        mValues.add(UnitUtil.floatString1f(record.getTotal_mets()));
        mUnits.add("");

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(record.getTotalDistance())));
        mUnits.add(UnitUtil.getDistanceUnit());

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));

        //  Stroke
        int stroke = 0;
        if(record.getStroke() != null && record.getStroke().size() > 0) {
            ValueStamp valueStamp = record.getStroke().get(record.getStroke().size()-1);
            stroke = (int)valueStamp.getValue();
        }
        mIcons.add(0);
        mTitles.add(getString(R.string.strStroke));
        mValues.add(UnitUtil.intString(stroke));
        mUnits.add("");

        //  Pace
        int pace = 0;
        // Split as in the rower report: the duration over the number of half units of raw
        // distance.
        if(record.getTotalDistance() > 0.0) {
            pace = (int) (record.getDuration().intValue() / (record.getTotalDistance() / 0.5));
        }
        mIcons.add(0);
        mTitles.add(getString(R.string.str_min_500m));
        mValues.add(UnitUtil.timeString(pace));
        mUnits.add("");

        //  Avg Watt
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgWatt));
        mValues.add(UnitUtil.intString(record.getAvgWatt()));
        mUnits.add("");
    }

    /**
     * Report for type 8 records on equipment other than treadmill and rower, with no pace, split
     * or stroke rows.
     */
    private void prepareSmartExerciesConsoleReport()
    {
        ActivityRecord record = FlowControl.getInstance().getActivityRecord();

        //  Equipment, Mode
        mIcons.add(0);
        mTitles.add(getString(R.string.strMachine));
        // MetsSettings maps the record's equipment type string to an equipment id, and
        // Const.Equipments turns that id into the displayed name.
        int equipmentId = MetsSettings.Equipment.getSmartExerciseEquipmentIdByServerName(record.getEquipment_type());
        mValues.add(Const.Equipments.getName(equipmentId));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.strTrainingMode));
        mValues.add(Const.TrainingMode.getName(record.getType()));
        mUnits.add("");

        mIcons.add(0);
        mTitles.add(getString(R.string.str_smart_exercise__efficacy));
        mValues.add(UnitUtil.floatString1f(record.getEfficacy()));
        mUnits.add("%");

        mIcons.add(R.drawable.icon_workout_data_metabolic);
        mTitles.add(getString(R.string.str_summary__total_mets));
        mValues.add(UnitUtil.floatString1f(record.getTotal_mets()));
        mUnits.add("");

        //  Duration
        mIcons.add(R.drawable.ic_result_time);
        mTitles.add(getString(R.string.strDuration));
        mValues.add(UnitUtil.timeString(record.getDuration().intValue()));
        mUnits.add("");

        //  Distance
        mIcons.add(R.drawable.ic_result_distance);
        mTitles.add(getString(R.string.strDistance));
        mValues.add(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(record.getTotalDistance())));
        mUnits.add(UnitUtil.getDistanceUnit());

        //  Calories
        mIcons.add(R.drawable.ic_result_calories);
        mTitles.add(getString(R.string.strCalories));
        mValues.add(UnitUtil.intString(record.getTotalCalories()));
        mUnits.add(getString(R.string.strCal));

        //  Avg HR
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgHr));
        mValues.add(UnitUtil.intString(record.getAvgHr()));
        mUnits.add(getString(R.string.strBpm));

        //  Avg Speed
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgSpeed));
        mValues.add(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(record.getAvgSpeed())));
        mUnits.add(UnitUtil.getSpeedUnit());

        //  Avg RPM
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgRpm));
        mValues.add(UnitUtil.intString(record.getAvgRpm()));
        mUnits.add("");

        //  Avg Watt
        mIcons.add(0);
        mTitles.add(getString(R.string.strAvgWatt));
        mValues.add(UnitUtil.intString(record.getAvgWatt()));
        mUnits.add("");
    }


    // Share of moving samples with a negative direction, shown as the "out" percentage
    private void dealwithDirectionData(ActivityRecord record)
    {
        // The counters are doubles so that the percentage division below is done in floating
        // point.
        double outRounds = 0.0f;
        double inRounds = 0.0f;

        if (record.getRpm().size() > 0 && record.getDirection().size() > 0)
        {
            // RPM and direction samples are paired by index, and the loop stops at the end of the
            // shorter series, so extra samples in the longer one are ignored.
            for (int i = 0; i < record.getRpm().size() && record.getDirection().size() > i; i++)
            {
                // Samples with RPM at or below 0.001 count as not moving and are left out of both
                // counts.
                if (record.getRpm().get(i).getValue() <= 0.001)
                    continue;

                // A positive direction counts as in and a negative one as out; a direction of
                // exactly 0 is counted in neither.
                if (record.getDirection().get(i).getValue() > 0)
                    inRounds++;
                else if (record.getDirection().get(i).getValue() < 0)
                    outRounds++;
            }
        }

        double sumRound = inRounds + outRounds;
        double outRoundsPercentage = 0.0f;
        // No counted samples gives 0.0 instead of dividing by zero. For example, 3 out and 1 in
        // give 3 / 4 * 100 = 75.0, shown as 75.0%.
        if (sumRound < 0.01)
            outRoundsPercentage = 0.0f;
        else
            outRoundsPercentage = outRounds / sumRound * 100;

        mIcons.add(0);
        mTitles.add(getString(R.string.str_direction_with_percent_mark));
        // The percent sign is part of the value, and the out label goes in the unit column.
        mValues.add(String.format("%.1f%%", outRoundsPercentage));
        mUnits.add(getString(R.string.str_out));
    }

    /**
     * Returns the rating of the first selected button, checking from 1 upward, or 0 if none is
     * selected. In live mode the click listener keeps at most one button selected.
     */
    private int getRPE()
    {
        if (btnRPE1.isSelected())
            return 1;
        else if (btnRPE2.isSelected())
            return 2;
        else if (btnRPE3.isSelected())
            return 3;
        else if (btnRPE4.isSelected())
            return 4;
        else if (btnRPE5.isSelected())
            return 5;

        return 0;
    }

    /**
     * The body is empty; the annotation lets the helper's
     * requestWritePermissionWithPermissionCheck, called at the top of shareAction, run its
     * permission check around this method.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void requestWritePermission()
    {
    }

    /**
     * Created as a field initializer, so it exists before onCreate attaches it. It reads the
     * button fields only when clicked, after onCreate has assigned them.
     */
    View.OnClickListener rpeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            // Clearing all five first makes the buttons act as a single choice.
            btnRPE1.setSelected(false);
            btnRPE2.setSelected(false);
            btnRPE3.setSelected(false);
            btnRPE4.setSelected(false);
            btnRPE5.setSelected(false);

            view.setSelected(true);

            // The label follows the newly selected button: 1 easy, 2 somewhat easy, 3 somewhat
            // hard, 4 hard, 5 exhausted.
            if (btnRPE1.isSelected())
                txvRPE.setText(R.string.strEasy);
            else if (btnRPE2.isSelected())
                txvRPE.setText(R.string.strSomewhatEasy);
            else if (btnRPE3.isSelected())
                txvRPE.setText(R.string.strSomewhatHard);
            else if (btnRPE4.isSelected())
                txvRPE.setText(R.string.strHard);
            else if (btnRPE5.isSelected())
                txvRPE.setText(R.string.strExhausted);
        }
    };
}
