package com.tortabex.user.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

/**
 * Listens to the accept button of the time dialog in LocationPointActivity. It keeps the hour and
 * minute texts with their pickers, the picked day, month and year, and the dialog, as passed to the
 * constructor.
 */
public final class LocationPointActivityTimeAcceptListener implements View.OnClickListener {
    public final LocationPointActivity activity;
    public final String[] hours;
    public final NumberPicker hourPicker;
    public final String[] minutes;
    public final NumberPicker minutePicker;
    public final int day;
    public final int month;
    public final int year;
    public final Dialog dialog;

    public LocationPointActivityTimeAcceptListener(LocationPointActivity activity, String[] hours, NumberPicker hourPicker, String[] minutes, NumberPicker minutePicker, int day, int month, int year, Dialog dialog) {
        this.activity = activity;
        this.hours = hours;
        this.hourPicker = hourPicker;
        this.minutes = minutes;
        this.minutePicker = minutePicker;
        this.day = day;
        this.month = month;
        this.year = year;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Passes every stored argument in constructor order, followed by the clicked view, to the
        // activity's handler. Nothing else runs here.
        this.activity.onTimeAccepted(this.hours, this.hourPicker, this.minutes, this.minutePicker, this.day, this.month, this.year, this.dialog, view);
    }
}
