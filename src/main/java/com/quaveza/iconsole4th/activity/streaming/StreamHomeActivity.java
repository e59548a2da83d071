/*
 * Hosts a streaming screen with four bottom image buttons that swap fragments into a frame
 * container, plus a custom action bar whose left button returns to the drawer screen. Each click
 * handler highlights the pressed button and then calls selectFragment. Only the home and list
 * indices produce a fragment; the other two move only the highlight and the stored index. The
 * selected index is saved across recreation so the highlight can be reapplied without rebuilding
 * the fragment, and initCustomTheme tints all four buttons by their selected state.
 */
package com.quaveza.iconsole4th.activity.streaming;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.fragment.streaming.StreamBaseFragment;
import com.quaveza.iconsole4th.fragment.streaming.VideoHomeFragment;
import com.quaveza.iconsole4th.fragment.streaming.VideoListFragment;
import com.quaveza.iconsole4th.util.LogoUtil;

public class StreamHomeActivity extends BaseActivity {
    /**
     * These indices double as positions in the buttons array built in onCreate, so reordering
     * either breaks highlight restoration.
     */
    protected static final int FragmentIdVideoHome = 0;
    protected static final int FragmentIdVideoList = 1;
    protected static final int FragmentIdVideoCommunity = 2;
    protected static final int FragmentIdVideoProfile = 3;

    private ImageButton btnVideoHome, btnVideoList, VideoCommunity, btnVideoProfile;

    /**
     * -1 means nothing is selected yet, so the first selectFragment(0) is not skipped by its
     * same-index check.
     */
    int mSelectedFragment = -1;

    private static final String STATE_SELECTED_FRAGMENT = "selected_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_home);

        btnVideoHome = findViewById(R.id.btnVideoHome);
        btnVideoList = findViewById(R.id.btnVideoList);
        VideoCommunity = findViewById(R.id.VideoCommunity);
        btnVideoProfile = findViewById(R.id.btnVideoProfile);

        setupInitActionbar();
        if (savedInstanceState != null) {
            mSelectedFragment = savedInstanceState.getInt(STATE_SELECTED_FRAGMENT, -1);
        }
        View[] buttons = {btnVideoHome, btnVideoList, VideoCommunity, btnVideoProfile};
        // On first launch the value is -1 and fails this range check, so the home handler runs and
        // selectFragment(0) commits a VideoHomeFragment.
        if (mSelectedFragment >= 0 && mSelectedFragment < buttons.length) {
            // The fragment manager restores the shown fragment; only the button highlight is reapplied.
            highlightView(buttons[mSelectedFragment]);
        } else {
            btnVideoHomeClicked(btnVideoHome);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_FRAGMENT, mSelectedFragment);
    }

    @Override
    public void onBackPressed() {
        backToAppHome();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        // These rows pair with the colors array by position: unselected gets the secondary theme
        // color and selected gets the text color.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_selected}, // not selected
                new int[] {android.R.attr.state_selected}, // selected
        };
        // Color.parseColor throws IllegalArgumentException if a theme string is not a parseable
        // color.
        int[] colors = new int[] {
                Color.parseColor(LogoUtil.getThemeSecondaryColor()),
                Color.parseColor(LogoUtil.getThemeTextColor())
        };
        ColorStateList buttonColorList = new ColorStateList(states, colors);

        btnVideoHome.setImageTintList(buttonColorList);
        btnVideoList.setImageTintList(buttonColorList);
        VideoCommunity.setImageTintList(buttonColorList);
        btnVideoProfile.setImageTintList(buttonColorList);
    }

    private void setupInitActionbar() {
        // This requires the activity theme to supply a support action bar, since the result is
        // used without a null check.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        TextView txvTitle = mCustomView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = mCustomView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = mCustomView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = mCustomView.findViewById(R.id.ibRight2);
        txvTitle.setText(R.string.str_stream_home_pagetitle);
        ibLeft.setImageResource(R.drawable.ic_cancel);
        // INVISIBLE rather than GONE keeps these buttons' space in the custom bar's layout.
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);

        ibLeft.setOnClickListener(view -> backToAppHome());
    }

    /**
     * Finishing after the start keeps this screen off the back stack, so back from the drawer does
     * not return here.
     */
    private void backToAppHome() {
        Intent intent = new Intent(this, DrawerActivity.class);
        startActivity(intent);
        finish();
    }

    public void selectFragment(int index) {
        // The stored index is updated even when no fragment results; for example, index 2 leaves
        // the previous fragment in the container while community is recorded as selected.
        if (index == mSelectedFragment) {
            return;
        }

        mSelectedFragment = index;

        StreamBaseFragment fragment = null;
        if (index == FragmentIdVideoHome) {
            fragment = new VideoHomeFragment();
        } else if (index == FragmentIdVideoList) {
            fragment = new VideoListFragment();
        } else {
            fragment = null;
        }

        if (fragment != null) {
            // replace removes whatever fragment currently occupies frame_container before adding
            // the new one.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit();
        }
    }

    /**
     * The highlight is set before selecting, so the button state changes even when selectFragment
     * returns early for the same index.
     */
    public void btnVideoHomeClicked(View view) {
        highlightView(view);
        selectFragment(FragmentIdVideoHome);
    }

    public void btnVideoListClicked(View view) {
        highlightView(view);
        selectFragment(FragmentIdVideoList);
    }

    public void btnVideoCommunityClicked(View view) {
        highlightView(view);
        selectFragment(FragmentIdVideoCommunity);
    }

    public void btnVideoProfileClicked(View view) {
        highlightView(view);
        selectFragment(FragmentIdVideoProfile);
    }

    /**
     * All four buttons are cleared first so exactly one stays selected and takes the selected
     * tint.
     */
    void highlightView(View aView) {
        btnVideoHome.setSelected(false);
        btnVideoList.setSelected(false);
        VideoCommunity.setSelected(false);
        btnVideoProfile.setSelected(false);

        aView.setSelected(true);
    }
}
