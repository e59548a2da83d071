/*
 * Hosts the home screen: a tab strip over a ViewPager holding a training summary page and a
 * get-started page, plus a logo, a menu button and a scan button. The fragment stays registered
 * with EventBus from onCreate to onDestroy. Logo events either recreate the activity or reapply
 * the logo and theme on the UI thread. Every onResume reloads the logo and shows the scan button
 * only when the profile holds a token. It also refreshes the token before chaining settings and
 * activity-record sync, and posts an avatar update. The scan button reaches the barcode screen
 * only through the camera permission dispatcher.
 */
package com.quaveza.iconsole4th.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BarcodeScanActivity;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.activity.tutorial.TutorialsActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.events.LogoUpdatedEvent;
import com.quaveza.iconsole4th.events.UserAvatarUpdatedEvent;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivLogo;
    private RelativeLayout fakeActionBar;
    private ImageButton btnMessage;
    private ImageButton btnMenu;
    private ViewPager vpContent;
    private NavigationTabStrip ntsTop;
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; EventBus rejects registering the same object
        // twice, so registration sits in a callback that runs once per fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        ivLogo = view.findViewById(R.id.ivLogo);
        fakeActionBar = view.findViewById(R.id.fakeActionBar);
        btnMessage = view.findViewById(R.id.btnMessage);
        btnMenu = view.findViewById(R.id.btnMenu);
        vpContent = view.findViewById(R.id.vpContent);
        ntsTop = view.findViewById(R.id.ntsTop);

        initUI();
        setUI();

        // Show QuickHelps.
        TutorialsActivity.showTutorial(mContext, 1, null);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        {
            // get logo from LogoUtil
            Bitmap logoBitmap = LogoUtil.getLogo();

            // Either may be null: no logo may have been loaded yet, or the view may not have been
            // inflated.
            if ((logoBitmap != null) && (ivLogo != null)) {
                ivLogo.setImageBitmap(logoBitmap);
            }
        }

        {
            // token needed for this action. hide it if not logged in.
            if (UserProfile.getUserProfile().hasToken()) {
                // INVISIBLE rather than GONE keeps the button's space, so the action bar layout
                // does not shift when the login state changes.
                btnMessage.setVisibility(View.VISIBLE);
            } else {
                btnMessage.setVisibility(View.INVISIBLE);
            }
        }

        // The four sync calls run only when refreshToken invokes this callback, so they always
        // follow the refresh rather than racing it, in the order written.
        FlowControl.getInstance().refreshToken(new SimpleCallback() {
            @Override
            public void onCallback() {
                // refresh user setting from cloud
                FlowControl.getInstance().getUserSettings();

                //  then update MET settings
                FlowControl.getInstance().requestMetsSettings(null);

                // fetch activity record and upload
                FlowControl.getInstance().fetchActivityRecord();

                FlowControl.getInstance().uploadActivityRecords();
            }
        });

        // update user avatar.
        //
        EventBus.getDefault().post(new UserAvatarUpdatedEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        // Without branding or its style, the layout's default colours stay; a malformed colour
        // string below makes Color.parseColor throw IllegalArgumentException.
        if ((LogoUtil.INSTANCE.getBrandingInfo() == null) || (LogoUtil.INSTANCE.getBrandingInfo().getStyle() == null))
            return;

        int colorThemeBackground = Color.parseColor(LogoUtil.INSTANCE.getBrandingInfo().getStyle().getThemeColor());
        int colorIndicator = Color.parseColor(LogoUtil.INSTANCE.getBrandingInfo().getStyle().getMainTabbarSelectedBarColor());
        int colorTabStripActive = Color.parseColor(LogoUtil.INSTANCE.getBrandingInfo().getStyle().getThemeTextColor());
        // Active and inactive tab text share the theme text colour, so the tabs are told apart
        // only by the strip indicator colour.
        int colorTabStripInactive = Color.parseColor(LogoUtil.INSTANCE.getBrandingInfo().getStyle().getThemeTextColor());

        ntsTop.setBackgroundColor(colorThemeBackground);
        ntsTop.setActiveColor(colorTabStripActive);
        ntsTop.setInactiveColor(colorTabStripInactive);
        ntsTop.setStripColor(colorIndicator);
    }

    private void initUI() {
        btnMenu.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
    }

    private void setUI() {
        mFragments.add(new MyTrainingFragment());
        mFragments.add(new GetStartedFragment());
        // getItem returns the instances from mFragments by position, 0 for the training summary
        // and 1 for get started; getCount is fixed at 2 to match the two entries added above.
        vpContent.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return 2;
            }});

        ntsTop.setViewPager(vpContent);
    }

    @Override
    public void onClick(View view) {
        // Only the two wired buttons are handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.btnMenu:
                btnMenuPressed(view);
                break;

            case R.id.btnMessage:
                btnMessagePressed(view);
                break;
        }
    }

    private void btnMenuPressed(View view) {
        ((DrawerActivity) getActivity()).openDrawer();
    }

    private void btnMessagePressed(View view) {
        HomeFragmentPermissionsDispatcher.startBarcodeActivityWithPermissionCheck(this);
    }

    /**
     * Callers go through HomeFragmentPermissionsDispatcher, which runs this only once CAMERA is
     * held or has just been granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void startBarcodeActivity() {
        Intent intent = new Intent(mContext, BarcodeScanActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * BACKGROUND mode delivers on a worker thread when the event is posted from the main thread,
     * so every view change below is posted back with runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLogoUpdatedEvent(@NonNull LogoUpdatedEvent event) {
        if (event.needsResetView())
            requireActivity().runOnUiThread(() -> requireActivity().recreate());
        else {
            // get logo from LogoUtil.
            //
            Bitmap logoBitmap = LogoUtil.getLogo();

            // The logo is read on the event thread and applied only on the UI thread;
            // initCustomTheme runs there too because it changes the tab strip.
            requireActivity().runOnUiThread(() -> {
                if (logoBitmap != null)
                    ivLogo.setImageBitmap(logoBitmap);

                initCustomTheme();
            });
        }
    }
}
