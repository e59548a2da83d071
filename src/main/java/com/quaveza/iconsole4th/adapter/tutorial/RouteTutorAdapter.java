/*
 * Shows a fixed five-step route tutorial in a RecyclerView. The view type equals the position, so
 * each step inflates its own layout and its holders are recycled only for that step. The layouts
 * are static, so binding does nothing.
 */
package com.quaveza.iconsole4th.adapter.tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.R;

public class RouteTutorAdapter extends RecyclerView.Adapter<RouteTutorAdapter.ViewHolder> {
    private Context mContext;

    public RouteTutorAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;

        // getItemViewType returns the position and getItemCount is 5, so only types 0 to 4 occur.
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_route_item0, viewGroup, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_route_item1, viewGroup, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_route_item2, viewGroup, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_route_item3, viewGroup, false);
        } else if (viewType == 4) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_route_item4, viewGroup, false);
        }

        return new ViewHolder(view);
    }

    /**
     * The layouts carry all their content, so there is nothing to fill in per position.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed and matches the five item layouts.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per position keeps one step's holder from being reused for another step.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

    }

}
