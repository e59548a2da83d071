/*
 * Binds a list of single videos to the same row layout used for video groups, showing each video's
 * name, its length in whole minutes and its thumbnail. On a tap, the clicked video is wrapped in a
 * new one-video StreamVideoGroup. That group goes to StreamDetailActivity as Gson JSON under the
 * same extra key the group list uses, so the detail screen always receives a group. The row
 * position is resolved through the RecyclerView because one listener instance serves every row.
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
import java.util.Arrays;
import java.util.List;

public class VideoListListAdapter extends RecyclerView.Adapter<VideoListListAdapter.ItemViewHolder>
{
    private static Gson GSON = new Gson();

    private Activity mContext;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by reference in setVideos and read directly by binding, counting and clicks; a null
     * list here makes getItemCount throw.
     */
    private List<StreamVideo> mVideos;

    public VideoListListAdapter(Activity context, RecyclerView rv)
    {
        this.mContext       = context;
        this.mRecyclerView  = rv;
        this.mVideos        = new ArrayList<>();
    }

    public List<StreamVideo> getVideos()
    {
        return mVideos;
    }

    public void setVideos(List<StreamVideo> items)
    {
        mVideos = items;
    }

    @Override
    public VideoListListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_streaming_video_list_item, parent, false);
        return new VideoListListAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoListListAdapter.ItemViewHolder holder, int position)
    {
        // Length is in seconds divided by 60 with integer division, e.g. 359 gives "5" followed by
        // the minute unit string.
        StreamVideo video = mVideos.get(position);

        // Click item
        holder.layoutRoot.setOnClickListener(mOnClickListener);

        // Video information
        holder.txvLengthInMin.setText(String.format("%s %s", (video.getLength() / 60), mContext.getString(R.string.str_unit_min)));
        holder.txvVideoTitle.setText(video.getName());
        // The brief line receives the same minute text as the length line.
        holder.txvVideoBrief.setText(String.format("%s %s", (video.getLength() / 60), mContext.getString(R.string.str_unit_min)));

        // There is no else branch, so a recycled row whose video has no thumbnail keeps the
        // earlier image.
        if (video.getThumbnail() != null)
        {
            Picasso.with(mContext).load(video.getThumbnail()).into(holder.ivVideoPreview);
        }
    }

    /** {@link View.OnClickListener} */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            // Needs the clicked layoutRoot to be the row's direct child of the RecyclerView to
            // resolve a position.
            int index = mRecyclerView.getChildLayoutPosition(view);
            StreamVideo video = mVideos.get(index);

            // Parsing video to video group
            StreamVideoGroup videoGroup = new StreamVideoGroup();
            // Both package name and package info take the video's name. The group's totals come
            // from this one video's length and calories.
            videoGroup.setPackage_name(video.getName());
            videoGroup.setGroups(video.getGroup());
            videoGroup.setPackage_info(video.getName());
            videoGroup.setTotal_length(video.getLength());
            videoGroup.setTotal_cal(video.getCalories());
            // Arrays.asList gives a fixed-size list holding just this video.
            videoGroup.setVideos(Arrays.asList(video));
            // Every group built here gets the package id -1.
            videoGroup.setPackage_id(-1);

            // Start stream detail activity
            String videoJson = GSON.toJson(videoGroup);
            Intent intent = new Intent(mContext, StreamDetailActivity.class);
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
