/*
 * Links ResponseActivity's annotated fields and its button click to the views of its inflated
 * layout. The constructor looks up every view by ID, assigns it to the matching field, and sends
 * button clicks to doAction. unbind reverses this: it clears every field and removes the click
 * listener. It can run only once per binding.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ResponseActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind. A null value marks the binding as already cleared.
     */
    private ResponseActivity target;

    /**
     * Kept only so unbind can remove the click listener it attached.
     */
    private View buttonActionView;

    /**
     * Looks views up in the window's decor view, so it must run after setContentView has inflated
     * the layout.
     */
    public ResponseActivity_ViewBinding(ResponseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResponseActivity_ViewBinding(final ResponseActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView fails, naming this field and method, if the layout has
        // no view with this ID.
        view = Utils.findRequiredView(source, R.id.buttonAction, "field 'buttonAction' and method 'doAction'");
        target.buttonAction = Utils.castView(view, R.id.buttonAction, "field 'buttonAction'", Button.class);
        buttonActionView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession. Each click that
        // gets through calls target.doAction.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doAction(clickedView);
            }
        });
        // Each remaining field is looked up by ID and cast to its declared type. A missing view or
        // the wrong type fails with the quoted field name.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.lavState = Utils.findRequiredViewAsType(source, R.id.lavState, "field 'lavState'", LottieAnimationView.class);
        target.cvDetailDriver = Utils.findRequiredViewAsType(source, R.id.cvDetailDriver, "field 'cvDetailDriver'", CardView.class);
        target.civPhotoDriver = Utils.findRequiredViewAsType(source, R.id.civPhotoDriver, "field 'civPhotoDriver'", CircleImageView.class);
        target.civColorVehicle = Utils.findRequiredViewAsType(source, R.id.civColorVehicle, "field 'civColorVehicle'", CircleImageView.class);
        target.rvPassengers = Utils.findRequiredViewAsType(source, R.id.rvPassengers, "field 'rvPassengers'", RecyclerView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTitleReason = Utils.findRequiredViewAsType(source, R.id.tvTitleReason, "field 'tvTitleReason'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'tvBrandName'", TextView.class);
        target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tvPlateNumber, "field 'tvPlateNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        ResponseActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonAction = null;
        target.tvMessage = null;
        target.lavState = null;
        target.cvDetailDriver = null;
        target.civPhotoDriver = null;
        target.civColorVehicle = null;
        target.rvPassengers = null;
        target.tvSubTitle = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.tvTitleReason = null;
        target.tvReason = null;
        target.tvDriverName = null;
        target.tvBrandName = null;
        target.tvPlateNumber = null;

        // Removing the listener lets the button stop holding a reference to the activity through
        // doAction.
        buttonActionView.setOnClickListener(null);
        buttonActionView = null;
    }
}
