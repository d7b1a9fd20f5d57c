/*
 * Binds LocationAddressActivity to its layout. It looks up tvAddress, clDone and tvHeader into the
 * activity's fields, and routes taps on tvAddress, clDone and clBack to startPlaceAddress,
 * returnAddress and cancel. unbind, allowed once, undoes every assignment.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class LocationAddressActivity_ViewBinding implements Unbinder {
    private LocationAddressActivity target;

    private View viewTvAddress;
    private View viewClDone;
    private View viewClBack;

    /**
     * The root searched is the window's decor view, so the ids can sit anywhere in the content.
     */
    public LocationAddressActivity_ViewBinding(LocationAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocationAddressActivity_ViewBinding(final LocationAddressActivity target, View source) {
        this.target = target;

        View view;
        // tvAddress is both a field and a tap target, so the one view found serves the cast, the
        // stored reference and the debounced listener. A missing id or a wrong view type throws
        // right here.
        view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'startPlaceAddress'");
        target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startPlaceAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.clDone, "field 'clDone' and method 'returnAddress'");
        target.clDone = Utils.castView(view, R.id.clDone, "field 'clDone'", ConstraintLayout.class);
        viewClDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnAddress();
            }
        });
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        // clBack has no field; this reference is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.clBack, "method 'cancel'");
        viewClBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call fails with IllegalStateException. Detaching the listeners frees the
        // anonymous classes holding the activity.
        LocationAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
        target.clDone = null;
        target.tvHeader = null;

        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewClDone.setOnClickListener(null);
        viewClDone = null;
        viewClBack.setOnClickListener(null);
        viewClBack = null;
    }
}
