/*
 * Lists streaming videos filtered by tags that the user picks in a dialog. onCreateView sets up
 * the list and calls fetchTags. fetchTags loads the tag catalogue (group name to tag name to tag
 * value) and only after that succeeds calls fetchVideos, because prepareTags reads mVideoTags.
 * onResume shows an action-bar button that opens showFilterPanel, which builds one chip per tag
 * from mVideoTags. The chips, the Reset button and prepareTags all share mSelectedTags. Done
 * closes the dialog, empties the list and fetches again with the chosen tags.
 */
package com.quaveza.iconsole4th.fragment.streaming;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.streaming.VideoListListAdapter;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.models.StreamVideos;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class VideoListFragment extends StreamBaseFragment {

    private RecyclerView rvVideoList;
    /**
     * Selected tag names, keyed by the chip's text; only the presence of a key matters, as every
     * stored value is true. Names are matched without regard to group, so one name used in two
     * groups selects it in both.
     */
    HashMap<String, Boolean> mSelectedTags = new HashMap<>();
    /**
     * Stays null until fetchTags succeeds; showFilterPanel returns early while it is null.
     */
    HashMap<String, Object> mVideoTags = null;
    StreamVideos mStreamVideos = null;
    VideoListListAdapter mVideoListListAdapter = null;

    public VideoListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);

        rvVideoList = (RecyclerView)rootView.findViewById(R.id.rvVideoList);

        mVideoListListAdapter = new VideoListListAdapter(mContext, rvVideoList);
        rvVideoList.setAdapter(mVideoListListAdapter);
        rvVideoList.setLayoutManager(new LinearLayoutManager(getActivity()));

        fetchTags();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // setup top-right button
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        ImageButton imageButtonRight = (ImageButton)activity.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1);
        imageButtonRight.setVisibility(View.VISIBLE);
        imageButtonRight.setImageResource(R.drawable.video_filter);

        imageButtonRight.setOnClickListener(view -> showFilterPanel());
    }

    /**
     * Toggles the chip and keeps mSelectedTags in step, using the visible text as the key.
     */
    View.OnClickListener mTagItemOnClickListener = (view -> {
        TextView txv = (TextView)view;
        txv.setSelected(!txv.isSelected());
        String tag = txv.getText().toString();
        if (txv.isSelected()) {
            mSelectedTags.put(tag, true);
        } else {
            mSelectedTags.remove(tag);
        }

    });

    void fetchTags() {
        CloudControl.getVideoTags(UserProfile.getUserProfile().getBsToekn(), new BSCallback() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                if (jsonElement != null) {

                    HashMap<String, Object> video_tags = null;
                    try {
                        // The type token makes Gson build a map of group name to a map of tag name
                        // to value; prepareTags and showFilterPanel later cast each group back to
                        // HashMap.
                        Type listType = new TypeToken<HashMap<String, HashMap<String, Object>>>(){}.getType();
                        Gson gson = new Gson();
                        video_tags = gson.fromJson(jsonElement, listType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (video_tags != null) {
                        mVideoTags = video_tags;
                        // Videos are fetched only once the catalogue is stored, since prepareTags
                        // dereferences mVideoTags.
                        fetchVideos();
                    }
                }
            }


            @Override
            public void onError(String status) {
                Toast.makeText(mContext, status, Toast.LENGTH_LONG).show();
            }

        });
    }

    void fetchVideos() {

        // The request body reflects whatever is in mSelectedTags at the moment of the call.
        HashMap<String, Object> fetchTags = prepareTags();
        CloudControl.getVideoByTags(UserProfile.getUserProfile().getBsToekn(), fetchTags, new BSCallback() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                if (jsonElement != null) {

                    StreamVideos streamVideos = null;
                    try {
                        Gson gson = new Gson();
                        streamVideos = gson.fromJson(jsonElement, StreamVideos.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (streamVideos != null && streamVideos.getVideos() != null) {
                        mStreamVideos = streamVideos;
                        mVideoListListAdapter.setVideos(streamVideos.getVideos());
                        mVideoListListAdapter.notifyDataSetChanged();
                        // Jumps back to the top so that a new filter result starts at its first
                        // item; this is skipped for an empty result.
                        if (streamVideos.getVideos().size() > 0) {
                            rvVideoList.scrollToPosition(0);
                        }
                    }
                }
            }


            @Override
            public void onError(String status) {
                Toast.makeText(mContext, status, Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Turns selected tag names into their values, per group. Example: mVideoTags {type:{Yoga:1,
     * HIIT:2}, level:{Easy:3}} with Yoga selected gives {type:[1]}. With nothing selected it gives
     * {type:[1,2], level:[3]}. The order of values follows HashMap iteration, not the order the
     * user chose.
     */
    HashMap<String, Object> prepareTags() {
        HashMap<String, Object> allItemsTags = new HashMap<>();
        HashMap<String, Object> selectedItemsTags = new HashMap<>();

        Iterator<String> iterGroup = Objects.requireNonNull(mVideoTags.keySet()).iterator();
        while (iterGroup.hasNext()) {
            String group = iterGroup.next();
            HashMap<String, Object> tagsOfGroup = (HashMap<String, Object>)mVideoTags.get(group);
            ArrayList<Object> tags = new ArrayList<>();
            ArrayList<Object> allTags = new ArrayList<>();
            Iterator<String> iterItem = Objects.requireNonNull(tagsOfGroup.keySet()).iterator();
            while (iterItem.hasNext()) {
                String orgString = iterItem.next();
                if(mSelectedTags.containsKey(orgString)) {
                    tags.add(tagsOfGroup.get(orgString));
                }
                allTags.add(tagsOfGroup.get(orgString));
            }
            // Once anything is selected, groups with no selected tag are left out of the request
            // entirely.
            if (tags.size() > 0) {
                selectedItemsTags.put(group, tags);
            }
            // The full list is built for every group, so the result is ready if nothing turns out
            // to be selected.
            allItemsTags.put(group, allTags);
        }

        // if no selected items, return all items
        if (selectedItemsTags.size() == 0) {
            return allItemsTags;
        } else {
            // return selected items
            return selectedItemsTags;
        }
    }

    /**
     * A new dialog and new chips are built on every open; chip states come back from
     * mSelectedTags, not from earlier views.
     */
    void showFilterPanel() {
        if (mVideoTags == null)
            return;

        Dialog dialog = new Dialog(mContext, R.style.StreamVideoFilterDialog);
        dialog.setContentView(R.layout.layout_dialog_stream_video_filter);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        applyThemeToStatusBar(dialog.getWindow());

        LinearLayout layoutRoot = dialog.findViewById(R.id.layoutRoot);
        Button btnReset = dialog.findViewById(R.id.btnReset);
        Button btnDone = dialog.findViewById(R.id.btnDone);

        FlexboxLayout layoutType = dialog.findViewById(R.id.layoutType);
        FlexboxLayout layoutEquipment = dialog.findViewById(R.id.layoutEquipment);
        FlexboxLayout layoutTime = dialog.findViewById(R.id.layoutTime);
        FlexboxLayout layoutLevel = dialog.findViewById(R.id.layoutLevel);
        FlexboxLayout layoutCoach = dialog.findViewById(R.id.layoutCoach);
        FlexboxLayout layoutBrand = dialog.findViewById(R.id.layoutBrand);

        // Reset clears both the chips and the map but does not refetch; the list changes only when
        // Done is pressed.
        btnReset.setOnClickListener(view -> {
            resetAllTagItem(layoutRoot);
            mSelectedTags.clear();
        });

        btnDone.setOnClickListener(view -> {
            dialog.dismiss();
            // Empties the adapter's data before the new request, so old results are not kept
            // alongside new ones.
            mVideoListListAdapter.setVideos(new ArrayList<>());
            fetchVideos();
        });

        btnDone.setTextColor(Color.parseColor(LogoUtil.getThemeColor()));

        // Groups are read by fixed key names; a group missing from the catalogue yields null and
        // fillTagGroup skips it. Groups under other keys get no chips but still go into
        // prepareTags' request.
        HashMap<String, Object> types = (HashMap<String, Object>)mVideoTags.get("type");
        HashMap<String, Object> equipments = (HashMap<String, Object>)mVideoTags.get("equipment");
        HashMap<String, Object> times = (HashMap<String, Object>)mVideoTags.get("time");
        HashMap<String, Object> levels = (HashMap<String, Object>)mVideoTags.get("level");
        HashMap<String, Object> coaches = (HashMap<String, Object>)mVideoTags.get("coach");
        HashMap<String, Object> brands = (HashMap<String, Object>)mVideoTags.get("brand");


        fillTagGroup(types, layoutType);
        fillTagGroup(equipments, layoutEquipment);
        fillTagGroup(times, layoutTime);
        fillTagGroup(levels, layoutLevel);
        fillTagGroup(coaches, layoutCoach);
        fillTagGroup(brands, layoutBrand);

        dialog.show();
    }

    void fillTagGroup(HashMap<String, Object>tags, ViewGroup vg) {
        if (tags == null || vg == null)
            return;

        // Android picks the first state entry that matches, so any unselected chip uses the
        // secondary color even when pressed or checked; only selected chips use the text color.
        ColorStateList csl = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected},
                new int[] {android.R.attr.state_checked},
                new int[] {android.R.attr.state_pressed}
        },
                new int[]{
                        Color.parseColor(LogoUtil.getThemeSecondaryColor()),
                        Color.parseColor(LogoUtil.getThemeTextColor()),
                        Color.parseColor(LogoUtil.getThemeTextColor()),
                        Color.parseColor(LogoUtil.getThemeTextColor())
                });

        Iterator<String> iter = Objects.requireNonNull(tags.keySet()).iterator();
        while(iter.hasNext()) {
            String tag = iter.next();
            // Inflated without a parent and then added to vg below.
            View view = getLayoutInflater().inflate(R.layout.layout_stream_video_filter_tag_item, null );
            TextView txv = (TextView)view.findViewById(R.id.txvTitle);
            txv.setText(tag);
            // Restores a selection made in an earlier opening of the panel.
            txv.setSelected(mSelectedTags.containsKey(tag));
            txv.setOnClickListener(mTagItemOnClickListener);
            txv.setBackgroundTintList(csl);
            txv.setTextColor(csl);
            vg.addView(view);
        }
    }

    /**
     * Walks the whole view tree below vg and unselects every TextView. Button extends TextView, so
     * the dialog's buttons are also set unselected.
     */
    void resetAllTagItem(ViewGroup vg) {
        for(int i=0; i<vg.getChildCount(); i++) {
            View view = vg.getChildAt(i);
            if (view instanceof TextView) {
                TextView txv = (TextView)view;
                txv.setSelected(false);
            } else if (view instanceof ViewGroup) {
                resetAllTagItem((ViewGroup)view);
            }
        }
    }
}
