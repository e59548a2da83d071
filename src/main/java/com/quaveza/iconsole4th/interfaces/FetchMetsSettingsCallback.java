package com.quaveza.iconsole4th.interfaces;

import com.quaveza.iconsole4th.models.MetsSettings;

/**
 * Delivers parsed MetsSettings, or an error message when fetching fails.
 */
public interface FetchMetsSettingsCallback {
    void onSuccess(MetsSettings settings);
    void onError(String msg);
}
