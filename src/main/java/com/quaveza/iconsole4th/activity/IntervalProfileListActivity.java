/*
 * Shows the user's interval workout profiles, fetched from the cloud and filtered to the equipment
 * type of the connected meter, as a swipeable list. onCreate attaches ProfileListAdapter to the
 * RecyclerView while the shared mProfileList is still empty; the asynchronous cloud callback then
 * fills that list and refreshes the adapter. Tapping a closed row opens IntervalWorkoutActivity
 * with that profile, but only while a BLE peripheral is connected. Edit and the add button open
 * IntervalProfileSettingActivity, and each of these navigations finishes this screen.
 * mIntervalProfile holds the profile passed in, which is handed back on cancel unless it has been
 * deleted here.
 */
package com.quaveza.iconsole4th.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.models.IntervalProfileList;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class IntervalProfileListActivity extends BaseActivity {
    private RecyclerView recyclerView;

    private ProfileListAdapter mProfileListAdapter;

    /**
     * Backing data that the adapter and the cloud callback share; it starts empty, so the list
     * shows no rows until the fetch succeeds.
     */
    private ArrayList<IntervalProfileList.IntervalProfile> mProfileList = new ArrayList<>();

    /**
     * Profile received through the "IntervalProfile" extra, or null when none was sent; the cancel
     * button forwards it, and deleting a row with the same interval_id clears it.
     */
    IntervalProfileList.IntervalProfile mIntervalProfile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interval_profile_list);

        recyclerView = findViewById(R.id.recyclerView);

        // The adapter is attached before any data exists, so the later notifyDataSetChanged is
        // what makes rows appear.
        mProfileListAdapter = new ProfileListAdapter();
        recyclerView.setAdapter(mProfileListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mIntervalProfile = (IntervalProfileList.IntervalProfile) getIntent().getSerializableExtra("IntervalProfile");

        // Asynchronous fetch; onError does nothing, so a failed request leaves the list empty with
        // no message to the user.
        CloudControl.getIntervalProfileList(new BSCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                // A null payload leaves the list unchanged.
                if (data == null) return;
                IntervalProfileList intervalProfileList = SharedGson.fromJson(data, IntervalProfileList.class);
                if (intervalProfileList != null) {
                    // Masking with 0xFF keeps only the low eight bits, so the lookup always
                    // receives a value in 0..255.
                    int equType = Const.Equipments.getTypeByMeterID(WorkoutStatus.getInstance().getMeterID() & 0xFF);
                    // Appends to whatever the list already holds; onCreate makes the only request
                    // here, so rows are not duplicated.
                    mProfileList.addAll(intervalProfileList.listByEqType(equType));
                    mProfileListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String data) {

            }
        });

        setupInitActionbar();
    }

    /**
     * Replaces the stock title with a custom bar layout, which requires getSupportActionBar to
     * return an action bar.
     */
    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView title = view.findViewById(R.id.txvTitle);
        ImageButton ibLeft = view.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = view.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = view.findViewById(R.id.ibRight2);

        title.setText(R.string.strPageTitleMyInterval);

        ibLeft.setVisibility(View.VISIBLE);
        ibLeft.setImageResource(R.drawable.ic_cancel);
        // Cancel returns to the workout screen with the original profile, if there was one, only
        // while a peripheral is connected; otherwise it just closes this screen.
        ibLeft.setOnClickListener(v -> {
            if (BLEManager.getInstance().isPeripheralConnected()) {
                Intent intent = new Intent(mContext, IntervalWorkoutActivity.class);
                if (mIntervalProfile != null)
                    intent.putExtra("IntervalProfile", mIntervalProfile);
                mContext.startActivity(intent);
            }
            finish();
        });

        ibRight1.setVisibility(View.VISIBLE);
        ibRight1.setImageResource(R.drawable.icon_navbar_add_white);
        // Opens the settings screen with no extra, so the profile is created from scratch.
        ibRight1.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, IntervalProfileSettingActivity.class);
            mContext.startActivity(intent);
            finish();
        });

        // INVISIBLE rather than GONE keeps the button's space in the bar, so the title stays where
        // the layout puts it.
        ibRight2.setVisibility(View.INVISIBLE);
        ibRight2.setImageResource(R.drawable.icon_navbar_video_filter);
    }

    /**
     * Caches each row's views once so that binding does not repeat the findViewById lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final SwipeLayout swipeLayout;
        final TextView txv1;
        final TextView txv2;
        final TextView txv3;
        final TextView txv4;

        final View btnEdit;
        final View btnDelete;

        ItemViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            txv1 = itemView.findViewById(R.id.txv1);
            txv2 = itemView.findViewById(R.id.txv2);
            txv3 = itemView.findViewById(R.id.txv3);
            txv4 = itemView.findViewById(R.id.txv4);

            btnEdit = itemView.findViewById(R.id.btnEdit);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }

    /**
     * Non-static inner class, because it reads mProfileList and calls the activity's finish,
     * getString and getDrawable.
     */
    class ProfileListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public ProfileListAdapter() {
            super();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_interval_proflie_list_item, parent, false);
            ItemViewHolder mViewHolder = new ItemViewHolder(mView);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            // Holders are recycled, so every bind installs fresh listeners that capture this
            // position's item.
            final IntervalProfileList.IntervalProfile item = mProfileList.get(position);

            // A tap that only closes an open swipe layout must not also start a workout, hence the
            // status check.
            holder.swipeLayout.setOnClickListener(v -> {
                // Only start the workout when the swipe layout is closed
                if (holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                    if (BLEManager.getInstance().isPeripheralConnected()) {
                        Intent intent = new Intent(mContext, IntervalWorkoutActivity.class);
                        intent.putExtra("IntervalProfile", item);
                        mContext.startActivity(intent);
                    }
                    finish();
                }
            });

            //Setup Button Edit
            holder.btnEdit.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, IntervalProfileSettingActivity.class);
                intent.putExtra("IntervalProfile", item);
                mContext.startActivity(intent);
                finish();
            });

            //Setup Button Delete
            holder.btnDelete.setOnClickListener(v -> {
                // The cloud delete has a null callback and the row is removed locally right away,
                // so a server failure goes unnoticed here.
                CloudControl.deleteIntervalProfile(item.interval_id, null);

                mProfileList.remove(item);

                // Matching by interval_id stops cancel from reopening the workout with a profile
                // that has just been deleted.
                if (mIntervalProfile != null && item.interval_id == mIntervalProfile.interval_id)
                    mIntervalProfile = null;

                // The whole list is rebound after the removal, so every row's listeners are
                // rebuilt against the new positions.
                notifyDataSetChanged();
            });

            int equipmentType = item.getEquipmentType();
            //Setup Item Content
            holder.txv1.setText(item.interval_description);
            holder.txv1.setCompoundDrawablesWithIntrinsicBounds(getDrawable(item.getEquipmentIconRes()), null, null, null);
            // The equipment type picks which targets are shown. Case 8 shows speed and incline,
            // both followed by a percent sign. Case 11 shows level with a percent sign and strokes
            // per minute. Cases 4 and 18 show RPM alone, and any other type shows level with a
            // percent sign plus RPM.
            switch (equipmentType) {
                case 8:
                    // In these formats %d%% prints the number followed by a literal percent sign,
                    // so hi_speed 5 is shown as "5%".
                    holder.txv2.setText(String.format("%s: %s x %s %d%% x %s %d%%",
                            getString(R.string.str_high_intensity),
                            UnitUtil.timeString(item.hi_time),
                            getString(R.string.strSpeed),
                            item.hi_speed,
                            getString(R.string.strIncline),
                            item.hi_incline));
                    holder.txv3.setText(String.format("%s: %s x %s %d%% x %s %d%%",
                            getString(R.string.str_rest_time),
                            UnitUtil.timeString(item.rest_time),
                            getString(R.string.strSpeed),
                            item.rest_speed,
                            getString(R.string.strIncline),
                            item.rest_incline));
                    break;
                case 11:
                    holder.txv2.setText(String.format("%s: %s x %s %d%% x %s %d",
                            getString(R.string.str_high_intensity),
                            UnitUtil.timeString(item.hi_time),
                            getString(R.string.strLevel),
                            item.hi_level,
                            getString(R.string.strSpm),
                            item.hi_target_spm));
                    holder.txv3.setText(String.format("%s: %s x %s %d%% x %s %d",
                            getString(R.string.str_rest_time),
                            UnitUtil.timeString(item.rest_time),
                            getString(R.string.strLevel),
                            item.rest_level,
                            getString(R.string.strSpm),
                            item.rest_target_spm));
                    break;
                case 4:
                case 18:
                    // Only the target RPM is printed for these types; level, speed and incline
                    // values are ignored.
                    holder.txv2.setText(String.format("%s: %s x %s %d",
                            getString(R.string.str_high_intensity),
                            UnitUtil.timeString(item.hi_time),
                            getString(R.string.strRpm),
                            item.hi_target_rpm));
                    holder.txv3.setText(String.format("%s: %s x %s %d",
                            getString(R.string.str_rest_time),
                            UnitUtil.timeString(item.rest_time),
                            getString(R.string.strRpm),
                            item.rest_target_rpm));
                    break;
                default:
                    holder.txv2.setText(String.format("%s: %s x %s %d%% x %s %d",
                            getString(R.string.str_high_intensity),
                            UnitUtil.timeString(item.hi_time),
                            getString(R.string.strLevel),
                            item.hi_level,
                            getString(R.string.strRpm),
                            item.hi_target_rpm));
                    holder.txv3.setText(String.format("%s: %s x %s %d%% x %s %d",
                            getString(R.string.str_rest_time),
                            UnitUtil.timeString(item.rest_time),
                            getString(R.string.strLevel),
                            item.rest_level,
                            getString(R.string.strRpm),
                            item.rest_target_rpm));
                    break;
            }
            // The footer line is the same for every equipment type: the cycle count and the
            // formatted total time.
            holder.txv4.setText(String.format("%s: %d   %s: %s",
                    getString(R.string.str_cycles),
                    item.cycles,
                    getString(R.string.strTotalTime),
                    UnitUtil.timeString(item.total_time)));
        }

        @Override
        public int getItemCount() {
            // The null check keeps the count at 0 if the list reference is ever missing, rather
            // than throwing.
            return mProfileList == null ? 0 : mProfileList.size();
        }
    }
}
