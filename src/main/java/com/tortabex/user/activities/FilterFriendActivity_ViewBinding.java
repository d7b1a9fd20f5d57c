/*
 * Connects FilterFriendActivity to its layout. The constructor looks up each view by id under the
 * given root, stores it in the activity's fields, and attaches click listeners that call
 * clearFriend, clRightAction and clLeftAction. unbind clears those fields and listeners and drops
 * the activity reference, and it may run only once.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class FilterFriendActivity_ViewBinding implements Unbinder {
    private FilterFriendActivity target;

    private View viewIvClearFriend;
    private View viewClRightAction;
    private View viewClLeftAction;

    /**
     * Uses the window's decor view as the root, so every bound id may sit anywhere in the
     * activity's content.
     */
    public FilterFriendActivity_ViewBinding(FilterFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FilterFriendActivity_ViewBinding(final FilterFriendActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when an id is absent or the view has
        // another type. A layout missing any of these ids therefore fails here, instead of leaving
        // null fields for later.
        View view;
        target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rvFriends, "field 'rvFriends'", RecyclerView.class);
        target.etSearchFriend = Utils.findRequiredViewAsType(source, R.id.etSearchFriend, "field 'etSearchFriend'", TextView.class);
        target.ivSearchFriend = Utils.findRequiredViewAsType(source, R.id.ivSearchFriend, "field 'ivSearchFriend'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivClearFriend, "field 'ivClearFriend' and method 'clearFriend'");
        target.ivClearFriend = Utils.castView(view, R.id.ivClearFriend, "field 'ivClearFriend'", ImageView.class);
        // The raw view is kept so unbind can detach its listener. DebouncingOnClickListener drops
        // rapid repeat taps before forwarding to the activity.
        viewIvClearFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.clRightAction, "field 'clRightAction' and method 'clRightAction'");
        target.clRightAction = Utils.castView(view, R.id.clRightAction, "field 'clRightAction'", ConstraintLayout.class);
        viewClRightAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clRightAction();
            }
        });
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        // clLeftAction is bound only for its click and has no field on the activity, so only the
        // view reference is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.clLeftAction, "method 'clLeftAction'");
        viewClLeftAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clLeftAction();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target was nulled on the first. Clearing the listeners
        // releases the anonymous classes that capture the activity.
        FilterFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFriends = null;
        target.etSearchFriend = null;
        target.ivSearchFriend = null;
        target.ivClearFriend = null;
        target.clRightAction = null;
        target.tvHeader = null;

        viewIvClearFriend.setOnClickListener(null);
        viewIvClearFriend = null;
        viewClRightAction.setOnClickListener(null);
        viewClRightAction = null;
        viewClLeftAction.setOnClickListener(null);
        viewClLeftAction = null;
    }
}
