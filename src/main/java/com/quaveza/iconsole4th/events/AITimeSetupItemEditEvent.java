/*
 * Carries one int weekday, set at construction and returned by getWeekday; no range is checked.
 */
package com.quaveza.iconsole4th.events;

public class AITimeSetupItemEditEvent {

    int mWeekday = 0;

    public AITimeSetupItemEditEvent(int weekday) {
        mWeekday = weekday;
    }

    public int getWeekday() {
        return mWeekday;
    }

}
