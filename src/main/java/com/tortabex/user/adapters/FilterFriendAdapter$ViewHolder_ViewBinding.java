/*
 * Connects a FilterFriendAdapter row holder to its views. The constructor fills the row, name and
 * photo fields by id and fails if a view is missing or has the wrong type. unbind sets those
 * fields to null so the holder no longer refers to the views.
 */
package com.tortabex.user.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FilterFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FilterFriendAdapter.ViewHolder target;

    public FilterFriendAdapter$ViewHolder_ViewBinding(FilterFriendAdapter.ViewHolder target, View source) {
        this.target = target;
        target.row = Utils.findRequiredViewAsType(source, R.id.clRowFriend, "field 'row'", ConstraintLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tvPassengerName, "field 'name'", TextView.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.civPassengerPhoto, "field 'photo'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        FilterFriendAdapter.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.row = null;
            target.name = null;
            target.photo = null;
            return;
        }
        // A second unbind finds the target already null and throws instead of clearing twice.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
