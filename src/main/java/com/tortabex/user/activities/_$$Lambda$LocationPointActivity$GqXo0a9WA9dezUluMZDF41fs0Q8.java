package com.tortabex.user.activities;

import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Value-change listener that holds the activity, four text views, a values array and a picker. All
 * are fixed at construction and kept in the order given.
 */
public final class _$$Lambda$LocationPointActivity$GqXo0a9WA9dezUluMZDF41fs0Q8 implements NumberPicker.OnValueChangeListener {
    public final LocationPointActivity f$0;
    public final TextView f$1;
    public final String[] f$2;
    public final NumberPicker f$3;
    public final TextView f$4;
    public final TextView f$5;
    public final TextView f$6;

    public _$$Lambda$LocationPointActivity$GqXo0a9WA9dezUluMZDF41fs0Q8(LocationPointActivity locationPointActivity, TextView textView, String[] values, NumberPicker numberPicker, TextView secondTextView, TextView thirdTextView, TextView fourthTextView) {
        this.f$0 = locationPointActivity;
        this.f$1 = textView;
        this.f$2 = values;
        this.f$3 = numberPicker;
        this.f$4 = secondTextView;
        this.f$5 = thirdTextView;
        this.f$6 = fourthTextView;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Hands the stored arguments to the activity, then the picker and old and new values this
        // callback received. This class adds no logic of its own.
        this.f$0._lambda$openClockDigital$6$LocationPointActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, numberPicker, oldVal, newVal);
    }
}
