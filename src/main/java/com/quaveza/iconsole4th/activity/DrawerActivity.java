/*
 * Builds the drawer from DrawerItemDefines and turns each row click into selectItem. The user card
 * is kept in sync from three sources: onResume, the drawer starting to move, and
 * UserAvatarUpdatedEvent on the EventBus. Fragment items replace the content frame and mark their
 * row selected; the other items start an activity or intent and leave the selection alone. The bus
 * registration made in onCreate is dropped in onDestroy, so the card can refresh while the screen
 * is in the background.
 */
package com.quaveza.iconsole4th.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.DrawerMenuAdapter;
import com.quaveza.iconsole4th.databinding.ActivityDrawerBinding;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.DrawerItemDefines;
import com.quaveza.iconsole4th.events.UserAvatarUpdatedEvent;
import com.quaveza.iconsole4th.fragment.HomeFragment;
import com.quaveza.iconsole4th.fragment.SettingsFragment;
import com.quaveza.iconsole4th.fragment.WorkoutHistoryFragment;
import com.quaveza.iconsole4th.models.BrandingInfo;
import com.quaveza.iconsole4th.util.LogoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: a drawer with the user card and the items of DrawerItemDefines; Home, Training
 * History and Settings show in the frame, the others open their screen or app.
 */
public class DrawerActivity extends BaseActivity {
    /**
     * selectItem receives the clicked row's position as one of these values, so they must follow
     * the order of the titles and icons DrawerItemDefines returns.
     */
    static final int ITEM_HOME = 0;
    static final int ITEM_TRAINING_HISTORY = 1;
    static final int ITEM_REST_HR_TEST = 2;
    static final int ITEM_KINOMAP = 3;
    static final int ITEM_SUPPORT = 4;
    static final int ITEM_SETTINGS = 5;

    private ActivityDrawerBinding binding;
    private DrawerMenuAdapter mMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        mMenuAdapter = new DrawerMenuAdapter(this, DrawerItemDefines.getDrawerItemTitles(this),
                DrawerItemDefines.getDrawerItemIcons());
        binding.leftDrawer.setAdapter(mMenuAdapter);
        binding.leftDrawer.setOnItemClickListener((parent, view, position, id) -> selectItem(position));
        binding.userCard.setOnClickListener(v -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            // Signed-in users go to their profile and others to the login screen; the drawer
            // closes first, so it is shut on return.
            startActivity(new Intent(this, UserProfile.getUserProfile().hasToken() ? UserProfileActivity.class : LoginActivity.class));
        });
        // The profile fetched after a sign-in may answer after onResume: the card is brought up to
        // date as the drawer starts to move, before it is seen.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState != DrawerLayout.STATE_IDLE)
                    updateUserCard();
            }
        });
        EventBus.getDefault().register(this);

        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was shown, and replacing it here would reset the user's item.
        if (savedInstanceState == null)
            selectItem(ITEM_HOME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers coming back from the profile or login screen, where the name or sign-in state may
        // have changed.
        updateUserCard();
    }

    @Override
    protected void onDestroy() {
        // Unregistered here to match the register call in onCreate; otherwise the bus would keep
        // the destroyed activity and keep calling it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        // mMenuAdapter exists by now, because onCreate creates it before onPostCreate runs this.
        binding.layoutBG.setBackgroundColor(Color.parseColor(LogoUtil.getThemeColor()));
        int textColor = Color.parseColor(LogoUtil.getThemeTextColor());
        binding.txvInfo.setTextColor(textColor);
        mMenuAdapter.setTextColor(textColor);
        // Redrawn so rows already on screen take the new text colour.
        mMenuAdapter.notifyDataSetChanged();
    }

    public void openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen once the drawer is shut.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    void selectItem(int position) {
        // The drawer closes for every item, including those that open another screen.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        switch (position) {
            case ITEM_HOME:
                showFragment(position, new HomeFragment());
                break;
            case ITEM_TRAINING_HISTORY:
                showFragment(position, new WorkoutHistoryFragment());
                break;
            case ITEM_SETTINGS:
                showFragment(position, new SettingsFragment());
                break;
            case ITEM_REST_HR_TEST:
                // The class is named by a string, so it is resolved only when the item is tapped.
                startActivity(new Intent().setClassName(this,
                        "com.quaveza.iconsole4th.activity.aitraining.RestHrActivity"));
                break;
            case ITEM_KINOMAP:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.strDrawerUrl))));
                break;
            case ITEM_SUPPORT:
                BrandingInfo branding = LogoUtil.INSTANCE.getBrandingInfo();
                // without branding, BrandingInfo's default address
                String email = branding != null ? branding.getSupportEmail() : "support@company.example";
                // SENDTO with a mailto URI offers only mail apps, with the app name as the
                // subject.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)));
                break;
        }
    }

    private void showFragment(int position, Fragment fragment) {
        mMenuAdapter.setSelectedIndex(position);
        mMenuAdapter.notifyDataSetChanged();
        // replace leaves one fragment in the frame; without addToBackStack, Back does not step
        // through earlier items.
        getSupportFragmentManager().beginTransaction().replace(binding.frameContainer.getId(), fragment).commit();
    }

    /** The user's name (or e-mail) and avatar, or the invitation to sign in. */
    private void updateUserCard() {
        UserProfile profile = UserProfile.getUserProfile();
        if (profile.hasToken()) {
            String name = profile.getName();
            // An empty or null name falls back to the e-mail.
            binding.txvInfo.setText(name != null && name.length() > 0 ? name : profile.getEmail());
        } else {
            binding.txvInfo.setText(R.string.strLogin);
        }
        // The avatar is set whether or not the user is signed in.
        binding.ivAvatar.setImageBitmap(profile.getUserAvatar());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAvatarUpdatedEvent(UserAvatarUpdatedEvent event) {
        updateUserCard();
    }
}
