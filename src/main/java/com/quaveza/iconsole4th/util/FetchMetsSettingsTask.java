/*
 * Fetches the user's METs settings from the cloud when a token exists, and passes the parsed
 * MetsSettings, or an error text, to the callback set with setCallback(). A static flag stops a
 * second fetch from starting while one is pending.
 */
package com.quaveza.iconsole4th.util;

import android.os.AsyncTask;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.FetchMetsSettingsCallback;
import com.quaveza.iconsole4th.models.MetsSettings;
import com.google.gson.JsonElement;

/**
 * Call setCallback() and execute().
 */
public class FetchMetsSettingsTask extends AsyncTask<Void, Void, Void> {

    /**
     * Cleared in either response handler and on cancellation.
     */
    private static boolean bFetching = false;

    public static boolean isFetching() {
        return bFetching;
    }

    FetchMetsSettingsCallback mCallback = null;
    public FetchMetsSettingsTask setCallback(FetchMetsSettingsCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Without a token nothing is requested and no callback is made.
        if (!UserProfile.getUserProfile().hasToken()) {
            return null;
        }

        // A task started while another fetch is pending ends without any callback.
        if (bFetching) {
            return null;
        }

        synchronized (FetchMetsSettingsTask.class) {
            bFetching = true;
        }

        CloudControl.getMetsSettings(UserProfile.getUserProfile().getBsToekn(), new BSCallback() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                // A null success payload clears the flag but reports neither success nor error.
                if (jsonElement != null) {
                    MetsSettings sett = MetsSettings.parse(jsonElement);
                    // A payload that MetsSettings.parse cannot convert is reported as an error.
                    if (sett != null && mCallback != null) {
                        mCallback.onSuccess(sett);
                    } else if (mCallback != null) {
                        mCallback.onError("Failed to convert to MetsSettings object.");
                    }
                }
                bFetching = false;
            }

            @Override
            public void onError(String errMsg) {
                if (mCallback != null) {
                    mCallback.onError(errMsg);
                }
                bFetching = false;
            }
        });

        return null;
    }

    @Override
    protected void onPostExecute(Void p) {
        super.onPostExecute(p);
    }

    @Override
    protected void onCancelled() {
        synchronized (FetchMetsSettingsTask.class) {
            bFetching = false;
        }
        super.onCancelled();
    }
}
