/*
 * Binds the notification_collapsed layout, whose LinearLayout root holds five image views, a
 * llMessageSend container, and title and body text views. inflate creates the hierarchy and hands
 * it to bind. bind resolves the eight children one by one in declaration order and builds the
 * binding only when all are present. The first missing child aborts binding with a
 * NullPointerException carrying that child's resource name. Fields are final and set once in the
 * private constructor, so a binding keeps the same views for its lifetime.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class NotificationCollapsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivImageNotification1 to ivImageNotification5 are five separate required views. Each has its
   * own lookup and check in bind, so removing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final ImageView ivImageNotification1;

  @NonNull
  public final ImageView ivImageNotification2;

  @NonNull
  public final ImageView ivImageNotification3;

  @NonNull
  public final ImageView ivImageNotification4;

  @NonNull
  public final ImageView ivImageNotification5;

  /**
   * A LinearLayout inside the root, found by ID rather than being the root itself.
   */
  @NonNull
  public final LinearLayout llMessageSend;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvMessageTitle;

  /**
   * Arguments must follow this order; bind passes them in exactly this sequence, and same-typed
   * arguments swapped by mistake would still compile.
   */
  private NotificationCollapsedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageNotification1, @NonNull ImageView ivImageNotification2,
      @NonNull ImageView ivImageNotification3, @NonNull ImageView ivImageNotification4,
      @NonNull ImageView ivImageNotification5, @NonNull LinearLayout llMessageSend,
      @NonNull TextView tvMessageBody, @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.ivImageNotification1 = ivImageNotification1;
    this.ivImageNotification2 = ivImageNotification2;
    this.ivImageNotification3 = ivImageNotification3;
    this.ivImageNotification4 = ivImageNotification4;
    this.ivImageNotification5 = ivImageNotification5;
    this.llMessageSend = llMessageSend;
    this.tvMessageBody = tvMessageBody;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is the layout root because attachToRoot is false, which is what bind's
    // cast to LinearLayout needs.
    View root = inflater.inflate(R.layout.notification_collapsed, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCollapsedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from ivImageNotification1 through tvMessageTitle. If, say, ivImageNotification3
    // and tvMessageTitle are both missing, only ivImageNotification3 is reported, because the
    // block exits at the first null.
    missingId: {
      id = R.id.ivImageNotification1;
      ImageView ivImageNotification1 = rootView.findViewById(id);
      if (ivImageNotification1 == null) {
        break missingId;
      }

      id = R.id.ivImageNotification2;
      ImageView ivImageNotification2 = rootView.findViewById(id);
      if (ivImageNotification2 == null) {
        break missingId;
      }

      id = R.id.ivImageNotification3;
      ImageView ivImageNotification3 = rootView.findViewById(id);
      if (ivImageNotification3 == null) {
        break missingId;
      }

      id = R.id.ivImageNotification4;
      ImageView ivImageNotification4 = rootView.findViewById(id);
      if (ivImageNotification4 == null) {
        break missingId;
      }

      id = R.id.ivImageNotification5;
      ImageView ivImageNotification5 = rootView.findViewById(id);
      if (ivImageNotification5 == null) {
        break missingId;
      }

      id = R.id.llMessageSend;
      LinearLayout llMessageSend = rootView.findViewById(id);
      if (llMessageSend == null) {
        break missingId;
      }

      id = R.id.tvMessageBody;
      TextView tvMessageBody = rootView.findViewById(id);
      if (tvMessageBody == null) {
        break missingId;
      }

      id = R.id.tvMessageTitle;
      TextView tvMessageTitle = rootView.findViewById(id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the view passed to bind is not a
      // LinearLayout.
      return new NotificationCollapsedBinding((LinearLayout) rootView, ivImageNotification1,
          ivImageNotification2, ivImageNotification3, ivImageNotification4, ivImageNotification5,
          llMessageSend, tvMessageBody, tvMessageTitle);
    }
    // id still holds the last ID tried, so the message names the exact view that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
