// Stand-in for Android-PickerView 3.x (com.contrarywind:Android-PickerView), which no registry serves in a fitting version: only the members this app calls.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog starting at the date given to setDate. The picked day is reported with
 * the time of day of that date for the hour/minute/second columns switched on by setType, and
 * 0 for those switched off.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        type = builder.type;
    }

    public void setDate(Calendar date) {
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public void show() {
        final DatePickerDialog[] dialog = new DatePickerDialog[1];
        dialog[0] = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = (Calendar) date.clone();
            picked.set(year, month, dayOfMonth);
            if (!type[3]) {
                picked.set(Calendar.HOUR_OF_DAY, 0);
            }
            if (!type[4]) {
                picked.set(Calendar.MINUTE, 0);
            }
            if (!type[5]) {
                picked.set(Calendar.SECOND, 0);
            }
            picked.set(Calendar.MILLISECOND, 0);
            listener.onTimeSelect(picked.getTime(), dialog[0].getDatePicker());
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog[0].show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are picked. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
