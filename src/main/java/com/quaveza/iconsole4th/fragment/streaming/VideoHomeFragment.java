/*
 * Shows streaming videos grouped into a vertical list, with three labels the user can highlight
 * one at a time. onCreateView inflates the layout and attaches the adapter to the RecyclerView. It
 * then gives the three labels one shared click listener and starts fetchVideos, which asks
 * CloudControl for the video groups using the stored user token. On success the JSON is parsed
 * with Gson into StreamVideoGroups and passed to the adapter; on error the returned status is
 * shown as a toast. The label listener changes only each label's look and does not change the list
 * contents.
 */
package com.quaveza.iconsole4th.fragment.streaming;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.streaming.VideoHomeListAdapter;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.models.StreamVideoGroups;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class VideoHomeFragment extends StreamBaseFragment {

    private ScrollView svFilterPanel;
    private RecyclerView rvVideoList;
    private TextView txvPickedForYou;
    private TextView txvMostPopular;
    private TextView txvMyFavorite;
    private StreamVideoGroups mVideoGroups;
    VideoHomeListAdapter mVideoHomeListAdapter = null;

    public VideoHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_home, container, false);

        svFilterPanel = (ScrollView)rootView.findViewById(R.id.svFilterPanel);
        rvVideoList = (RecyclerView)rootView.findViewById(R.id.rvVideoList);
        txvPickedForYou = (TextView)rootView.findViewById(R.id.txvPickedForYou);
        txvMostPopular = (TextView)rootView.findViewById(R.id.txvMostPopular);
        txvMyFavorite = (TextView)rootView.findViewById(R.id.txvMyFavorite);

        // The adapter is created and attached before fetchVideos runs, so the success callback
        // always finds a non-null adapter to fill.
        mVideoHomeListAdapter = new VideoHomeListAdapter(mContext, rvVideoList);
        rvVideoList.setAdapter(mVideoHomeListAdapter);
        rvVideoList.setLayoutManager(new LinearLayoutManager(getActivity()));

        txvPickedForYou.setOnClickListener(mOnClickListener);
        txvMostPopular.setOnClickListener(mOnClickListener);
        txvMyFavorite.setOnClickListener(mOnClickListener);

        fetchVideos();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * All three labels are first reset to unselected black and then only the clicked one is made
     * selected and white, so after any click exactly one label stands out. The cast is sound
     * because this listener is attached only to the three TextViews.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            txvPickedForYou.setSelected(false);
            txvMostPopular.setSelected(false);
            txvMyFavorite.setSelected(false);
            txvPickedForYou.setTextColor(Color.BLACK);
            txvMostPopular.setTextColor(Color.BLACK);
            txvMyFavorite.setTextColor(Color.BLACK);

            TextView txvTarget = (TextView)view;
            txvTarget.setSelected(true);
            txvTarget.setTextColor(Color.WHITE);
        }
    };



    void fetchVideos() {
        // The request is asynchronous; this method returns at once and the list stays empty until
        // onSuccess runs.
        CloudControl.getVideoGroups(UserProfile.getUserProfile().getBsToekn(), new BSCallback() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                if (jsonElement != null) {

                    StreamVideoGroups streamVideoGroups = null;
                    // A parse failure is caught and logged, leaving streamVideoGroups null, so a
                    // bad response keeps the current list instead of crashing.
                    try {
                        Gson gson = new Gson();
                        streamVideoGroups = gson.fromJson(jsonElement, StreamVideoGroups.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A response without video_groups is ignored as well, so the adapter only ever
                    // receives a non-null group list.
                    if (streamVideoGroups != null && streamVideoGroups.getVideo_groups() != null) {
                        mVideoGroups = streamVideoGroups;
                        mVideoHomeListAdapter.setVideos(streamVideoGroups.getVideo_groups());
                        // The whole list is redrawn because the entire set of groups has just been
                        // replaced.
                        mVideoHomeListAdapter.notifyDataSetChanged();
                    }
                }
            }



            @Override
            public void onError(String status) {
                // The server's status text is shown to the user as it arrives.
                Toast.makeText(mContext, status, Toast.LENGTH_LONG).show();
            }

        });
    }
}
