/*
 * Shows a swipeable, page-snapping set of tutorial slides for one mode, chosen by an intent extra.
 * It also records which modes the user has completed. Completion is kept as a bitmask int in the
 * app's SharedPreferences, where each mode constant is a separate bit. The static showTutorial
 * methods read that mask to decide whether to launch. The Skip/Done button and an EventBus
 * slide-completed event both mark modes done. Depending on how the activity was started, leaving
 * it can open the route screen or ConnectDeviceActivity with the next workout class.
 */
package com.quaveza.iconsole4th.activity.tutorial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.activity.ConnectDeviceActivity;
import com.quaveza.iconsole4th.activity.MapMyRouteActivity;
import com.quaveza.iconsole4th.adapter.tutorial.ConstantTutorAdapter;
import com.quaveza.iconsole4th.adapter.tutorial.IntervalTutorAdapter;
import com.quaveza.iconsole4th.adapter.tutorial.ProgramTutorAdapter;
import com.quaveza.iconsole4th.adapter.tutorial.QuickStartTutorAdapter;
import com.quaveza.iconsole4th.adapter.tutorial.RouteTutorAdapter;
import com.quaveza.iconsole4th.adapter.tutorial.SmartExerciseTutorAdapter;
import com.quaveza.iconsole4th.adapter.tutorial.StartupTutorAdapter;
import com.quaveza.iconsole4th.events.TutorialSlideCompletedEvent;
import com.quaveza.iconsole4th.view.TutorialIndicatorDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TutorialsActivity extends BaseActivity {

    /**
     * Intent extra keys: the mode to show, and whether to skip the "show again?" dialog, which
     * also suppresses the automatic route launch.
     */
    public static final String FLAG_TUTORIAL_MODE               = "FLAG_TUTORIAL_MODE";
    public static final String FLAG_NO_ALERT                    = "FLAG_NO_ALERT";

    /**
     * Each mode is a distinct power of two, so several can be stored in one int. For example,
     * finishing StartUp (1) and Route (8) stores 9.
     */
    public static final int TutorialModeStartUp                 = 1;
    public static final int TutorialModeQuickstart              = 2;
    public static final int TutorialModeInterval                = 4;
    public static final int TutorialModeRoute                   = 8;
    public static final int TutorialModeConstant                = 16;
    public static final int TutorialModeProgram                 = 32;
    public static final int TutorialModeSmartExercise           = 64;

    /**
     * SharedPreferences key holding the OR of all completed mode bits; it is 0 when nothing is
     * done.
     */
    private static final String TUTORIAL_MODE_DONE_STATE        = "TUTORIAL_MODE_DONE_STATE";

    private RecyclerView rvPager;
    private Button btnSkip;

    RecyclerView.Adapter mAdapter = null;
    /**
     * True while the last slide is showing; this switches the button between Skip and Done.
     */
    boolean bShowDone       = false;
    int iTutorialMode       = 1;
    String mWorkoutClassName = null;
    boolean bNoALert        = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);

        // Paired with the unregister in onDestroy so onTutorialSlideCompletedEvent only receives
        // events while this activity exists.
        EventBus.getDefault().register(mContext);

        // When set, the class name is passed on to ConnectDeviceActivity in finishMe.
        mWorkoutClassName   = getIntent().getStringExtra("EXTRA_NEXT_ACTIVITY");
        bNoALert            = getIntent().getBooleanExtra(FLAG_NO_ALERT, false);

        iTutorialMode       = getIntent().getIntExtra(FLAG_TUTORIAL_MODE, TutorialModeStartUp);
        // Any unknown mode value, such as 3, falls back to the start-up slides, while
        // iTutorialMode keeps the unknown value.
        switch (iTutorialMode) {
            case TutorialModeStartUp:
                mAdapter = new StartupTutorAdapter(mContext);
                break;

            case TutorialModeQuickstart:
                mAdapter = new QuickStartTutorAdapter(mContext);
                break;

            case TutorialModeInterval:
                mAdapter = new IntervalTutorAdapter(mContext);
                break;

            case TutorialModeRoute:
                mAdapter = new RouteTutorAdapter(mContext);
                break;

            case TutorialModeConstant:
                mAdapter = new ConstantTutorAdapter(mContext);
                break;

            case TutorialModeProgram:
                mAdapter = new ProgramTutorAdapter(mContext);
                break;

            case TutorialModeSmartExercise:
                mAdapter = new SmartExerciseTutorAdapter(mContext);
                break;

            default:
                mAdapter = new StartupTutorAdapter(mContext);
                break;
        }

        rvPager             = findViewById(R.id.rvPager);
        btnSkip             = findViewById(R.id.btnSkip);

        rvPager             = findViewById(R.id.rvPager);
        btnSkip             = findViewById(R.id.btnSkip);
        rvPager.setAdapter( mAdapter );
        rvPager.setLayoutManager( new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) );

        // Snaps the horizontal list so exactly one slide rests on screen after each swipe.
        PagerSnapHelper snapHelper              = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPager);
        rvPager.addItemDecoration(new TutorialIndicatorDecoration());

        rvPager.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The label is updated only once scrolling stops. The snapped view's position is
                // compared with the last index, for example position 4 of 5 items.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    RecyclerView.LayoutManager layoutManager = rvPager.getLayoutManager();

                    int position = layoutManager.getPosition(snapHelper.findSnapView(layoutManager));
                    if( position == mAdapter.getItemCount()-1 ) {
                        bShowDone           = true;
                        btnSkip.setText(R.string.strDone);
                    }
                    else {
                        bShowDone           = false;
                        btnSkip.setText(R.string.strSkip);
                    }
                }
            }
        });

        btnSkip.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping before the last slide in a normal launch asks the user what to do. Only
                // "don't show next time" records the mode as done; "remind me" leaves it unmarked.
                if( !bShowDone && !bNoALert ) {
                    new AlertDialog.Builder(mContext)
                            .setMessage(getString(R.string.str_tur__show_guide_again))
                            .setPositiveButton(getString(R.string.str_tur__dont_show_next_time), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            markTutorialDoneState(iTutorialMode);
                            // The route tutorial normally leads straight into the route screen,
                            // but not when it was opened from the tutorial list.
                            if( !bNoALert && iTutorialMode == TutorialModeRoute ) {
                                invokeRouteActivity();
                            }
                            finishMe();
                        }
                    })
                            .setNegativeButton(getString(R.string.str_tur_remind_me_next_time), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if( !bNoALert && iTutorialMode == TutorialModeRoute ) {
                                        invokeRouteActivity();
                                    }
                                    finishMe();
                                }
                            })
                    .create()
                    .show();
                }
                else {
                    // Reached on Done, or on any press of Skip when the activity was forced. In
                    // both cases the mode is recorded as done without asking.
                    markTutorialDoneState(iTutorialMode);
                    if( !bNoALert && iTutorialMode == TutorialModeRoute ) {
                        invokeRouteActivity();
                    }
                    finishMe();
                }

            }
        });

    }

    /**
     * Passes the stored workout class to ConnectDeviceActivity, if one was given, and then closes
     * this activity.
     */
    private void finishMe() {
        if( mWorkoutClassName != null ) {
            Intent intent   = new Intent(mContext, ConnectDeviceActivity.class);
            intent.putExtra("EXTRA_NEXT_ACTIVITY", mWorkoutClassName);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * Delivered on the main thread. It marks the route tutorial done and opens the route screen,
     * whichever mode is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTutorialSlideCompletedEvent(TutorialSlideCompletedEvent rEvent) {

        markTutorialDoneState(TutorialModeRoute);
        invokeRouteActivity();
    }

    private void invokeRouteActivity() {
        Intent intent   = new Intent(mContext, MapMyRouteActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * On a tablet this always reports done, so non-forced tutorials never launch there. Otherwise
     * it tests the mode's bit; for example, checking Interval (4) against a stored 9 gives 4 & 9 =
     * 0, which is false.
     */
    public static boolean checkTutorialDoneState(int iMode) {

        if( isTablet(App.getAppContext()) ) {
            return true;
        }
        else {
            SharedPreferences pref      = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE);
            int state                   = pref.getInt(TUTORIAL_MODE_DONE_STATE, 0);

            if( ( iMode & state ) > 0 ) {
                return true;
            }
            else {
                return false;
            }
        }
    }
    /**
     * ORs the mode's bit into the stored mask, so marking a mode twice changes nothing. commit
     * writes the change synchronously.
     */
    public static void markTutorialDoneState(int iMode) {

        SharedPreferences pref          = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE);
        int state                       = pref.getInt(TUTORIAL_MODE_DONE_STATE, 0);

        state                           = state | iMode;
        App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE).edit().putInt(TUTORIAL_MODE_DONE_STATE, state).commit();
    }

    /**
     * Launches when the mode is not yet done or when bForce is set, and forcing also sets
     * FLAG_NO_ALERT. The return value only reflects the done state. For example, forcing an
     * already completed mode opens it but returns false.
     */
    public static boolean showTutorial(Context context, int iMode, String workoutClassName, boolean bForce) {
        boolean bCheckState    = checkTutorialDoneState(iMode);
        if( !bCheckState || bForce ) {
            Intent intent = new Intent(context, TutorialsActivity.class);
            intent.putExtra(TutorialsActivity.FLAG_TUTORIAL_MODE, iMode);
            if( bForce ) {
                intent.putExtra(TutorialsActivity.FLAG_NO_ALERT, true);
            }

            intent.putExtra("EXTRA_NEXT_ACTIVITY", workoutClassName);
            context.startActivity(intent);
        }
        return !bCheckState;
    }

    /**
     * Non-forced variant: it shows the tutorial only if its mode bit is not yet set and the device
     * is not a tablet.
     */
    public static boolean showTutorial(Context context, int iMode, String workoutClassName) {
        return showTutorial(context, iMode, workoutClassName, false);
    }

}
