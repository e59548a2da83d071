/*
 * Base fragment that, on creation, caps the system font scale at 1.0 and stores the host activity,
 * then, once a view exists, tints shared header widgets with the branding theme colors when
 * branding supplies a theme color. Every resume calls FlowControl.getInstance().refreshToken().
 * Subclasses must build their own view, because onCreateView here returns null, and may call
 * applyThemeToStatusBar to color a window's status bar.
 */
package com.quaveza.iconsole4th.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.util.LogoUtil;

public class BaseFragment extends Fragment {

    protected Activity mContext = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning null means no view, so onViewCreated and the theming it triggers run only in
        // subclasses that inflate a layout.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration configuration = getResources().getConfiguration();
        // Runs before mContext is assigned, so adjustFontScale reaches the activity through
        // getActivity() rather than the field.
        adjustFontScale(configuration);

        mContext = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called here because initCustomTheme reads getView(), which is only non-null after the
        // view has been created.
        initCustomTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
        FlowControl.getInstance().refreshToken();
    }

    protected void initCustomTheme() {

        // Returns early if the branding info, its style or its theme color is missing, leaving
        // every widget with its layout colors.
        if (LogoUtil.INSTANCE.getBrandingInfo() == null || LogoUtil.INSTANCE.getBrandingInfo().getStyle() == null || LogoUtil.INSTANCE.getBrandingInfo().getStyle().getThemeColor() == null) {
            return;
        }

        String themeColorString = LogoUtil.INSTANCE.getBrandingInfo().getStyle().getThemeColor();
        String themeColorTextString = LogoUtil.INSTANCE.getBrandingInfo().getStyle().getThemeTextColor();
        // Color.parseColor throws IllegalArgumentException for a string it does not recognize;
        // "#FF0000", for example, yields 0xFFFF0000.
        int themeColor = Color.parseColor(themeColorString);
        int themeColorText = Color.parseColor(themeColorTextString);

        View v = getView();

        if (v == null)
            return;

        // Each id is optional: layouts without it are skipped, but a matching view must be an
        // ImageView or TextView as cast below, or the cast throws ClassCastException.
        if (v.findViewById(R.id.fakeActionBar) != null) {
            v.findViewById(R.id.fakeActionBar).setBackgroundColor(themeColor);

        }

        if (v.findViewById(R.id.btnMenu) != null) {
            ImageView controlButton = (ImageView) v.findViewById(R.id.btnMenu);
            // The color filter tints the icon with the theme text color so icons match the title
            // text.
            controlButton.setColorFilter(themeColorText);
        }

        if (v.findViewById(R.id.btnMessage) != null) {
            ImageView controlButton = (ImageView) v.findViewById(R.id.btnMessage);
            controlButton.setColorFilter(themeColorText);
        }

        if (v.findViewById(R.id.txvTitle) != null) {
            TextView txv = (TextView) v.findViewById(R.id.txvTitle);
            txv.setTextColor(themeColorText);
        }

        if (v.findViewById(R.id.btnFilter) != null) {
            ImageView controlButton = (ImageView) v.findViewById(R.id.btnFilter);
            controlButton.setColorFilter(themeColorText);
        }

        if (v.findViewById(R.id.btnDelete) != null) {
            ImageView controlButton = (ImageView) v.findViewById(R.id.btnDelete);
            controlButton.setColorFilter(themeColorText);
        }

    }

    protected void applyThemeToStatusBar(Window window) {
        // Applies LogoUtil.getThemeColor() to the status bar through BaseActivity's static helper.
        BaseActivity.adjustStatusBarThemeColor(window, LogoUtil.getThemeColor());
    }

    // Caps the system font scale at 1.0 so layouts are not enlarged.
    public void adjustFontScale(Configuration configuration) {
        // Only scales above 1 change: 1.3 becomes 1.0, while 0.85 is left as is.
        if (configuration.fontScale > 1) {
            configuration.fontScale = (float) 1.0;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // With fontScale 1.0 and density 2.75, scaledDensity becomes 2.75, so sp units render
            // the same size as dp.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Writes the capped configuration into the activity's base context resources;
            // getActivity() must be non-null, which holds when called from onCreate.
            getActivity().getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }
}
