package com.tortabex.user.activities;

import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Value-change listener that stores the activity, four text views, a values array and a picker.
 * They keep constructor order and never change.
 */
public final class _$$Lambda$ServiceToFriendsActivity$JlCcJnY8TkazKDguERikXpS2MYA implements NumberPicker.OnValueChangeListener {
    public final ServiceToFriendsActivity f$0;
    public final TextView f$1;
    public final String[] f$2;
    public final NumberPicker f$3;
    public final TextView f$4;
    public final TextView f$5;
    public final TextView f$6;

    public _$$Lambda$ServiceToFriendsActivity$JlCcJnY8TkazKDguERikXpS2MYA(ServiceToFriendsActivity serviceToFriendsActivity, TextView textView, String[] values, NumberPicker numberPicker, TextView secondTextView, TextView thirdTextView, TextView fourthTextView) {
        this.f$0 = serviceToFriendsActivity;
        this.f$1 = textView;
        this.f$2 = values;
        this.f$3 = numberPicker;
        this.f$4 = secondTextView;
        this.f$5 = thirdTextView;
        this.f$6 = fourthTextView;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Passes the stored arguments, followed by the picker and its old and new values, to the
        // activity. No other work happens in this listener.
        this.f$0._lambda$openClockDigital$12$ServiceToFriendsActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, numberPicker, oldVal, newVal);
    }
}
