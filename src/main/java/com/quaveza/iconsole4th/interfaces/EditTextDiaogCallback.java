package com.quaveza.iconsole4th.interfaces;

/**
 * Called with the text value submitted from an edit-text dialog.
 */
public interface EditTextDiaogCallback {
    void onTextSubmitted(String value);
}
