/*
 * Shows stored workout history in a RecyclerView, with a summary header at position 0 and one
 * swipeable row per workout below it, so adapter position p maps to workout p-1. refresh loads the
 * rows from the database off the main thread and swaps them in on the main looper. Tapping a row
 * opens the matching summary screen, and swiping a row exposes a per-row delete. Multi-selection
 * keeps a parallel list of Boolean flags indexed like mWorkouts, and enableMultiSelection must run
 * before selections are toggled or deleted because it sizes that list. Deletions remove records
 * from two local tables on a single-thread executor and, when the user has a token, from the cloud
 * by start time.
 */
package com.quaveza.iconsole4th.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.WorkoutPowerSummaryActivity;
import com.quaveza.iconsole4th.activity.WorkoutSummaryActivity;
import com.quaveza.iconsole4th.activity.retrainer.EGravityWorkoutData;
import com.quaveza.iconsole4th.activity.retrainer.summary.EGravityWorkoutSummaryActivity;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.db.WorkoutPOJO;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.models.MetsSettings;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WorkoutHistoryAdapter extends RecyclerSwipeAdapter<WorkoutHistoryAdapter.ItemViewHolder> {

    /**
     * A shared formatter for each row's date and time, in the default locale's medium style.
     */
    private static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Workouts in display order; adapter position p shows index p-1.
     */
    private CopyOnWriteArrayList<WorkoutPOJO> mWorkouts;
    private Activity mContext;
    private RecyclerView mRecyclerView;

    /**
     * One selection flag per workout, at the same index as in mWorkouts.
     */
    private CopyOnWriteArrayList<Boolean> mSelected;
    private boolean mMultiSelection = false;

    public WorkoutHistoryAdapter(Activity context, RecyclerView rv) {
        mContext = context;
        mRecyclerView = rv;
        mWorkouts = new CopyOnWriteArrayList<>();
        mSelected = new CopyOnWriteArrayList<>();
    }

    public boolean isMultiSelectionEnabled() {
        return mMultiSelection;
    }

    /**
     * Starts selection mode with one false flag per current workout, then rebinds so that rows
     * show their select buttons and have swipe turned off.
     */
    public void enableMultiSelection() {
        mMultiSelection = true;
        mSelected.clear();
        for(int i=0; i<mWorkouts.size(); i++)
            mSelected.add(new Boolean(false));
        notifyDataSetChanged();
    }

    /**
     * Clears the flags and rebinds, so the select buttons hide and swipe returns.
     */
    public void disableMultiSelection() {
        mMultiSelection = false;
        mSelected.clear();
        notifyDataSetChanged();
    }

    public void reuploadSelectedItems() {

    }

    public void deleteSelectedItems() {
        ArrayList<Long> ids = new ArrayList<>();
        ArrayList<WorkoutPOJO> workouts = new ArrayList<>();
        // Walks the flags rather than the workouts; the i<mWorkouts.size() check skips flags that
        // lie past the end of the list, for example if the list shrank after selection began.
        for(int i=0; i<mSelected.size(); i++) {
            if(mSelected.get(i) && i<mWorkouts.size()) {
                WorkoutPOJO workout = mWorkouts.get(i);
                ids.add(new Long(workout.getId()));
                workouts.add(workout);
            }
        }

        // Both DAOs get the same id list, so a record is removed from whichever table holds it.
        // The work is queued, so it may finish after this method returns, while the in-memory list
        // below is updated at once.
        RDBDatabase.singleThreadExecute(()->{
            RDBDatabase.instance().activityRecordDAO().deleteActivityRecord(ids);
            RDBDatabase.instance().eGravitDAO().deleteActivityRecord(ids);
        });

        // Cloud copies are identified by start time as a string; the null callback means the
        // outcome is not observed here.
        if(UserProfile.getUserProfile().hasToken()) {
            for (WorkoutPOJO workout : workouts) {
                CloudControl.deleteWorkout(UserProfile.getUserProfile().getBsToekn(), "" + workout.getStartTime(), null);
            }
        }

        // Removes exactly the instances that were collected from mWorkouts above.
        mWorkouts.removeAll(workouts);
        // Leaves selection mode; mSelected keeps its old flags until the next enableMultiSelection
        // clears and refills it.
        mMultiSelection = false;
        notifyDataSetChanged();
    }

    public ArrayList<WorkoutPOJO> getWorkouts() {
        // Returns a snapshot, so changes to the returned list do not reach the adapter.
        return new ArrayList<>(mWorkouts);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = null;
        // Position 0 is the only header, through getItemViewType.
        if(viewType == VIEWTYPE_HEADER) {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_workout_history_header, parent, false);
        } else {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_workout_history_item, parent, false);
        }

        return new ItemViewHolder(item);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // In selection mode, row taps do nothing; selection goes through btnSelect instead.
            if(isMultiSelectionEnabled())
                return;

            // position 0 is the header row
            int pos = mRecyclerView.getChildLayoutPosition(view) - 1;
            WorkoutPOJO workout = mWorkouts.get(pos);

            Intent intent = null;
            // eGravity workouts are looked up by start time and handed to their summary screen as
            // JSON in the intent extra; they bypass FlowControl.
            if(workout.getType()==Const.TrainingMode.EGravity) {
                EGravityWorkoutData record = EGravityWorkoutData.querySingleRecord(workout.getStartTime());
                String jsonString = record.toJson();
                intent = new Intent(mContext, EGravityWorkoutSummaryActivity.class);
                intent.putExtra("EGRAVITY_WORKOUT_DATA_JSON_STRING", jsonString);
                mContext.startActivity(intent);
                return;
            }

            ActivityRecord record = null;
            // A query failure is printed and handled like a missing record, so the tap then does
            // nothing.
            try {
                record = ActivityRecord.querySingleRecord(workout.getStartTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(record==null)
                return;

            // The record is stored in FlowControl before either summary screen is started.
            FlowControl.getInstance().setExistedActivity(record);

            // ConstantPower workouts open the power summary, and every other mode opens the
            // general summary.
            if(workout.getType().intValue() == Const.TrainingMode.ConstantPower) {
                intent = new Intent(mContext, WorkoutPowerSummaryActivity.class);
            } else {
                intent = new Intent(mContext, WorkoutSummaryActivity.class);
            }

            intent.putExtra("REVIEW_MODE", "");
            mContext.startActivity(intent);
        }
    };

    private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            // Consumes every long press without acting on it, so the press is not also delivered
            // as a row click.
            return true;
        }
    };

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The header row only shows totals; it has no swipe, click or selection handling.
        if(position == 0) {
            prepareHeader(holder);
            return;
        }

        final int pos = position - 1;
        final WorkoutPOJO workout = mWorkouts.get(pos);

        // Swipe is disabled during selection, so dragging a row cannot reveal delete while rows
        // are being picked.
        holder.swipeLayout.setSwipeEnabled(!mMultiSelection);
        // The same listeners are shared by every row; the click handler finds its workout from the
        // tapped view's layout position.
        holder.swipeLayout.setOnClickListener(mOnClickListener);
        holder.swipeLayout.setOnLongClickListener(mOnLongClickListener);
        if(mMultiSelection) {
            holder.btnSelect.setVisibility(View.VISIBLE);
            holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag at the pos captured at bind time, then rebinds every row so
                    // the button states are redrawn.
                    WorkoutHistoryAdapter.this.mSelected.set(pos, new Boolean(!WorkoutHistoryAdapter.this.mSelected.get(pos)));
                    WorkoutHistoryAdapter.this.notifyDataSetChanged();
                }
            });
            // Covers rows whose pos lies past the flags list, such as workouts added by refresh
            // after selection began; such a button keeps whatever selected state it already had.
            if(mSelected.size() > pos)
                holder.btnSelect.setSelected(mSelected.get(pos));
        } else
            holder.btnSelect.setVisibility(View.GONE);

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //delete target item, don't forget delete from database
                ArrayList<Long> ids = new ArrayList<>();
                // Deletes a single id through the same two-table path that deleteSelectedItems
                // uses.
                ids.add(new Long(workout.getId()));
                RDBDatabase.singleThreadExecute(()->{
                    RDBDatabase.instance().activityRecordDAO().deleteActivityRecord(ids);
                    RDBDatabase.instance().eGravitDAO().deleteActivityRecord(ids);
                });

                // remove item
                mWorkouts.remove(workout);

                if(UserProfile.getUserProfile().hasToken()) {
                    CloudControl.deleteWorkout(UserProfile.getUserProfile().getBsToekn(), "" + workout.getStartTime(), null);
                }

                // Closes the revealed delete panel before the list is rebound.
                holder.swipeLayout.close();
                notifyDataSetChanged();
            }
        });

        // Start time is read as epoch milliseconds by Date.
        holder.txvDate.setText(dateFormat.format(new Date(workout.getStartTime())));

        // The first matching check sets the label: SmartExercise maps the server equipment name to
        // an id, then come the equipment-kind checks, StreamVideo uses the group id, EGravity has
        // its own label, and anything else is labelled bike.
        if (workout.getType().intValue() == Const.TrainingMode.SmartExercise) {
            int equipmentId = MetsSettings.Equipment.getSmartExerciseEquipmentIdByServerName(workout.getEquipmentType());
            holder.txvWorkoutType.setText(Const.Equipments.getName(equipmentId));
        }  else if(workout.isTreadmill()) {
            holder.txvWorkoutType.setText(mContext.getString(R.string.str_treadmill));
        } else if(workout.isRower()){
            holder.txvWorkoutType.setText(mContext.getString(R.string.str_rower));
        } else if(workout.isSki()) {
            holder.txvWorkoutType.setText(mContext.getString(R.string.str_ski_machine));
        } else if (workout.isLateral()) {
            holder.txvWorkoutType.setText(mContext.getString(R.string.str_lateral));
        } else if (workout.isRollerWhell()) {
            holder.txvWorkoutType.setText(mContext.getString(R.string.str_rwquickstart__ab_roller_wheel));
        } else if (workout.isCurveTreadmill()) {
            holder.txvWorkoutType.setText(mContext.getString(R.string.str_quickstart__curve_treadmill));
        } else if (workout.isManualBikeWithWatt()) {
            holder.txvWorkoutType.setText(R.string.str_manual_dial_bike);
        } else if (workout.isStairClimber()) {
            holder.txvWorkoutType.setText(R.string.str_machine__stairclimber);
        } else if (workout.isStepper()) {
            holder.txvWorkoutType.setText(R.string.str_machine__stepper);
        } else if(workout.getType()==Const.TrainingMode.StreamVideo) {
            holder.txvWorkoutType.setText(Const.Equipments.getName(workout.getGroupId()));
        } else if(workout.getType()==Const.TrainingMode.EGravity) {
            holder.txvWorkoutType.setText(R.string.str_retrainer__egravity);
        } else {
            holder.txvWorkoutType.setText(mContext.getString(R.string.str_bike));
        }

        holder.txvWorkoutMode.setText(Const.TrainingMode.getName(workout.getType()));

        // Ratings 0 and 1 both show Easy, and 2 to 5 map to rising effort; any other value leaves
        // the RPE icon and text as the bound view already had them.
        if(workout.getSelfRating()==1||workout.getSelfRating()==0) {
            holder.ivRPEIcon.setImageResource(R.drawable.selector_rpe_02);
            holder.txvRPE.setText(R.string.strEasy);
        } else if(workout.getSelfRating()==2) {
            holder.ivRPEIcon.setImageResource(R.drawable.selector_rpe_02);
            holder.txvRPE.setText(R.string.strSomewhatEasy);
        } else if(workout.getSelfRating()==3) {
            holder.ivRPEIcon.setImageResource(R.drawable.selector_rpe_02);
            holder.txvRPE.setText(R.string.strSomewhatHard);
        } else if(workout.getSelfRating()==4) {
            holder.ivRPEIcon.setImageResource(R.drawable.selector_rpe_02);
            holder.txvRPE.setText(R.string.strHard);
        } else if(workout.getSelfRating()==5) {
            holder.ivRPEIcon.setImageResource(R.drawable.selector_rpe_02);
            holder.txvRPE.setText(R.string.strExhausted);
        }

        holder.txvDuration.setText(UnitUtil.timeString(workout.getDuration()));
        holder.txvDistance.setText(UnitUtil.distanceString(workout.getTotalDistance()));
        holder.txvCalories.setText(UnitUtil.intString(workout.getTotalCalories()));
    }

    @Override
    public int getItemCount() {
        // The plus one is the header, so an empty history still shows the header with zero totals.
        return mWorkouts.size() + 1;
    }

    public void refresh() {
        // The query runs on a pool thread, and the list swap and notifyDataSetChanged are posted
        // to the main looper; a null result leaves the list empty.
        RDBDatabase.threadPoolExecute(()->{
            List<WorkoutPOJO> workouts = RDBDatabase.instance().activityRecordDAO().fetchAllHistoryData();
            new Handler(Looper.getMainLooper()).post(()->{
                mWorkouts.clear();
                if(workouts!=null)
                    mWorkouts.addAll(workouts);
                notifyDataSetChanged();
            });
        });
    }

    private void prepareHeader(ItemViewHolder holder) {
        // Totals cover every loaded workout; calories are summed as a double and truncated when
        // shown, so 120.6 + 80.6 = 201.2 is displayed as 201.
        double totalCalories = 0;
        int totalDuration = 0;

        for(WorkoutPOJO workout : mWorkouts) {
            totalCalories += workout.getTotalCalories();
            totalDuration += workout.getDuration();
        }

        holder.txvWorkoutValue.setText(UnitUtil.intString(mWorkouts.size()));
        holder.txvCaloriesValue.setText(UnitUtil.intString((int) totalCalories));
        holder.txvDurationValue.setText(UnitUtil.timeString(totalDuration));
    }

    /**
     * One holder type serves both the header and row layouts, and each field is looked up by id in
     * whichever layout was inflated, so code using a holder should touch only the views that exist
     * in its layout.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView ivWorkoutModeIcon;
        public final TextView txvWorkoutMode;
        public final ImageView ivRPEIcon;
        public final TextView txvRPE;
        public final ImageView ivDurationIcon;
        public final TextView txvDuration;
        public final ImageView ivDistanceIcon;
        public final TextView txvDistance;
        public final ImageView ivCaloriesIcon;
        public final TextView txvCalories;
        public final TextView txvWorkoutType;
        public final TextView txvDate;
        public final ImageView btnDelete;
        public final ImageButton btnSelect;
        public final SwipeLayout swipeLayout;

        public final TextView txvDurationValue;
        public final TextView txvCaloriesValue;
        public final TextView txvWorkoutValue;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.ivWorkoutModeIcon = itemView.findViewById(R.id.ivWorkoutModeIcon);
            this.txvWorkoutMode = itemView.findViewById(R.id.txvWorkoutMode);
            this.ivRPEIcon = itemView.findViewById(R.id.ivRPEIcon);
            this.txvRPE = itemView.findViewById(R.id.txvRPE);
            this.ivDurationIcon = itemView.findViewById(R.id.ivDurationIcon);
            this.txvDuration = itemView.findViewById(R.id.txvDuration);
            this.ivDistanceIcon = itemView.findViewById(R.id.ivDistanceIcon);
            this.txvDistance = itemView.findViewById(R.id.txvDistance);
            this.ivCaloriesIcon = itemView.findViewById(R.id.ivCaloriesIcon);
            this.txvCalories = itemView.findViewById(R.id.txvCalories);
            this.txvWorkoutType = itemView.findViewById(R.id.txvWorkoutType);
            this.txvDate = itemView.findViewById(R.id.txvDate);
            this.btnDelete = itemView.findViewById(R.id.btnDelete);
            this.btnSelect = itemView.findViewById(R.id.btnSelect);
            this.swipeLayout = itemView.findViewById(R.id.swipeLayout);

            this.txvDurationValue = itemView.findViewById(R.id.txvDurationValue);
            this.txvCaloriesValue = itemView.findViewById(R.id.txvCaloriesValue);
            this.txvWorkoutValue = itemView.findViewById(R.id.txvWorkoutValue);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0)
            return VIEWTYPE_HEADER;
        return VIEWTYPE_NORMAL;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The header returns 0 because it has no swipe layout, while rows report the swipeLayout
        // id that their holders also bind.
        if(position==0)
            return 0;
        return R.id.swipeLayout;
    }

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder.
     */
    private static final int VIEWTYPE_NORMAL = 0;
    private static final int VIEWTYPE_HEADER = 1;
}
