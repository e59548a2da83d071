/*
 * Binds a list of video groups to RecyclerView rows, each showing the group's total length in
 * whole minutes, its name, its info text and the thumbnail of the group's last video. Every row
 * shares one click listener, which finds the tapped group by its layout position and starts
 * StreamDetailActivity with it. The group is passed as Gson JSON under an extra keyed by
 * StreamVideoGroup's class name. The list held in mVideos is read on every bind, count and click,
 * so whatever list setVideos last stored is what rows and clicks refer to.
 */
package com.quaveza.iconsole4th.adapter.streaming;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.streaming.StreamDetailActivity;
import com.quaveza.iconsole4th.models.StreamVideo;
import com.quaveza.iconsole4th.models.StreamVideoGroup;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoHomeListAdapter extends RecyclerView.Adapter<VideoHomeListAdapter.ItemViewHolder>
{
    /**
     * One Gson instance shared by all adapter instances, used only to serialize the clicked group.
     */
    private static Gson GSON = new Gson();

    private Activity mContext;
    /**
     * Kept so the shared click listener can turn a clicked view back into a list position.
     */
    private RecyclerView mRecyclerView;
    private List<StreamVideoGroup> mVideos;

    public VideoHomeListAdapter(Activity context, RecyclerView rv)
    {
        this.mContext       = context;
        this.mRecyclerView  = rv;
        this.mVideos        = new ArrayList<>();
    }

    public List<StreamVideoGroup> getVideos()
    {
        return mVideos;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * in binds and clicks. It must not be null, since getItemCount calls size() on it.
     */
    public void setVideos(List<StreamVideoGroup> items)
    {
        mVideos = items;
    }

    @Override
    public VideoHomeListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_streaming_video_list_item, parent, false);
        return new VideoHomeListAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoHomeListAdapter.ItemViewHolder holder, int position)
    {
        // Total length is divided by 60 with integer division, so a group of 150 gives "2"
        // followed by the minute unit string.
        StreamVideoGroup video = mVideos.get(position);

        // Click item
        holder.layoutRoot.setOnClickListener(mOnClickListener);

        // Video information
        holder.txvLengthInMin.setText(String.format("%s %s", (video.getTotal_length() / 60), mContext.getString(R.string.str_unit_min)));
        holder.txvVideoTitle.setText(video.getPackage_name());
        holder.txvVideoBrief.setText(video.getPackage_info());

        // Checks for a null or empty video list and a null last element before reading the last
        // video's thumbnail. If any check fails, no load is made, so a recycled row keeps the
        // image it showed before.
        if (video.getVideos() != null && video.getVideos().size() > 0 && video.getVideos().get(video.getVideos().size()-1) != null)
        {
            if (video.getVideos().get(video.getVideos().size()-1).getThumbnail() != null)
            {
                Picasso.with(mContext)
                        .load(video.getVideos().get(video.getVideos().size()-1).getThumbnail())
                        .into(holder.ivVideoPreview);
            }
        }
    }

    /** {@link View.OnClickListener} */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            // The listener is attached to layoutRoot, so this lookup needs that view to be the
            // row's direct child of the RecyclerView.
            int index = mRecyclerView.getChildLayoutPosition(view);
            StreamVideoGroup videoGroup = mVideos.get(index);

            // Start stream detail activity
            String videoJson = GSON.toJson(videoGroup);
            Intent intent = new Intent(mContext, StreamDetailActivity.class);
            // The detail activity has to read this same key and parse the JSON back into a
            // StreamVideoGroup.
            intent.putExtra(StreamVideoGroup.class.getName(), videoJson);
            mContext.startActivity(intent);
        }
    };

    @Override
    public int getItemCount()
    {
        return mVideos.size();
    }

    /**
     * Video list item information
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Row views are looked up once per inflated row and then reused on each bind.
         */
        final View layoutRoot;
        final ImageView ivVideoPreview;
        final TextView txvLengthInMin;
        final TextView txvVideoTitle;
        final TextView txvVideoBrief;

        ItemViewHolder(View item)
        {
            super(item);
            this.layoutRoot         = item.findViewById(R.id.layoutRoot);
            this.ivVideoPreview     = item.findViewById(R.id.ivVideoPreview);
            this.txvVideoTitle      = item.findViewById(R.id.txvVideoTitle);
            this.txvLengthInMin     = item.findViewById(R.id.txvLengthInMin);
            this.txvVideoBrief      = item.findViewById(R.id.txvVideoBrief);
        }
    }
}
