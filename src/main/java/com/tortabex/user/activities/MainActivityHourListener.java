package com.tortabex.user.activities;

import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Listens to the hour picker of the time dialog in MainActivity. It keeps the activity, the
 * dialog's hour, minute, A.M. and P.M. labels, the hour texts and the picker, as passed to the
 * constructor.
 */
public final class MainActivityHourListener implements NumberPicker.OnValueChangeListener {
    public final MainActivity activity;
    public final TextView hourLabel;
    public final String[] hours;
    public final NumberPicker hourPicker;
    public final TextView minuteLabel;
    public final TextView amLabel;
    public final TextView pmLabel;

    public MainActivityHourListener(MainActivity activity, TextView hourLabel, String[] hours, NumberPicker hourPicker, TextView minuteLabel, TextView amLabel, TextView pmLabel) {
        this.activity = activity;
        this.hourLabel = hourLabel;
        this.hours = hours;
        this.hourPicker = hourPicker;
        this.minuteLabel = minuteLabel;
        this.amLabel = amLabel;
        this.pmLabel = pmLabel;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Forwards the stored arguments first, then the picker and its old and new values, to the
        // activity. The handler there does all the work.
        this.activity.onHourChanged(this.hourLabel, this.hours, this.hourPicker, this.minuteLabel, this.amLabel, this.pmLabel, numberPicker, oldVal, newVal);
    }
}
