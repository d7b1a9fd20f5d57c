/*
 * Binds RideDetailActivity's view fields from a view tree with ButterKnife's helpers and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * tree and defers to the two-argument one, which looks up each required view by id and stores it
 * in the matching activity field. No click listeners are set. The map view is not bound here; the
 * activity looks it up itself.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity until unbind, which also serves as the flag showing whether the bindings are
 * still live.
 */
public class RideDetailActivity_ViewBinding implements Unbinder {
    private RideDetailActivity target;

    public RideDetailActivity_ViewBinding(RideDetailActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // view is reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    public RideDetailActivity_ViewBinding(RideDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field given in the description
        // text, if the id is missing from the tree or the view is not of the given class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.tvServiceTo = Utils.findRequiredViewAsType(source, R.id.tvServiceTo, "field 'tvServiceTo'", TextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
        target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tvOrigin, "field 'tvOrigin'", TextView.class);
        target.tvDestiny = Utils.findRequiredViewAsType(source, R.id.tvDestiny, "field 'tvDestiny'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
        target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tvPlateNumber, "field 'tvPlateNumber'", TextView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'tvBrandName'", TextView.class);
        target.civPhotoDriver = Utils.findRequiredViewAsType(source, R.id.civPhotoDriver, "field 'civPhotoDriver'", CircleImageView.class);
        target.civColorVehicle = Utils.findRequiredViewAsType(source, R.id.civColorVehicle, "field 'civColorVehicle'", CircleImageView.class);
        target.svDetail = Utils.findRequiredViewAsType(source, R.id.svDetail, "field 'svDetail'", ScrollView.class);
        target.cvDetail = Utils.findRequiredViewAsType(source, R.id.cvDetail, "field 'cvDetail'", CardView.class);
        target.llOtherPassengers = Utils.findRequiredViewAsType(source, R.id.llOtherPassengers, "field 'llOtherPassengers'", LinearLayout.class);
        target.rvPassengers = Utils.findRequiredViewAsType(source, R.id.rvPassengers, "field 'rvPassengers'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RideDetailActivity target = this.target;
        // A second unbind call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binder no longer holds the activity
        // once unbind starts.
        this.target = null;

        // Every field set in the constructor is reset to null so the activity stops holding its
        // views.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.tvServiceTo = null;
        target.tvDateTime = null;
        target.tvOrigin = null;
        target.tvDestiny = null;
        target.tvDuration = null;
        target.tvDistance = null;
        target.tvDriverName = null;
        target.tvPlateNumber = null;
        target.tvBrandName = null;
        target.civPhotoDriver = null;
        target.civColorVehicle = null;
        target.svDetail = null;
        target.cvDetail = null;
        target.llOtherPassengers = null;
        target.rvPassengers = null;
    }
}
