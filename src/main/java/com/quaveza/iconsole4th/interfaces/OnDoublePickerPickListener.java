package com.quaveza.iconsole4th.interfaces;

/**
 * Reports both picked columns, each as an index with its string.
 */
public abstract class OnDoublePickerPickListener {
    public abstract void OnDoublePickerPicked(int first_index, String first, int second_index, String second);
}
