package com.quaveza.iconsole4th.interfaces;

/**
 * Parameterless callback that signals an event and carries no result.
 */
public interface SimpleCallback {
    void onCallback();
}
