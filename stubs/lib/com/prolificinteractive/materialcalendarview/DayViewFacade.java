// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this app, with only the members the app calls.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

/** What a decorator may change on a day's cell: here, the drawable drawn behind the day. */
public class DayViewFacade {
    private Drawable selectionDrawable;

    DayViewFacade() {
    }

    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }

    Drawable getSelectionDrawable() {
        return selectionDrawable;
    }
}
