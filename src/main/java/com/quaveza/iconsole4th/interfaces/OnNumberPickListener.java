package com.quaveza.iconsole4th.interfaces;

/**
 * Reports the picked index together with the Number at that index.
 */
public abstract class OnNumberPickListener {
    public abstract void onNumberPicked(int index, Number item);
}
