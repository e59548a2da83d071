/*
 * Sets up process-wide state when the app starts and exposes it through static helpers.
 * attachBaseContext runs first and wraps the base context so resources use the saved or derived
 * app language. onCreate then stores appContext and initializes casting, the database, the
 * Facebook SDK, the BLE manager and health sync. isNetworkAvailable and getTracker read
 * appContext, so they need onCreate to have run first. getTracker lazily builds one shared
 * analytics tracker tagged with the user id from shared preferences.
 */
package com.quaveza.iconsole4th;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.CursorWindow;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import quaveza.ble4th.BLEManager;

import com.talrelia.screensender.aircast.RenderApplication;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.health.HealthSyncManager;
import com.facebook.FacebookSdk;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;

public class App extends Application {
    // Public for Kotlin, which reads it as App.appContext; Java calls getAppContext().
    public static Context appContext = null;
    /**
     * Built on the first getTracker call and reused afterwards.
     */
    private static Tracker mMatomoTracker = null;
    /**
     * Cached user id; stays null, and is re-read on each getTracker call, until a value is stored
     * under KEY_USER_UUID.
     */
    private static String mUserUUID = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // 初始化 Casting SDK
        RenderApplication.init(this);

        // initialize database
        RDBDatabase.init(this);

        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();

        // On API 28 and above, reflection sets the private static CursorWindow size to 100 MB; if
        // the field is missing or inaccessible, the exception is printed and startup continues
        // with the default size.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
                field.setAccessible(true);
                field.set(null, 100 * 1024 * 1024); //the 100MB is the new size
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BLEManager.getInstance().initialize(appContext);
        HealthSyncManager.INSTANCE.init(appContext);
    }

    public static void initSDKs() {

    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the locale work uses the passed base context; appContext is
        // still null here.
        super.attachBaseContext(updateBaseContextLocale(base));
    }

    /**
     * Picks the language in order: the APP_LOCALE preference, else the first Const.LANGUAGES entry
     * matching the system language, else English. A derived value is committed so later launches
     * skip detection. Example: with nothing saved and system language "fr", it stores "fr" only if
     * Const.LANGUAGES holds a French locale, otherwise "en".
     */
    private Context updateBaseContextLocale(Context context) {
        String langCode = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getString("APP_LOCALE", null);
        if (langCode == null) {
            Locale[] locales = Const.LANGUAGES;
            String sysLang = Locale.getDefault().getLanguage();
            for (int i = 0; i < locales.length; i++) {
                if (locales[i].getLanguage().equals(sysLang)) {
                    langCode = locales[i].getLanguage();
                    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                            .putString("APP_LOCALE", langCode).commit();
                    break;
                }
            }
        }

        if (langCode == null) {
            langCode = Locale.ENGLISH.getLanguage();
            context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                    .putString("APP_LOCALE", langCode).commit();
        }

        Locale locale = new Locale(langCode);
        // Also changes the JVM default locale, so Locale.getDefault() elsewhere returns the app
        // language.
        Locale.setDefault(locale);
        return updateResourcesLocale(context, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context updateResourcesLocale(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * True only when an active network is connected or connecting; needs appContext, so call it
     * after onCreate.
     */
    public static boolean isNetworkAvailable() {
        Context ctx = App.getAppContext();
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public String getGoogleKey(){
        String keyHash = getKeyHash("SHA");
        if (keyHash.equals("te0z6ImElG6/H8MOBBnVWO7Vl0U=\n")) {
            return getString(R.string.google_auth_client_id);
        } else if(keyHash.equals("xaAepUOPdb3cN+GErD")){
            return getString(R.string.google_auth_client_id);
        } else if(keyHash.equals("27+ac/R0iBCLuSsHsLD+1NVpKto=")){
            return getString(R.string.google_auth_client_id);
        } else {
            return getString(R.string.google_auth_client_id);
        }

    }

    /**
     * Hashes only the first signing certificate of the named package with the given digest
     * algorithm. It Base64-encodes the result with default flags, which end the text with a
     * newline. Returns an empty string if any step fails.
     */
    private String getKeyHash(String type) {
        String packageName = "com.quaveza.icp4th";
        PackageInfo packageInfo;
        String key = "";
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance(type);
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));
                break;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        return key;
    }

    /**
     * Synchronized so concurrent first calls build a single tracker with site id 3. Every call
     * reapplies the cached user id, which may still be null.
     */
    public static synchronized Tracker getTracker() {
        if (mMatomoTracker == null) {
            mMatomoTracker = TrackerBuilder.createDefault("https://stats.example/matomo.php", 3).build(Matomo.getInstance(App.getAppContext()));
        }

        if (mUserUUID == null) {
            mUserUUID = App.getAppContext()
                    .getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE)
                    .getString("KEY_USER_UUID", null);
        }

        if ( mMatomoTracker != null )
            mMatomoTracker.setUserId(mUserUUID);

        return mMatomoTracker;
    }
}
