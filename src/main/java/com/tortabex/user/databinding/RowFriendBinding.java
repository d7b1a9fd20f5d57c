/*
 * Exposes the views of the row_friend layout as fields: a photo, a location ConstraintLayout, the
 * name text and the row container. bind looks up civPassengerPhoto, clLocation and tvPassengerName
 * by ID, and throws naming the first one missing. clRowFriend needs no lookup. A binding is built
 * only once all three lookups succeed.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civPassengerPhoto;

  /**
   * Found by ID inside the root, unlike clRowFriend.
   */
  @NonNull
  public final ConstraintLayout clLocation;

  /**
   * The same object as rootView, so it and getRoot refer to one view.
   */
  @NonNull
  public final ConstraintLayout clRowFriend;

  @NonNull
  public final TextView tvPassengerName;

  /**
   * Receives the root twice, once as rootView and once as clRowFriend.
   */
  private RowFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civPassengerPhoto, @NonNull ConstraintLayout clLocation,
      @NonNull ConstraintLayout clRowFriend, @NonNull TextView tvPassengerName) {
    this.rootView = rootView;
    this.civPassengerPhoto = civPassengerPhoto;
    this.clLocation = clLocation;
    this.clRowFriend = clRowFriend;
    this.tvPassengerName = tvPassengerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so the returned view is the row root, which bind casts and reuses as
    // clRowFriend.
    View root = inflater.inflate(R.layout.row_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.civPassengerPhoto;
      CircleImageView civPassengerPhoto = rootView.findViewById(id);
      if (civPassengerPhoto == null) {
        break missingId;
      }

      id = R.id.clLocation;
      ConstraintLayout clLocation = rootView.findViewById(id);
      if (clLocation == null) {
        break missingId;
      }

      // The root view itself is the row container.
      ConstraintLayout clRowFriend = (ConstraintLayout) rootView;

      // The container step leaves id untouched and has no null check; id is set fresh here for the
      // name lookup.
      id = R.id.tvPassengerName;
      TextView tvPassengerName = rootView.findViewById(id);
      if (tvPassengerName == null) {
        break missingId;
      }

      return new RowFriendBinding((ConstraintLayout) rootView, civPassengerPhoto, clLocation,
          clRowFriend, tvPassengerName);
    }
    // Only the three looked-up IDs can reach this point; a wrong root type fails earlier, at the
    // cast, with a ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
