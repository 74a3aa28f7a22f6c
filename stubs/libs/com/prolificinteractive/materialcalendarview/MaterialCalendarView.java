// Stand-in for MaterialCalendarView 1.x: one month of day cells with "<" and ">" to change month.
// Tapping a day selects it and calls the OnDateSelectedListener; decorators set day backgrounds.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library, months change only through the arrow buttons and never by swiping, and XML
 * attributes such as mcv_selectionColor are not read.
 */
public class MaterialCalendarView extends LinearLayout {
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener listener;
    private CalendarDay selectedDate;
    /**
     * Gray by default here; the library defaults to the theme's accent color.
     */
    private int selectionColor = Color.GRAY;
    private int year;
    private int month;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        CalendarDay today = CalendarDay.today();
        year = today.getYear();
        month = today.getMonth();
        build();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        build();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        if (date != null) {
            year = date.getYear();
            month = date.getMonth();
        }
        build();
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        build();
    }

    private void showMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month + offset, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        build();
    }

    private void onDayClicked(CalendarDay day) {
        setSelectedDate(day);
        if (listener != null) listener.onDateSelected(this, day, true);
    }

    private void build() {
        removeAllViews();
        Context context = getContext();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);

        LinearLayout header = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> showMonth(-1));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(calendar.getTime()));
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> showMonth(1));
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        header.addView(next);
        addView(header);

        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        String[] weekDays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout row = newRow();
        for (int i = 0; i < 7; i++) cell(row).setText(weekDays[(firstDayOfWeek - 1 + i) % 7 + 1]);

        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < offset + days || i % 7 != 0; i++) {
            if (i % 7 == 0) row = newRow();
            TextView cell = cell(row);
            if (i < offset || i >= offset + days) continue;
            CalendarDay day = CalendarDay.from(year, month, i - offset + 1);
            cell.setText(String.valueOf(day.getDay()));
            cell.setOnClickListener(v -> onDayClicked(day));
            for (DayViewDecorator decorator : decorators) {
                if (!decorator.shouldDecorate(day)) continue;
                // The facade here carries only a background drawable; the library's facade also
                // takes spans and a selection drawable, and can disable days.
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                Drawable.ConstantState state = facade.background == null ? null : facade.background.getConstantState();
                if (facade.background != null) cell.setBackground(state == null ? facade.background : state.newDrawable().mutate());
            }
            if (day.equals(selectedDate)) {
                GradientDrawable selection = new GradientDrawable();
                selection.setShape(GradientDrawable.OVAL);
                selection.setColor(selectionColor);
                cell.setBackground(selection);
                cell.setSelected(true);
            }
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return cell;
    }
}
