/*
 * Binds ServiceToFriendsActivity's view fields and four click handlers from a view tree with
 * ButterKnife's helpers. The constructor stores each required view in its activity field, and for
 * llAddFriend, buttonAccept, llDate and llHour attaches a debouncing listener that calls
 * doAddFriend, doAccept, openCalendar or openClockDigital. The date and hour handlers receive the
 * clicked view, the other two receive nothing. The four clicked views are kept in binder fields so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class ServiceToFriendsActivity_ViewBinding implements Unbinder {
    private ServiceToFriendsActivity target;

    /**
     * These hold the clicked views only for unbind; buttonAccept, llDate and llHour have no
     * activity field, so these are the only references to them.
     */
    private View viewLlAddFriend;
    private View viewButtonAccept;
    private View viewLlDate;
    private View viewLlHour;

    public ServiceToFriendsActivity_ViewBinding(ServiceToFriendsActivity target) {
        // The window's decor view serves as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceToFriendsActivity_ViewBinding(final ServiceToFriendsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException with the field name from its
        // description if the id is missing or the view has the wrong class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.llFocus = Utils.findRequiredViewAsType(source, R.id.llFocus, "field 'llFocus'", LinearLayout.class);
        target.svFocus = Utils.findRequiredViewAsType(source, R.id.svFocus, "field 'svFocus'", ScrollView.class);
        // llAddFriend is both a field and a click target, so it is fetched untyped, cast into the
        // field, then given its listener.
        view = Utils.findRequiredView(source, R.id.llAddFriend, "field 'llAddFriend' and method 'doAddFriend'");
        target.llAddFriend = Utils.castView(view, R.id.llAddFriend, "field 'llAddFriend'", LinearLayout.class);
        viewLlAddFriend = view;
        // The debouncer ignores further clicks until it re-enables itself, so a fast double tap
        // adds a friend once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doAddFriend();
            }
        });
        target.cvDateTime = Utils.findRequiredViewAsType(source, R.id.cvDateTime, "field 'cvDateTime'", CardView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
        target.cvAdditonalInformation = Utils.findRequiredViewAsType(source, R.id.cvAdditonalInformation, "field 'cvAdditonalInformation'", CardView.class);
        target.etAirline = Utils.findRequiredViewAsType(source, R.id.etAirline, "field 'etAirline'", EditText.class);
        target.etFlightNum = Utils.findRequiredViewAsType(source, R.id.etFlightNum, "field 'etFlightNum'", EditText.class);
        target.tableLayoutLocations = Utils.findRequiredViewAsType(source, R.id.tableLayoutLocations, "field 'tableLayoutLocations'", TableLayout.class);
        // Only the click is bound for buttonAccept; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.buttonAccept, "method 'doAccept'");
        viewButtonAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doAccept();
            }
        });
        view = Utils.findRequiredView(source, R.id.llDate, "method 'openCalendar'");
        viewLlDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the llDate view that was clicked, passed on to openCalendar.
                target.openCalendar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llHour, "method 'openClockDigital'");
        viewLlHour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked llHour view, passed on to openClockDigital the same way.
                target.openClockDigital(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceToFriendsActivity target = this.target;
        // Once cleared, a repeated unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twelve fields set in the constructor are reset to null so the activity stops holding
        // its views.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.llFocus = null;
        target.svFocus = null;
        target.llAddFriend = null;
        target.cvDateTime = null;
        target.tvDate = null;
        target.tvHour = null;
        target.cvAdditonalInformation = null;
        target.etAirline = null;
        target.etFlightNum = null;
        target.tableLayoutLocations = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped.
        viewLlAddFriend.setOnClickListener(null);
        viewLlAddFriend = null;
        viewButtonAccept.setOnClickListener(null);
        viewButtonAccept = null;
        viewLlDate.setOnClickListener(null);
        viewLlDate = null;
        viewLlHour.setOnClickListener(null);
        viewLlHour = null;
    }
}
