/*
 * Shows the user's workout records in a RecyclerView backed by WorkoutHistoryAdapter, reloading
 * the adapter when the view is created, on pull-to-refresh, and whenever a
 * UserActivityRecordUpdatedEvent arrives while started. Pull-to-refresh chains a token refresh,
 * then a record fetch, then the reload. The delete button drives multi-selection: the first press
 * enables it, and the next asks to delete the selection or cancel. While multi-selection is on,
 * the menu button first needs storage write permission through the dispatcher, then re-uploads
 * selected items before opening the drawer.
 */
package com.quaveza.iconsole4th.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.adapter.WorkoutHistoryAdapter;
import com.quaveza.iconsole4th.events.UserActivityRecordUpdatedEvent;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.util.FetchActivityRecordTask;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.matomo.sdk.extra.TrackHelper;

public class WorkoutHistoryFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rvHistory;

    private RelativeLayout fakeActionBar;
    private TextView txvTitle;
    private ImageButton btnMenu,
            btnDelete,
        btnFilter;


    WorkoutHistoryAdapter mHistoryAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        TrackHelper.track().event("user", "view").name("training_history").with(App.getTracker());


        View view = inflater.inflate(R.layout.fragment_workout_history, container, false);
        rvHistory = (RecyclerView) view.findViewById(R.id.rvHistory);

        fakeActionBar = (RelativeLayout) view.findViewById(R.id.fakeActionBar);
        btnFilter = (ImageButton) view.findViewById(R.id.btnFilter);
        btnDelete = (ImageButton) view.findViewById(R.id.btnDelete);
        txvTitle = (TextView) view.findViewById(R.id.txvTitle);
        btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);

        txvTitle.setText(R.string.pageTitleWorkoutHistory);
        btnMenu.setOnClickListener(this);
        btnDelete.setOnClickListener(this);


        mHistoryAdapter = new WorkoutHistoryAdapter(mContext, rvHistory);
        rvHistory.setAdapter(mHistoryAdapter);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHistoryAdapter.refresh();
        RecyclerRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // If a fetch is already running, the spinner is cleared at once and no second fetch
        // starts.
        refreshLayout.setOnRefreshListener(() -> {
            if (FetchActivityRecordTask.isFetchingRecords()) {
                refreshLayout.setRefreshing(false);
            } else {
                refreshLayout.setRefreshing(true);
                // The token is refreshed before fetching, and the spinner is cleared only in the
                // fetch callback after the adapter reloads.
                FlowControl.getInstance().refreshToken(new SimpleCallback() {
                    @Override
                    public void onCallback() {
                        FlowControl.getInstance().fetchActivityRecord(new SimpleCallback() {
                            @Override
                            public void onCallback() {
                                mHistoryAdapter.refresh();
                                refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                });
            }
        });
        // Makes sure the indicator starts hidden when the view is first shown.
        refreshLayout.setRefreshing(false);
        return view;
    }

    private void initUI() {
        btnMenu.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.btnMenu) {
            // Storage permission is asked for only in multi-selection mode, the only case in which
            // btnMenuPressed re-uploads items.
            if (mHistoryAdapter.isMultiSelectionEnabled())
                WorkoutHistoryFragmentPermissionsDispatcher.btnMenuPressedWithPermissionCheck(this, view);
            else
                btnMenuPressed(view);
        } else if (viewID == R.id.btnDelete) {
            btnDeletePressed(view);
        } else if (viewID == R.id.btnFilter) {
            btnFilterPressed(view);
        }
    }

    /**
     * Public so the dispatcher can call it after a grant; casts the host to DrawerActivity.
     */
    public void btnMenuPressed(View view) {
        if (mHistoryAdapter.isMultiSelectionEnabled())
            mHistoryAdapter.reuploadSelectedItems();
        ((DrawerActivity) getActivity()).openDrawer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher runs the stored menu action only when the request code matches and the
        // permission was granted.
        WorkoutHistoryFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void btnFilterPressed(View view) {

    }

    private void btnDeletePressed(View view) {
        // A first press turns on selection; a press while selection is on confirms: OK deletes the
        // selected items, Cancel just leaves selection mode.
        if (mHistoryAdapter.isMultiSelectionEnabled()) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.strInfo)
                    .setMessage(R.string.msgDeleteWorkouts)
                    .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mHistoryAdapter.deleteSelectedItems();
                        }
                    })
                    .setNegativeButton(R.string.strCancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mHistoryAdapter.disableMultiSelection();
                        }
                    })
                    .create()
                    .show();
        } else {
            mHistoryAdapter.enableMultiSelection();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so updates are delivered only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode keeps the adapter refresh on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserActivityRecordUpdatedEvent(UserActivityRecordUpdatedEvent event) {
        mHistoryAdapter.refresh();
    }
}
