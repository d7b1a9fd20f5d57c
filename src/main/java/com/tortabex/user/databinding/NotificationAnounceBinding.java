/*
 * Wraps the notification_anounce layout: a LinearLayout root whose image, title text and body text
 * are exposed as fields. The inflate overloads create the hierarchy and delegate to bind, which
 * resolves ivImageNotification, tvMessageBody and tvMessageTitle in that order. Any absent view
 * stops binding with a NullPointerException naming its ID, so a returned binding never has a null
 * field.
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

public final class NotificationAnounceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImageNotification;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvMessageTitle;

  private NotificationAnounceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageNotification, @NonNull TextView tvMessageBody,
      @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.ivImageNotification = ivImageNotification;
    this.tvMessageBody = tvMessageBody;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static NotificationAnounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root that bind expects; attaching, if
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.notification_anounce, parent, false);
    if (attachToParent) {
      // A true flag needs a real parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAnounceBinding bind(@NonNull View rootView) {
    int id;
    // A break sends control past the return to the error path, with id left at the lookup that
    // failed.
    missingId: {
      id = R.id.ivImageNotification;
      ImageView ivImageNotification = rootView.findViewById(id);
      if (ivImageNotification == null) {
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

      // The root cast throws a ClassCastException if the view passed to bind is not a
      // LinearLayout.
      return new NotificationAnounceBinding((LinearLayout) rootView, ivImageNotification,
          tvMessageBody, tvMessageTitle);
    }
    // For instance, a missing tvMessageBody leaves id at R.id.tvMessageBody, and getResourceName
    // turns it into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
