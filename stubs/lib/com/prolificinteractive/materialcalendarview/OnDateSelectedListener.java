// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this app, with only the members the app calls.
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

/** Called when the user taps a day. */
public interface OnDateSelectedListener {
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
