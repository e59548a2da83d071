package com.quaveza.iconsole4th.interfaces;

/**
 * Receives the caller's int tag together with the chosen option string.
 */
public abstract class OnOptionPickListener {
    public abstract void onOptionPicked(int tag, String option);
}
