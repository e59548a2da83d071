/*
 * Lists weekly AI training time slots stored through RDBAITimeSetup in a RecyclerView whose rows
 * swipe open to show a delete button. refreshData reloads the whole list from storage. Tapping a
 * closed row posts an edit event carrying that row's weekday. Delete removes the record from
 * storage and from the list, then posts a deleted event for other screens. Weekdays are numbered
 * from 1, and the weekday minus one is used as an index into the ai_training_weekdays string
 * array; row titles, getAvailableWeekdays and getWeekdayState all depend on that mapping.
 */
package com.quaveza.iconsole4th.adapter.aitraining;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.RDBAITimeSetup;
import com.quaveza.iconsole4th.events.AITimeSetupItemDeletedEvent;
import com.quaveza.iconsole4th.events.AITimeSetupItemEditEvent;
import com.quaveza.iconsole4th.interfaces.ItemClickListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AITimeSetupAdapter extends RecyclerSwipeAdapter<AITimeSetupAdapter.ItemViewHolder> {
    private final static DateFormat dateFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.MEDIUM);
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ArrayList<RDBAITimeSetup> mTimeSetups = new ArrayList<>();
    private ItemClickListener mItemClickListener = null;
    /**
     * Weekday names loaded from the application resources, indexed by weekday minus one everywhere
     * in this adapter.
     */
    final String[] wd_strings = App.getAppContext().getResources().getStringArray(R.array.ai_training_weekdays);

    public AITimeSetupAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        // Data is loaded as soon as the adapter is built, so the first layout already has rows.
        refreshData();
    }

    public void refreshData(){
        // Each refresh replaces every held item with a fresh query result and redraws all rows.
        List<RDBAITimeSetup> timeSetups = RDBAITimeSetup.getAll();
        mTimeSetups.clear();
        mTimeSetups.addAll(timeSetups);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView txvTitle;
        public final TextView txvValue;
        public final ImageView btnDelete;
        public final SwipeLayout swipeLayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            txvTitle = itemView.findViewById(R.id.txvTitle);
            txvValue = itemView.findViewById(R.id.txvValue);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
        }
    }

    /**
     * Returns the names of weekdays that no stored setup uses yet, in array order. With setups on
     * weekdays 1 and 3, the names at indexes 0 and 2 are removed. removeAll matches by string
     * value, so the list of names to remove may hold repeats.
     */
    public String[] getAvailableWeekdays(){
        List<String> wds = Arrays.asList(wd_strings);
        List<String> filtered = new ArrayList<>(wds);
        List<String> toRemove = new ArrayList<>();
        for (RDBAITimeSetup timeSetup : mTimeSetups){
            // A weekday outside 1 to the array length throws IndexOutOfBoundsException here.
            toRemove.add(filtered.get(timeSetup.getWeekday() - 1));
        }
        filtered.removeAll(toRemove);
        return filtered.toArray(new String[0]);
    }

    /**
     * Builds seven flags where flag i is true when some setup has weekday i + 1. Setups on
     * weekdays 2 and 7 give true at indexes 1 and 6.
     */
    public List<Boolean> getWeekdayState(){
        List<Boolean> stateList = new ArrayList<>();
        for (int i = 0; i < 7; i++){
            stateList.add(false);
        }
        for (RDBAITimeSetup timeSetup : mTimeSetups){
            stateList.set(timeSetup.getWeekday() - 1, true);
        }
        return stateList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_aitimesetup_list_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final RDBAITimeSetup timeSetup = mTimeSetups.get(position);
        // Swipe is enabled again on every bind because holders are recycled between rows.
        holder.swipeLayout.setSwipeEnabled(true);
        holder.swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof SwipeLayout) {
                    // A tap on a row that is open or half open is ignored, so tapping to close a
                    // swiped row does not also start editing.
                    if (((SwipeLayout) v).getOpenStatus() != SwipeLayout.Status.Close) {
                        return;
                    }
                    EventBus.getDefault().post(new AITimeSetupItemEditEvent(timeSetup.getWeekday()));
                }
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is re-read by id before it is deleted. If it is already gone from
                // storage, the list item stays in place, but the row is still closed and redrawn
                // and the event is still posted.
                RDBAITimeSetup _timeSetup = RDBAITimeSetup.getTimeSetup(timeSetup.getId());
                if (_timeSetup != null){
                    RDBAITimeSetup.deleteTimeSetup(_timeSetup);
                    mTimeSetups.remove(timeSetup);
                }
                // Closing the swipe before the redraw keeps a reused holder from appearing open on
                // another row.
                holder.swipeLayout.close();
                // A full redraw rebinds every row, which also renews the item each row's listeners
                // captured.
                notifyDataSetChanged();
                EventBus.getDefault().post(new AITimeSetupItemDeletedEvent());
            }
        });
        holder.txvTitle.setText(wd_strings[timeSetup.getWeekday() - 1]);
        // Shows the slot as "start - end" using the setup's readable start and end times.
        holder.txvValue.setText(String.format("%s - %s", timeSetup.getReadableTimeslotStart(), timeSetup.getReadableTimeslotEnd()));
    }

    @Override
    public int getItemCount() {
        return mTimeSetups.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        if (position == 0)
            return 0;
        else
            return R.id.swipeLayout;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            int itemPosition =  mRecyclerView.getChildLayoutPosition(v);
            RDBAITimeSetup timeSetup = mTimeSetups.get(itemPosition);
        }
    };
}
