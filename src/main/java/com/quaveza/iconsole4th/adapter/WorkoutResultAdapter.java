/*
 * Binds four parallel lists (icon resource ids, titles, values and units) to result list rows by
 * position. The row count comes from the titles, so the other three lists must be at least as
 * long. Subclasses change only the inflated layout by overriding getLayoutResourdeID, which
 * getView calls whenever there is no recycled view to reuse.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.iconsole4th.R;

import java.util.List;

public class WorkoutResultAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mTitles;
    private List<Number> mIcons;
    private List<String> mValues;
    private List<String> mUnits;

    public WorkoutResultAdapter(Context context, List<Number> icons, List<String> titles, List<String> values, List<String> units) {
        this.mContext = context;
        this.mTitles = titles;
        this.mIcons = icons;
        this.mValues = values;
        this.mUnits = units;
    }

    @Override
    public int getCount() {
        // Titles define the row count; if any other list is shorter, binding that row throws an
        // index error.
        return mTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getLayoutResourdeID(){
        return R.layout.layout_workout_result_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, and each bind rewrites all four views, so no data from an
        // earlier row remains.
        if(null == convertView) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(getLayoutResourdeID(), null);
        }
        ImageView ivIcon = convertView.findViewById(R.id.ivIcon);
        TextView txvTitle = convertView.findViewById(R.id.txvTitle);
        TextView txvValue = convertView.findViewById(R.id.txvValue);
        TextView txvUnit = convertView.findViewById(R.id.txvUnit);

        // An icon id of 0 hides the icon with GONE, so it takes no space and the title moves over.
        if(mIcons.get(position).intValue() != 0){
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        ivIcon.setImageResource(mIcons.get(position).intValue());
        txvTitle.setText(mTitles.get(position));
        txvValue.setText(mValues.get(position));
        txvUnit.setText(mUnits.get(position));
        return convertView;
    }
}
