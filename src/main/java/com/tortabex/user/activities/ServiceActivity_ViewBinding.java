/*
 * Binds ServiceActivity's view fields and two click handlers from a view tree with ButterKnife's
 * helpers. The constructor looks up each required view by id, stores it in the activity, and
 * attaches debouncing click listeners that call showSupportPopup for ivHelp and openDrawer for
 * ivBack. The clicked views are kept in the binder's own fields so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceActivity_ViewBinding implements Unbinder {
    private ServiceActivity target;

    /**
     * Kept only so unbind can remove the click listeners; ivBack has no field in the activity, so
     * viewIvBack is the only reference to it.
     */
    private View viewIvHelp;
    private View viewIvBack;

    public ServiceActivity_ViewBinding(ServiceActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
        this.target = target;

        View view;
        // The drawer is bound from the id activity_service, not from an id named after the field.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_service, "field 'drawerLayout'", DrawerLayout.class);
        target.civPhotoDriver = Utils.findRequiredViewAsType(source, R.id.civPhotoDriver, "field 'civPhotoDriver'", CircleImageView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
        target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tvPlateNumber, "field 'tvPlateNumber'", TextView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'tvBrandName'", TextView.class);
        target.civColorVehicle = Utils.findRequiredViewAsType(source, R.id.civColorVehicle, "field 'civColorVehicle'", CircleImageView.class);
        target.rvPassengers = Utils.findRequiredViewAsType(source, R.id.rvPassengers, "field 'rvPassengers'", RecyclerView.class);
        target.clServiceInformation = Utils.findRequiredViewAsType(source, R.id.clServiceInformation, "field 'clServiceInformation'", ConstraintLayout.class);
        target.tvStatusUser = Utils.findRequiredViewAsType(source, R.id.tvStatusUser, "field 'tvStatusUser'", TextView.class);
        // The view is fetched untyped first because it is needed both as a View for the listener
        // and, after castView, as the ImageView field; castView throws if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.ivHelp, "field 'ivHelp' and method 'showSupportPopup'");
        target.ivHelp = Utils.castView(view, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
        viewIvHelp = view;
        // Clicks arriving before the debouncer re-enables itself are ignored, so a rapid double
        // tap calls showSupportPopup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSupportPopup();
            }
        });
        // ivBack gets no field here. Only its click is bound, to openDrawer.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'openDrawer'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDrawer();
            }
        });
    }

    @Override
    public void unbind() {
        ServiceActivity target = this.target;
        // A second unbind call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.civPhotoDriver = null;
        target.tvDriverName = null;
        target.tvPlateNumber = null;
        target.tvBrandName = null;
        target.civColorVehicle = null;
        target.rvPassengers = null;
        target.clServiceInformation = null;
        target.tvStatusUser = null;
        target.ivHelp = null;

        // The anonymous listeners capture the activity, so they are detached here to let the views
        // stop referring to it.
        viewIvHelp.setOnClickListener(null);
        viewIvHelp = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
