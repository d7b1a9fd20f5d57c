package com.tortabex.user.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

/**
 * Click listener that carries two value arrays with their pickers, three ints and a dialog. All
 * are set once in the constructor.
 */
public final class _$$Lambda$MainActivity$oPPhAtj_cenx0LD62G5oNDIe7b4 implements View.OnClickListener {
    public final MainActivity f$0;
    public final String[] f$1;
    public final NumberPicker f$2;
    public final String[] f$3;
    public final NumberPicker f$4;
    public final int f$5;
    public final int f$6;
    public final int f$7;
    public final Dialog f$8;

    public _$$Lambda$MainActivity$oPPhAtj_cenx0LD62G5oNDIe7b4(MainActivity mainActivity, String[] values, NumberPicker numberPicker, String[] otherValues, NumberPicker otherPicker, int first, int second, int third, Dialog dialog) {
        this.f$0 = mainActivity;
        this.f$1 = values;
        this.f$2 = numberPicker;
        this.f$3 = otherValues;
        this.f$4 = otherPicker;
        this.f$5 = first;
        this.f$6 = second;
        this.f$7 = third;
        this.f$8 = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Calls the activity's handler with every stored argument in constructor order, then the
        // clicked view. The listener does nothing else.
        this.f$0._lambda$openClockDigital$8$MainActivity(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, view);
    }
}
