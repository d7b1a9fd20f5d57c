/*
 * Links RideActivity's toolbar and toolbar title fields to views found in its inflated layout. The
 * fields are set on construction and cleared once by unbind. A second unbind throws
 * IllegalStateException.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class RideActivity_ViewBinding implements Unbinder {
    private RideActivity target;

    public RideActivity_ViewBinding(RideActivity target) {
        // Uses the window's decor view, so it must be called after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public RideActivity_ViewBinding(RideActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        RideActivity target = this.target;
        // Clearing target first makes any later unbind call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
    }
}
