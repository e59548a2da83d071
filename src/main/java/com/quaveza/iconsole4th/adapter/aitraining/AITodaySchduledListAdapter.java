/*
 * Shows today's scheduled workouts as a vertical timeline. setSchedule copies the given workouts
 * into the adapter's own list. getView draws each workout with its equipment icon, a title made
 * from the equipment's use word plus the difficulty when one is set, the duration in whole
 * minutes, and a marker image chosen by status. The first and last rows hide their up and down
 * connectors so the timeline has clean ends.
 */
package com.quaveza.iconsole4th.adapter.aitraining;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.def.Const;

import java.util.ArrayList;
import java.util.List;

public class AITodaySchduledListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AIWorkoutGroup.Workout> mScheduled = new ArrayList<>();

    public AITodaySchduledListAdapter(Context context) {
        mContext = context;
    }

    public void setSchedule(List<AIWorkoutGroup.Workout> scheduled){
        // Clearing and then copying means a later change to the caller's list does not reach the
        // adapter.
        mScheduled.clear();
        mScheduled.addAll(scheduled);
    }

    @Override
    public int getCount() {
        return mScheduled.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_aitoday_schedule_list_item, null);
        }
        AIWorkoutGroup.Workout workout = mScheduled.get(position);
        // Views are looked up on every call, because no holder is stored on the row.
        ImageView ivIcon = convertView.findViewById(R.id.ivIcon);
        TextView txvTitle = convertView.findViewById(R.id.txvTitle);
        TextView txvValue = convertView.findViewById(R.id.txvValue);
        ImageView ivCk = convertView.findViewById(R.id.ivCk);
        View vUp = convertView.findViewById(R.id.vUp);
        View vDown = convertView.findViewById(R.id.vDown);
        // The first row hides the up connector and the last row hides the down one, and a one-item
        // schedule hides both. With three items, only the middle row shows both.
        if (position == 0){
            vUp.setVisibility(View.INVISIBLE);
        }else{
            vUp.setVisibility(View.VISIBLE);
        }
        if (position == mScheduled.size() - 1){
            vDown.setVisibility(View.INVISIBLE);
        }else{
            vDown.setVisibility(View.VISIBLE);
        }
        // Status 0 shows the dot image, and any other status shows the check image.
        if (workout.status == 0){
            ivCk.setImageResource(R.drawable.shape_aitoday_dot);
        }else{
            ivCk.setImageResource(R.drawable.connect_ic_correct);
        }
        ivIcon.setImageResource(Const.Equipments.getIconRes(workout.type));
        // When difficulty is null, the title is only the equipment's use word, with no trailing
        // space.
        if (workout.difficulty != null){
            txvTitle.setText(Const.Equipments.getUseWord(workout.type) + " " + Const.Difficulty.getDifficultyString(workout.difficulty));
        }else{
            txvTitle.setText(Const.Equipments.getUseWord(workout.type));
        }
        // Integer division drops partial minutes: 150 seconds is shown as 2, followed by the
        // str_unit_min string.
        txvValue.setText(String.format("%d %s",
                workout.duration_seconds / 60,
                mContext.getString(R.string.str_unit_min))
        );
        convertView.invalidate();
        return convertView;
    }
}
