/*
 * Shows the user's fitness equipment from the Mets settings as a vertical list, followed by one
 * extra row for adding equipment. onCreate builds the action bar and attaches the adapter.
 * onResume requests the settings from FlowControl each time the screen comes back, copies the
 * equipment into mEquipments and refreshes the adapter. The adapter reads mEquipments directly, so
 * that list is the state shared by fetching, display and deletion. Tapping a row opens the details
 * screen with that row's index, tapping the add row opens ConnectDeviceActivity, and a long press
 * offers deletion, which updates both the local list and the settings object before asking
 * FlowControl to save.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.activity.ConnectDeviceActivity;
import com.quaveza.iconsole4th.interfaces.FetchMetsSettingsCallback;
import com.quaveza.iconsole4th.models.MetsSettings;

import java.util.ArrayList;

public class FitnessEquipmentListActivity extends BaseActivity {

    private RecyclerView rvTrainingList;

    /**
     * Created in initView, so onSuccess tests for null before refreshing it.
     */
    EquipmentListAdapter mListAdapter = null;
    /**
     * Holds the last fetched settings object so deletions can edit its equipment list before
     * updateMetsSettings is called.
     */
    MetsSettings mMetsSettings = null;

    /**
     * Backing list for the adapter, filled by copying the fetched equipment, so removing an item
     * here does not touch the settings, which is why the delete handler removes it from both.
     */
    ArrayList<MetsSettings.Equipment> mEquipments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_equipment_list);
        setupInitActionbar();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the list whenever the user returns
        // from the details or add screens.
        FlowControl.getInstance().requestMetsSettings(new FetchMetsSettingsCallback() {
            @Override
            public void onSuccess(MetsSettings metsSettings) {
                // A null result leaves the current list as it is, and onError below does nothing,
                // so a failed fetch keeps whatever is already shown.
                if (metsSettings != null && metsSettings.equipment != null){
                    mMetsSettings = metsSettings;
                    // Clearing and refilling keeps the same list instance the adapter reads,
                    // instead of swapping in a new one.
                    mEquipments.clear();
                    mEquipments.addAll(metsSettings.equipment);

                    if (mListAdapter != null){
                        mListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Replaces the default title with a custom layout where only the left back button shows;
     * INVISIBLE keeps the right buttons' space in the layout.
     */
    private void setupInitActionbar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View customView = inflater.inflate(R.layout.layout_custom_actionbar, null);

        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = customView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = customView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = customView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = customView.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.equipment_list__pagetitle);

        ibLeft.setVisibility(View.VISIBLE);
        ibLeft.setImageResource(R.drawable.ic_arrow_left);
        ibLeft.setOnClickListener((View view) -> {
            finish();
        });
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        rvTrainingList = findViewById(R.id.rvTrainingList);

        mListAdapter = new EquipmentListAdapter();
        rvTrainingList.setAdapter(mListAdapter);

        rvTrainingList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Row types are 1 for equipment and 2 for any position past the end of mEquipments; with 3
     * items getItemCount is 4, positions 0 to 2 are type 1 and position 3 is the type 2 add row.
     */
    class EquipmentListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public EquipmentListAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            if ((mEquipments == null || position >= mEquipments.size())){
                return 2;
            }else{
                return 1;
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_smart_exercise__equipment_list_item, parent, false);
                return new ItemViewHolder(view);
            }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_smart_exercise__equipment_list_item_add, parent, false);
                return new ItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            // Add row: passes the details activity's class name to ConnectDeviceActivity as
            // EXTRA_NEXT_ACTIVITY instead of opening details directly.
            if (mEquipments == null || position >= mEquipments.size()){

                holder.layoutRoot.setOnClickListener((View view) -> {
                    final Intent intent = new Intent(mContext, ConnectDeviceActivity.class);
                    intent.putExtra("EXTRA_NEXT_ACTIVITY", FitnessEquipmentDetailsActivity.class.getName());
                    mContext.startActivity(intent);
                });
            }else{
                MetsSettings.Equipment equipment = mEquipments.get(position);
                holder.layoutRoot.setOnClickListener((View view) -> {
                    final Intent intent = new Intent(mContext, FitnessEquipmentDetailsActivity.class);
                    // The index is captured at bind time and refers to the order of mEquipments,
                    // which matches the fetched settings' equipment order.
                    intent.putExtra("EXTRA_EQUIPMENT_INDEX", position);
                    mContext.startActivity(intent);
                });

                holder.layoutRoot.setOnLongClickListener((View view) -> {
                    new AlertDialog.Builder(mContext)
                            .setMessage("Delete this scheduled exericse?")
                            .setPositiveButton(R.string.strYes, (DialogInterface dialog, int which) -> {
                                dialog.dismiss();

                                // Removal is by object, not by index, so the same equipment object
                                // is removed from both lists.
                                mEquipments.remove(equipment);

                                if (mMetsSettings != null && mMetsSettings.equipment != null){
                                    mMetsSettings.equipment.remove(equipment);
                                    // The change is persisted only when a settings object was
                                    // fetched; otherwise only the on-screen list shrinks.
                                    FlowControl.getInstance().updateMetsSettings();
                                }
                                // A full refresh rebinds every row, so the positions captured in
                                // click listeners match the shortened list.
                                mListAdapter.notifyDataSetChanged();
                            })
                            .setNegativeButton(R.string.str_general_deny, (DialogInterface dialog, int which) -> {
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                    // Returning true consumes the long press so a normal click is not also
                    // delivered.
                    return true;
                });

                holder.txvName.setText(equipment.readableEquipmentName());
                // A null equipment_type shows an empty string, and readableEquipmentType is called
                // only otherwise.
                holder.txvMachineType.setText(equipment.equipment_type == null ? "" : equipment.readableEquipmentType());

            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the add row, so an empty list still shows exactly one row.
            return mEquipments.size() + 1;
        }
    }

    /**
     * Used by both row layouts; binding for the add row touches only layoutRoot.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final View layoutRoot;
        final TextView txvName;
        final TextView txvMachineType;
        ItemViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            txvName = itemView.findViewById(R.id.txvName);
            txvMachineType = itemView.findViewById(R.id.txvMachineType);
        }
    }
}
