/*
 * Keeps the month toggle button in step with the scrolling month list. Each scroll picks a
 * layout-manager position by scroll direction and treats it as a month offset from the selector's
 * start month. That month is stored on the calendar and its name is written onto the button. When
 * scrolling stops, the button text is announced for accessibility.
 */
package unnamed;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class MonthHeaderScrollListener extends RecyclerScrollListener {
    public final MaterialCalendar calendar;
    public final com.google.android.material.datepicker.d selector;
    public final MaterialButton toggleButton;

    public MonthHeaderScrollListener(MaterialCalendar materialCalendar, com.google.android.material.datepicker.d selector, MaterialButton materialButton) {
        this.calendar = materialCalendar;
        this.selector = selector;
        this.toggleButton = materialButton;
    }

    @Override // unnamed.RecyclerScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is the idle state, so the announcement is made once per scroll, not on every frame.
        if (newState == 0) {
            recyclerView.announceForAccessibility(this.toggleButton.getText());
        }
    }

    @Override // unnamed.RecyclerScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MaterialCalendar materialCalendar = this.calendar;
        int position;
        if (dx < 0) {
            position = ((LinearLayoutManager) materialCalendar.i.getLayoutManager()).M0();
        } else {
            position = ((LinearLayoutManager) materialCalendar.i.getLayoutManager()).N0();
        }
        CalendarBounds bounds = this.selector.c;
        Calendar current = UtcCalendars.dayCopy(bounds.startMonth.calendar);
        // Field 2 is Calendar.MONTH: with a start month of March, position 14 gives May of the
        // following year.
        current.add(2, position);
        materialCalendar.e = new CalendarMonth(current);
        Calendar monthStart = UtcCalendars.dayCopy(bounds.startMonth.calendar);
        monthStart.add(2, position);
        // Field 5 is DAY_OF_MONTH, so the formatted instant falls on the first of that month.
        monthStart.set(5, 1);
        Calendar firstDay = UtcCalendars.dayCopy(monthStart);
        firstDay.get(2);
        firstDay.get(1);
        firstDay.getMaximum(7);
        firstDay.getActualMaximum(5);
        firstDay.getTimeInMillis();
        long timeInMillis = firstDay.getTimeInMillis();
        Locale locale = Locale.getDefault();
        AtomicReference timeSource = UtcCalendars.timeSource;
        DateFormat monthFormat = DateFormat.getInstanceForSkeleton("yMMMM", locale);
        // Formatting in UTC ties the printed month to the millis above rather than to the device
        // zone, where an instant early on the 1st could fall in the previous month.
        monthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Standalone context gives the month-name form used on its own, such as a capitalised
        // title.
        monthFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
        this.toggleButton.setText(monthFormat.format(new Date(timeInMillis)));
    }
}
