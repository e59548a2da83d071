/*
 * Lays out a flat list of title/value/unit maps as rows of six tiles, where row n shows entries 6n
 * to 6n+5. Tiles past the end of the data are blanked. The row count is the entry count divided by
 * six, rounded up. setData copies the given maps into the adapter's own list. Tapping any row
 * calls showControlPanel on the owning StreamTrainingActivity.
 */
package com.quaveza.iconsole4th.adapter.streaming;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.streaming.StreamTrainingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoTrainingDataAdapter extends RecyclerView.Adapter<VideoTrainingDataAdapter.ItemViewHolder>
{
    /**
     * Must equal the number of layoutDataPiece views in the holder and the size of pieceList built
     * in onBindViewHolder. Otherwise the loop in updateDataToViewGroups reads past that list.
     */
    static final int PIECE_COUNT = 6;

    private StreamTrainingActivity mContext;
    private RecyclerView mRecyclerView;
    private ArrayList<Map<String, String>> mData;

    public VideoTrainingDataAdapter(StreamTrainingActivity context, RecyclerView rv)
    {
        this.mContext       = context;
        this.mRecyclerView  = rv;
        this.mData          = new ArrayList<>();
    }

    /**
     * Returns the internal list itself, so changes made through it change what rows show.
     */
    public ArrayList<Map<String, String>> getData()
    {
        return mData;
    }

    /**
     * Clears the list and then copies the items in, so later changes to the caller's list do not
     * reach the adapter; null leaves it empty.
     */
    public void setData(ArrayList<Map<String, String>> items)
    {
        mData.clear();
        if (items != null) mData.addAll(items);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stream_training_recycler_view_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoTrainingDataAdapter.ItemViewHolder holder, int position)
    {
        // The order here maps tile index i to data entry offset + i.
        List<ViewGroup> pieceList = new ArrayList<ViewGroup>();
        pieceList.add(holder.layoutDataPiece1);
        pieceList.add(holder.layoutDataPiece2);
        pieceList.add(holder.layoutDataPiece3);
        pieceList.add(holder.layoutDataPiece4);
        pieceList.add(holder.layoutDataPiece5);
        pieceList.add(holder.layoutDataPiece6);
        // Offset is the first entry for this row, e.g. position 2 gives 12, so the tiles show
        // entries 12 to 17.
        updateDataToViewGroups(mData, pieceList, position * VideoTrainingDataAdapter.PIECE_COUNT);

        // Set click listener
        holder.itemView.setOnClickListener(view -> mContext.showControlPanel());
    }

    /**
     * Reads each tile's title, value and unit views by id and fills them from the map keys TITLE,
     * VALUE and UNIT.
     */
    private void updateDataToViewGroups(List<Map<String, String>> data, List<ViewGroup> viewGroupList, int offset)
    {
        for (int i = 0; i < VideoTrainingDataAdapter.PIECE_COUNT; i++)
        {
            ViewGroup layoutDataPiece = viewGroupList.get(i);
            TextView txvTitle = layoutDataPiece.findViewById(R.id.txvTitle);
            TextView txvValue = layoutDataPiece.findViewById(R.id.txvValue);
            TextView txvUnit = layoutDataPiece.findViewById(R.id.txvUnit);

            String title = null, value = null, unit = null;
            // Entries beyond the data leave all three strings null, e.g. with 8 entries row 1
            // fills tiles 0 and 1 and blanks tiles 2 to 5.
            if (data.size() > (i + offset))
            {
                Map<String, String> dataPiece = data.get(i + offset);
                title = dataPiece.get("TITLE");
                value = dataPiece.get("VALUE");
                unit = dataPiece.get("UNIT");
            }

            // A missing key is treated like a missing entry. Setting "" clears text that a
            // recycled row still holds.
            if (title != null)
            {
                txvTitle.setText(title);
            }
            else
            {
                txvTitle.setText("");
            }

            if (value != null)
            {
                txvValue.setText(value);
            }
            else
            {
                txvValue.setText("");
            }

            if (unit != null)
            {
                txvUnit.setText(unit);
            }
            else
            {
                txvUnit.setText("");
            }
        }
    }


    @Override
    public int getItemCount()
    {
        // Ceiling division, so 13 entries give 2 + 1 = 3 rows, 12 give 2, and 0 give none.
        return (mData.size() / PIECE_COUNT) + (mData.size() % PIECE_COUNT == 0 ? 0 : 1);
    }

    /**
     * Video training data item information
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The six tile containers, in the same order pieceList uses when binding.
         */
        final ViewGroup layoutDataPiece1;
        final ViewGroup layoutDataPiece2;
        final ViewGroup layoutDataPiece3;
        final ViewGroup layoutDataPiece4;
        final ViewGroup layoutDataPiece5;
        final ViewGroup layoutDataPiece6;

        ItemViewHolder(View item)
        {
            super(item);
            this.layoutDataPiece1   = item.findViewById(R.id.layoutDataPiece1);
            this.layoutDataPiece2   = item.findViewById(R.id.layoutDataPiece2);
            this.layoutDataPiece3   = item.findViewById(R.id.layoutDataPiece3);
            this.layoutDataPiece4   = item.findViewById(R.id.layoutDataPiece4);
            this.layoutDataPiece5   = item.findViewById(R.id.layoutDataPiece5);
            this.layoutDataPiece6   = item.findViewById(R.id.layoutDataPiece6);

        }
    }
}
