// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this app, with only the members the app calls.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.DayOfWeek;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A month grid: a header with the month's name between a previous and a next arrow, a row of
 * weekday names (weeks start on Sunday) and six rows of seven day cells. Tapping a day of the
 * shown month selects it and tells the date listener; an arrow moves one month and tells the month
 * listener. Decorators are asked about every day of the shown month each time it is drawn (and on
 * invalidateDecorators); a decorated day gets the decorator's drawable as its background.
 */
public class MaterialCalendarView extends LinearLayout {
    private static final int WEEKS = 6;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TextView title;
    private final TextView[] cells = new TextView[WEEKS * 7];
    private YearMonth month = YearMonth.now();
    private CalendarDay selected;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attrs reaches only LinearLayout, and no calendar attributes are read, so the cells are
        // fixed at 40dp high; material-calendarview takes tile size, first day of week and colours
        // from its XML attributes.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        LinearLayout header = row(cellHeight);
        TextView previous = cell(header, "\u2039");
        title = cell(header, "");
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        TextView next = cell(header, "\u203a");
        // Only these arrows change the month; the library's calendar also pages between months by
        // swiping.
        previous.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));

        LinearLayout weekdays = row(cellHeight);
        for (int i = 0; i < 7; i++) {
            DayOfWeek dow = DayOfWeek.SUNDAY.plus(i);
            cell(weekdays, dow.getDisplayName(TextStyle.SHORT, Locale.getDefault()));
        }
        for (int w = 0; w < WEEKS; w++) {
            LinearLayout week = row(cellHeight);
            for (int d = 0; d < 7; d++) {
                TextView day = cell(week, "");
                day.setOnClickListener(v -> {
                    Object tag = v.getTag();
                    if (tag instanceof CalendarDay) {
                        selected = (CalendarDay) tag;
                        render();
                        if (dateListener != null) {
                            dateListener.onDateSelected(this, selected, true);
                        }
                    }
                });
                cells[w * 7 + d] = day;
            }
        }
        render();
    }

    private LinearLayout row(int height) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        row.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private void moveMonth(int by) {
        month = month.plusMonths(by);
        render();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, CalendarDay.from(month.atDay(1)));
        }
    }

    private void render() {
        title.setText(month.atDay(1).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())));
        // Weeks always start on Sunday here, while the library defaults to the locale's first day
        // of week; getValue runs Monday 1 to Sunday 7, so % 7 puts Sunday in column 0, and a month
        // starting on a Wednesday (3) leaves three blank cells before day 1.
        int offset = month.atDay(1).getDayOfWeek().getValue() % 7; // Sunday first
        for (int i = 0; i < cells.length; i++) {
            TextView view = cells[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > month.lengthOfMonth()) {
                view.setTag(null);
                view.setText("");
                view.setBackground(null);
                view.setSelected(false);
                view.setClickable(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(month.atDay(dayOfMonth));
            boolean isSelected = day.equals(selected);
            view.setTag(day);
            view.setText(String.valueOf(dayOfMonth));
            view.setSelected(isSelected);
            // The selected day shows only as bold text (plus the selected state for a stateful
            // background); the library draws a filled circle in its selection colour behind it.
            view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            view.setClickable(true);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            Drawable background = facade.getSelectionDrawable();
            if (background != null && background.getConstantState() != null) {
                background = background.getConstantState().newDrawable(getResources()).mutate();
            }
            view.setBackground(background);
        }
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    /** Asks every decorator again about every shown day. */
    public void invalidateDecorators() {
        render();
    }

    /** Selects a day (null clears the selection) without telling the date listener. */
    public void setSelectedDate(LocalDate date) {
        selected = date == null ? null : CalendarDay.from(date);
        render();
    }

    /** The selected day, or null when none is. */
    public CalendarDay getSelectedDate() {
        return selected;
    }
}
