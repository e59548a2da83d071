/*
 * Shows an AIWorkoutGroup as an expandable list. Each workout in ai_workouts becomes a group
 * header, and each entry of its preparedSummary becomes a child row with a title, a value and a
 * unit. setWorkoutGroup swaps in the data and refreshes the list; until then getGroupCount reports
 * zero, so no rows are requested. Headers turn workout.status into a warning label or an expand
 * arrow and tint a dot with the equipment's color. Child rows hide their top or bottom connector
 * at the ends so the connectors read as one line.
 */
package com.quaveza.iconsole4th.adapter.aitraining;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.def.Const;

public class AISummaryAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    // Data to display
    private AIWorkoutGroup mWorkoutGroup = null;

    public AISummaryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole data set at once. Passing null empties the list, because getGroupCount
     * then returns 0.
     */
    public void setWorkoutGroup(AIWorkoutGroup workoutGroup){
        mWorkoutGroup = workoutGroup;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        if (mWorkoutGroup == null){
            return 0;
        }else {
            return mWorkoutGroup.ai_workouts.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A workout with no preparedSummary reports zero children, so expanding it shows no rows.
        if (mWorkoutGroup.ai_workouts.get(groupPosition).preparedSummary != null){
            return mWorkoutGroup.ai_workouts.get(groupPosition).preparedSummary.size();
        }else{
            return 0;
        }
    }

    @Override
    public AIWorkoutGroup.Workout getGroup(int groupPosition) {
        return mWorkoutGroup.ai_workouts.get(groupPosition);
    }

    @Override
    public AIWorkoutGroup.SummaryData getChild(int groupPosition, int childPosition) {
        return mWorkoutGroup.ai_workouts.get(groupPosition).preparedSummary.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not rely on
        // ids staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup;
        // On first inflation the child views are looked up once and cached in the view's tag. A
        // recycled header reuses that holder and skips the lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_aisummary__listview_group_item, parent, false);
            viewHolderGroup = new ViewHolderGroup();
            viewHolderGroup.txvTitle = convertView.findViewById(R.id.txvTitle);
            viewHolderGroup.txvWarn = convertView.findViewById(R.id.txvWarn);
            viewHolderGroup.ivIndicator = convertView.findViewById(R.id.ivIndicator);
            viewHolderGroup.vDot = convertView.findViewById(R.id.vDot);
            viewHolderGroup.vBottom = convertView.findViewById(R.id.vBottom);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }
        AIWorkoutGroup.Workout workout = mWorkoutGroup.ai_workouts.get(groupPosition);
        //Status mapping
        if (workout.status == 0){
            // Status 0 shows "Not Started" and status 2 shows "Aborted", each with no indicator
            // image. Status 1 is set in the expansion branch below.
            viewHolderGroup.ivIndicator.setImageDrawable(null);
            viewHolderGroup.txvWarn.setVisibility(View.VISIBLE);
            viewHolderGroup.txvWarn.setText("Not Started");
        }else if (workout.status == 2){
            viewHolderGroup.ivIndicator.setImageDrawable(null);
            viewHolderGroup.txvWarn.setVisibility(View.VISIBLE);
            viewHolderGroup.txvWarn.setText("Aborted");
        }
        // An expanded header hides the bottom view and a collapsed one shows it. Only status 1
        // gets an arrow (down when expanded, right when collapsed) and has its warning text
        // hidden, so a recycled header that last showed "Not Started" loses that label.
        if (isExpanded){
            viewHolderGroup.vBottom.setVisibility(View.INVISIBLE);
            if (workout.status == 1) {
                viewHolderGroup.ivIndicator.setImageResource(R.drawable.ai_training_arrow_down);
                viewHolderGroup.txvWarn.setVisibility(View.INVISIBLE);
            }
        }else{
            viewHolderGroup.vBottom.setVisibility(View.VISIBLE);
            if (workout.status == 1) {
                viewHolderGroup.ivIndicator.setImageResource(R.drawable.ai_training_arrow_right);
                viewHolderGroup.txvWarn.setVisibility(View.INVISIBLE);
            }
        }
        viewHolderGroup.txvTitle.setText(Const.Equipments.getNameRes(workout.type));

        // mutate gives this view its own copy of the background's drawable state. Without it,
        // recoloring one dot could recolor every view that shares the same drawable resource.
        Drawable drawable = viewHolderGroup.vDot.getBackground();
        if (drawable != null){
            drawable = drawable.mutate();
        }
        // The dot's background can be a shape, gradient or plain color drawable, and each type
        // sets its color a different way. Any other drawable type keeps its color.
        if (drawable instanceof ShapeDrawable){
            ((ShapeDrawable)drawable).getPaint().setColor(Const.Equipments.getColor(workout.type));
        }else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(Const.Equipments.getColor(workout.type));
        }else if (drawable instanceof ColorDrawable){
            ((ColorDrawable) drawable).setColor(Const.Equipments.getColor(workout.type));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolderItem;
        // Child rows use the same holder caching as group headers, stored in their own
        // ViewHolderItem.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_aisummary__listview_item, parent, false);
            viewHolderItem = new ViewHolderItem();
            viewHolderItem.vUp = convertView.findViewById(R.id.vUp);
            viewHolderItem.vDown = convertView.findViewById(R.id.vDown);
            viewHolderItem.txvTitle = convertView.findViewById(R.id.txvTitle);
            viewHolderItem.txvValue = convertView.findViewById(R.id.txvValue);
            viewHolderItem.txvUnit = convertView.findViewById(R.id.txvUnit);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }
        AIWorkoutGroup.Workout workout = mWorkoutGroup.ai_workouts.get(groupPosition);
        AIWorkoutGroup.SummaryData row = workout.preparedSummary.get(childPosition);

        // The first child hides its up connector and the last hides its down one, and a single
        // child hides both. With three rows, row 0 shows only down, row 1 shows both, and row 2
        // shows only up.
        if(childPosition == 0){
            viewHolderItem.vUp.setVisibility(View.INVISIBLE);
        }else{
            viewHolderItem.vUp.setVisibility(View.VISIBLE);
        }

        if (childPosition == workout.preparedSummary.size() - 1 ){
            viewHolderItem.vDown.setVisibility(View.INVISIBLE);
        }else{
            viewHolderItem.vDown.setVisibility(View.VISIBLE);
        }

        viewHolderItem.txvTitle.setText(row.title);
        viewHolderItem.txvValue.setText(row.value);
        viewHolderItem.txvUnit.setText(row.unit);
        return convertView;
    }

    /**
     * Caches the header's views so getGroupView avoids repeated findViewById calls on recycled
     * headers.
     */
    private static class ViewHolderGroup{
        private TextView txvWarn;
        private TextView txvTitle;
        private ImageView ivIndicator;
        private View vDot;
        private View vBottom;
    }

    private static class ViewHolderItem{
        private View vUp;
        private View vDown;
        private TextView txvTitle;
        private TextView txvValue;
        private TextView txvUnit;
    }
}
