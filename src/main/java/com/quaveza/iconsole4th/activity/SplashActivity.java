/*
 * Shows the branding's launch colour and icon for SPLASH_MS, then replaces itself with
 * DrawerActivity. One Runnable does the hand-over. It is posted on mHandler in onCreate and
 * removed in onDestroy, so leaving the screen early cancels the jump.
 */
package com.quaveza.iconsole4th.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.quaveza.iconsole4th.databinding.ActivitySplashBinding;
import com.quaveza.iconsole4th.models.BrandingInfo;
import com.quaveza.iconsole4th.models.ImageDownloaded;
import com.quaveza.iconsole4th.util.LogoUtil;

/**
 * The launcher: the branding's launch screen (its icon on its colour) for a moment, then the main
 * screen.
 */
public class SplashActivity extends BaseActivity {
    /**
     * 1500 ms, that is 1.5 seconds on screen before DrawerActivity starts.
     */
    static final long SPLASH_MS = 1500;

    /**
     * finish() after the start keeps the splash out of the back stack, so Back from the drawer
     * does not return here.
     */
    private final Runnable goNext = () -> {
        startActivity(new Intent(this, DrawerActivity.class));
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BrandingInfo branding = LogoUtil.INSTANCE.getBrandingInfo();
        // Each level of the branding is checked in turn; if any part is missing, the layout's
        // default colour and icon stay.
        if (branding != null && branding.getStyle() != null && branding.getStyle().getLaunchScreen() != null) {
            String bgColor = branding.getStyle().getLaunchScreen().getBgColor();
            // The string must be a form Color.parseColor accepts, for example "#RRGGBB".
            if (bgColor != null)
                binding.layoutRoot.setBackgroundColor(Color.parseColor(bgColor));
            Bitmap icon = branding.getImageBitmap(ImageDownloaded.LaunchScreen);
            if (icon != null && binding.ivSplashIcon != null)
                binding.ivSplashIcon.setImageBitmap(icon);
        }
        mHandler.postDelayed(goNext, SPLASH_MS);
    }

    @Override
    protected void initCustomTheme() {
        // full screen, no bars to colour
    }

    @Override
    protected void onDestroy() {
        // Without this removal the posted Runnable would still open DrawerActivity after the
        // splash was closed.
        mHandler.removeCallbacks(goNext);
        super.onDestroy();
    }
}
