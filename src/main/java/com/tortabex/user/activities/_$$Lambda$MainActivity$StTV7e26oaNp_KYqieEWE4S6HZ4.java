package com.tortabex.user.activities;

import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Value-change listener that keeps the activity, four text views, a values array and a picker
 * exactly as passed to the constructor.
 */
public final class _$$Lambda$MainActivity$StTV7e26oaNp_KYqieEWE4S6HZ4 implements NumberPicker.OnValueChangeListener {
    public final MainActivity f$0;
    public final TextView f$1;
    public final String[] f$2;
    public final NumberPicker f$3;
    public final TextView f$4;
    public final TextView f$5;
    public final TextView f$6;

    public _$$Lambda$MainActivity$StTV7e26oaNp_KYqieEWE4S6HZ4(MainActivity mainActivity, TextView textView, String[] values, NumberPicker numberPicker, TextView secondTextView, TextView thirdTextView, TextView fourthTextView) {
        this.f$0 = mainActivity;
        this.f$1 = textView;
        this.f$2 = values;
        this.f$3 = numberPicker;
        this.f$4 = secondTextView;
        this.f$5 = thirdTextView;
        this.f$6 = fourthTextView;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Forwards the stored arguments first, then the picker and its old and new values, to the
        // activity. The handler there does all the work.
        this.f$0._lambda$openClockDigital$5$MainActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, numberPicker, oldVal, newVal);
    }
}
