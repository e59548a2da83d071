/*
 * Lays out preset programs in a RecyclerView where each row holds up to six tiles, each showing a
 * program's name and a chart of its strength and incline values. The row at position p shows
 * programs p*6 to p*6+5. Tapping a tile stores that global index as the selection and rebinds
 * every row, so only one tile is highlighted. setPresetPrograms must be called before the list
 * asks for its item count, and neither it nor setbIsTreadmill refreshes the list.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.PresetProgram;
import com.quaveza.iconsole4th.view.ProgramChart;

import java.util.ArrayList;
import java.util.List;

public class ProgramsSettingAdapter extends RecyclerView.Adapter<ProgramsSettingAdapter.ViewHolder> {
    private Context mContext;
    List<PresetProgram> mPresetPrograms;
    /**
     * Global index into mPresetPrograms, not a row position; it defaults to the first program.
     */
    int mSelection = 0;

    boolean bIsTreadmill = false;


    public ProgramsSettingAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setPresetPrograms (List<PresetProgram> programs) {
        mPresetPrograms = programs;
    }

    public int getSelection() {
        return mSelection;
    }

    public void setbIsTreadmill (boolean bIsTreadmill) {
        this.bIsTreadmill = bIsTreadmill;
    }


    @Override
    public ProgramsSettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_programs_setting_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.piece1 = (RelativeLayout) view.findViewById(R.id.piece1);
        viewHolder.piece2 = (RelativeLayout) view.findViewById(R.id.piece2);
        viewHolder.piece3 = (RelativeLayout) view.findViewById(R.id.piece3);
        viewHolder.piece4 = (RelativeLayout) view.findViewById(R.id.piece4);
        viewHolder.piece5 = (RelativeLayout) view.findViewById(R.id.piece5);
        viewHolder.piece6 = (RelativeLayout) view.findViewById(R.id.piece6);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Only pieces found in the layout are used, and indices are assigned in list order, so a
        // missing piece shifts later tiles down one index.
        List<RelativeLayout> pieces = new ArrayList<>();
        if (viewHolder.piece1 != null) pieces.add(viewHolder.piece1);
        if (viewHolder.piece2 != null) pieces.add(viewHolder.piece2);
        if (viewHolder.piece3 != null) pieces.add(viewHolder.piece3);
        if (viewHolder.piece4 != null) pieces.add(viewHolder.piece4);
        if (viewHolder.piece5 != null) pieces.add(viewHolder.piece5);
        if (viewHolder.piece6 != null) pieces.add(viewHolder.piece6);

        for (int i=0; i<pieces.size(); ++i) {

            final RelativeLayout pieceLayout = pieces.get(i);
            // Example: row 2, fourth tile (i=3) gives index 2*6+3 = 15.
            final int index = position*6 + i;

            if (index >= mPresetPrograms.size()) {
                // INVISIBLE rather than GONE keeps the empty tile's space, so a partly filled last
                // row keeps the same grid.
                pieceLayout.setVisibility(View.INVISIBLE);
            } else {
                pieceLayout.setVisibility(View.VISIBLE);
                PresetProgram program = mPresetPrograms.get(index);

                ProgramChart vChart = (ProgramChart) pieceLayout.findViewById(R.id.vChart);
                TextView txvTitle = (TextView) pieceLayout.findViewById(R.id.txvTitle);

                ImageView ivInclineHint = (ImageView) pieceLayout.findViewById(R.id.ivInclineHint);
                ImageView ivSpeedHint = (ImageView) pieceLayout.findViewById(R.id.ivSpeedHint);

                txvTitle.setText(program.getName());

                vChart.setLevels(program.getStrength());
                vChart.setInclines(program.getIncline());
                // Unselected tiles are drawn with the chart's stage count as current state. The
                // selected tile is then overridden to -1.
                vChart.setCurrState(vChart.getStages());
                if (bIsTreadmill)
                    vChart.setShowIncline(true);
                if (mSelection == index) {
                    vChart.setCurrState(-1);
                }
                vChart.invalidate();


                // Hint icons appear only on the selected tile and only for treadmills. They are
                // set GONE on the others, so a recycled tile never keeps them.
                if (bIsTreadmill && mSelection == index) {
                    ivInclineHint.setVisibility(View.VISIBLE);
                    ivSpeedHint.setVisibility(View.VISIBLE);
                } else {
                    ivInclineHint.setVisibility(View.GONE);
                    ivSpeedHint.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind, so it captures this bind's index rather
                // than one from a recycled tile.
                pieceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelection = index;
                        ProgramsSettingAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up so a partial last row still appears: 14 programs give ceil(14/6.0) = 3 rows,
        // the last showing indices 12 and 13.
        return (int) Math.ceil(mPresetPrograms.size() / 6.0);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout piece1;
        public RelativeLayout piece2;
        public RelativeLayout piece3;
        public RelativeLayout piece4;
        public RelativeLayout piece5;
        public RelativeLayout piece6;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
