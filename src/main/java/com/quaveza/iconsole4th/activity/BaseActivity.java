/*
 * Every screen extends this class. onCreate records the activity in mContext and caps the font
 * scale, and onPostCreate applies the branding colours once the subclass has built its views. Each
 * dialog helper inflates a fresh binding and builds an AlertDialog whose OK handler reads the
 * picker or field and calls the listener. Subclasses that tint their own views override
 * initCustomTheme and call super first.
 */
package com.quaveza.iconsole4th.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.databinding.LayoutDialogDoublePickerBinding;
import com.quaveza.iconsole4th.databinding.LayoutDialogEdittextBinding;
import com.quaveza.iconsole4th.databinding.LayoutDialogNumberPickerBinding;
import com.quaveza.iconsole4th.interfaces.EditTextDiaogCallback;
import com.quaveza.iconsole4th.interfaces.OnDoublePickerPickListener;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.interfaces.OnOptionPickListener;
import com.quaveza.iconsole4th.interfaces.QuestionDialogCallback;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.util.LogoUtil;

import java.util.List;
import java.util.Locale;

import quaveza.ble4th.BLEManager;

/**
 * Base of the app's screens: the shared context, handler and Gson, the branding colours, and the
 * pickers and dialogs the screens open.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * One Gson instance shared by all screens, created once when the class loads.
     */
    protected static final Gson SharedGson = new Gson();

    /**
     * Set to the activity in onCreate; inner listeners and callbacks use it where this would be
     * the listener itself.
     */
    protected BaseActivity mContext;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before the subclass inflates its layout, so its views already use the capped scale.
        adjustFontScale(getResources().getConfiguration());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // after the subclass has set its content view
        initCustomTheme();
    }

    /**
     * Applies the branding colours to the status bar and the action bar; subclasses tint their
     * own views after calling this.
     */
    protected void initCustomTheme() {
        applyThemeToStatusBar(getWindow());
        applyThemeToActionBar();
    }

    /** The heart-rate icon of the data panels: the strap's icon while one is connected. */
    public int getHeartRateIconRes() {
        // Read at call time, so the icon reflects the strap's state when a panel asks, not when
        // the screen opened.
        return BLEManager.getInstance().isBleHrmConnected() ? R.drawable.ic_info_heart_rate_bluetooth
                : R.drawable.ic_info_heart_rate;
    }

    public void applyThemeToStatusBar(Window window) {
        adjustStatusBarThemeColor(window, LogoUtil.getThemeColor());
    }

    /** The action bar in the theme colour, its custom view's title and buttons in the text colour. */
    public void applyThemeToActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar nothing is themed.
        if (actionBar == null)
            return;
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(LogoUtil.getThemeColor())));
        View custom = actionBar.getCustomView();
        // When the action bar has no custom view, only its background is themed.
        if (custom == null)
            return;
        int textColor = Color.parseColor(LogoUtil.getThemeTextColor());
        // An id missing from the custom view gives null, which fails the instanceof check and is
        // skipped.
        for (int id : new int[] {R.id.ibLeft, R.id.ibRight1, R.id.ibRight2}) {
            View v = custom.findViewById(id);
            if (v instanceof ImageView)
                ((ImageView) v).setColorFilter(textColor);
        }
        View title = custom.findViewById(R.id.txvTitle);
        if (title instanceof TextView)
            ((TextView) title).setTextColor(textColor);
    }

    /** Colours the status bar; dark icons when the colour is light. */
    public static void adjustStatusBarThemeColor(Window window, String colorHex) {
        if (window == null || colorHex == null)
            return;
        int color = Color.parseColor(colorHex);
        // Without this flag the window does not draw the status bar background, and
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Weighted brightness in 0..1. Example: #3F51B5 gives (0.299*63 + 0.587*81 +
        // 0.114*181)/255 ≈ 0.34, so the light-status-bar flag is cleared and the icons stay light;
        // #FFFFFF gives 1.0 and dark icons.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Other system UI flags are kept; only the light-status-bar bit is set or cleared, so
        // switching to a dark colour undoes an earlier light one.
        decor.setSystemUiVisibility(luminance > 0.6 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // Caps the system font scale at 1.0 so layouts are not enlarged.
    public void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale > 1) {
            // The passed configuration is changed in place; scaledDensity is reset so sp units
            // match dp again, e.g. density 2.75 gives scaledDensity 2.75.
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * The values min, min + step, ... up to max; the listener gets the index and value picked.
     */
    public void showNumberPicker(String title, String subtitle, int min, int max, int step, int defaultIndex,
                                 OnNumberPickListener listener) {
        // Example: min 10, max 22, step 5 gives 12/5 + 1 = 3 values, 10, 15 and 20; a max that no
        // whole step reaches is dropped.
        int count = (max - min) / step + 1;
        String[] values = new String[count];
        for (int i = 0; i < count; i++)
            values[i] = String.valueOf(min + i * step);
        LayoutDialogNumberPickerBinding b = LayoutDialogNumberPickerBinding.inflate(getLayoutInflater());
        setUpPicker(b.numberPicker, values, defaultIndex);
        new AlertDialog.Builder(this)
                .setTitle(withSubtitle(title, subtitle))
                .setView(b.getRoot())
                .setPositiveButton(R.string.strOK, (d, w) -> {
                    int index = b.numberPicker.getValue();
                    // The picker holds the index, so the value is recomputed from it: index 2 in
                    // the example gives 10 + 2*5 = 20.
                    listener.onNumberPicked(index, min + index * step);
                })
                .setNegativeButton(R.string.strCancel, null)
                .show();
    }

    /** One option of the list; the listener gets its index and text. */
    public void showOptionsPicker(String title, List<String> options, int defaultIndex, OnOptionPickListener listener) {
        // The list is copied to an array once, and the listener gets its text from that copy.
        showOptionsPicker(title, options.toArray(new String[0]), defaultIndex, listener);
    }

    public void showOptionsPicker(String title, String[] options, int defaultIndex, OnOptionPickListener listener) {
        LayoutDialogNumberPickerBinding b = LayoutDialogNumberPickerBinding.inflate(getLayoutInflater());
        setUpPicker(b.numberPicker, options, defaultIndex);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(b.getRoot())
                .setPositiveButton(R.string.strOK, (d, w) -> {
                    int index = b.numberPicker.getValue();
                    // options is the same array the picker shows, so the picked index always names
                    // its text.
                    listener.onOptionPicked(index, options[index]);
                })
                .setNegativeButton(R.string.strCancel, null)
                .show();
    }

    public void showDobulePicker(String title, String subtitle, List<String> options1, int default1,
                                 List<String> options2, int default2, OnDoublePickerPickListener listener) {
        // Both lists become arrays, and the array version does the work.
        showDobulePicker(title, subtitle, options1.toArray(new String[0]), default1, options2.toArray(new String[0]),
                default2, listener);
    }

    /** Two columns side by side, e.g. feet and inches; the listener gets both picks. */
    public void showDobulePicker(String title, String subtitle, String[] options1, int default1,
                                 String[] options2, int default2, OnDoublePickerPickListener listener) {
        LayoutDialogDoublePickerBinding b = LayoutDialogDoublePickerBinding.inflate(getLayoutInflater());
        setUpPicker(b.numberPicker1, options1, default1);
        setUpPicker(b.numberPicker2, options2, default2);
        new AlertDialog.Builder(this)
                .setTitle(withSubtitle(title, subtitle))
                .setView(b.getRoot())
                .setPositiveButton(R.string.strOK, (d, w) -> {
                    int i1 = b.numberPicker1.getValue();
                    int i2 = b.numberPicker2.getValue();
                    // Each column is read separately; neither pick limits the other.
                    listener.OnDoublePickerPicked(i1, options1[i1], i2, options2[i2]);
                })
                .setNegativeButton(R.string.strCancel, null)
                .show();
    }

    /**
     * A question with two or three answers; the callback gets the text of the answer chosen. An
     * empty or null third answer is left out.
     */
    public void showQuestinoDialog(String title, String message, String option1, String option2, String option3,
                                   QuestionDialogCallback callback) {
        // Not cancelable, so Back or an outside touch cannot dismiss it, and the callback always
        // gets one of the answers.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(option1, (d, w) -> callback.onQuestionChoosed(option1))
                .setNegativeButton(option2, (d, w) -> callback.onQuestionChoosed(option2));
        if (option3 != null && option3.length() > 0)
            builder.setNeutralButton(option3, (d, w) -> callback.onQuestionChoosed(option3));
        builder.show();
    }

    /** A message with an OK button; the callback, if any, runs on OK. */
    public void showSimpleDialog(String title, String message, SimpleCallback callback) {
        // Not cancelable, so the dialog only closes through OK.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.strOK, (d, w) -> {
                    if (callback != null)
                        callback.onCallback();
                })
                .show();
    }

    /**
     * A text field filled with the default text; the callback gets the text on OK, and null on
     * Cancel.
     */
    public void showEditTextDialog(String title, String hint, String defaultText, EditTextDiaogCallback callback) {
        LayoutDialogEdittextBinding b = LayoutDialogEdittextBinding.inflate(getLayoutInflater());
        b.edittext.setHint(hint);
        b.edittext.setText(defaultText);
        // This dialog stays cancelable: Back or an outside touch closes it without calling the
        // callback, so null only means Cancel was tapped.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(b.getRoot())
                .setPositiveButton(R.string.strOK, (d, w) -> callback.onTextSubmitted(b.edittext.getText().toString()))
                .setNegativeButton(R.string.strCancel, (d, w) -> callback.onTextSubmitted(null))
                .show();
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Tablets are screens of 600dp and wider on their short side. */
    public static boolean isTablet(Context context) {
        // Example: a phone with a 411dp short side gives false, and a 600dp tablet gives true.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Stores the language App uses at the next start (see App.attachBaseContext). */
    public void setLocale(Locale locale) {
        // The preference file is named after the app_name string, the same file
        // CreateAccountActivity writes LOGIN_TYPE to. Only the language code is stored, so pt_BR
        // is saved as pt. commit writes synchronously, so the value is on disk when this returns.
        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("APP_LOCALE", locale.getLanguage()).commit();
        // Changes the process default now; resources already loaded keep their language until the
        // context is rebuilt.
        Locale.setDefault(locale);
    }

    private static void setUpPicker(NumberPicker picker, String[] values, int defaultIndex) {
        // The range 0..length-1 is set before the labels, so every value the picker can hold is an
        // index into values, which the OK handlers rely on.
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // No wrap-around: scrolling stops at the first and last entries.
        picker.setWrapSelectorWheel(false);
        // Out-of-range defaults are clamped: 7 with five values selects index 4, and -1 selects 0.
        picker.setValue(Math.max(0, Math.min(defaultIndex, values.length - 1)));
    }

    private static String withSubtitle(String title, String subtitle) {
        // Example: "Weight" and "kg" give "Weight kg"; a null or empty subtitle leaves the title
        // alone.
        return subtitle == null || subtitle.length() == 0 ? title : title + " " + subtitle;
    }
}
