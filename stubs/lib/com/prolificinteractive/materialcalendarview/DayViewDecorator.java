// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this app, with only the members the app calls.
package com.prolificinteractive.materialcalendarview;

/** Decides which days get decorated, and how. */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
