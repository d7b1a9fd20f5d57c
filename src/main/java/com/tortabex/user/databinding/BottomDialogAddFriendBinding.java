/*
 * Wraps the bottom_dialog_add_friend layout, whose root is a LinearLayout, and gives typed access
 * to three LinearLayouts beneath it: llFilterFriend, llInviteFriend and llTitle. inflate builds
 * the tree and passes it to bind. bind looks each id up under the root and either returns a
 * binding with every field set or throws NullPointerException naming the first absent id.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class BottomDialogAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFilterFriend;

  @NonNull
  public final LinearLayout llInviteFriend;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Private, so only bind creates instances, and only after every view has been found.
   */
  private BottomDialogAddFriendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFilterFriend, @NonNull LinearLayout llInviteFriend,
      @NonNull LinearLayout llTitle) {
    this.rootView = rootView;
    this.llFilterFriend = llFilterFriend;
    this.llInviteFriend = llInviteFriend;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the view is attached with parent.addView
   * rather than by the inflater.
   */
  @NonNull
  public static BottomDialogAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_dialog_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAddFriendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order decides which id is reported when more than one is absent: llFilterFriend,
    // then llInviteFriend, then llTitle.
    missingId: {
      id = R.id.llFilterFriend;
      LinearLayout llFilterFriend = rootView.findViewById(id);
      if (llFilterFriend == null) {
        break missingId;
      }

      id = R.id.llInviteFriend;
      LinearLayout llInviteFriend = rootView.findViewById(id);
      if (llInviteFriend == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout, even when all
      // three ids were found.
      return new BottomDialogAddFriendBinding((LinearLayout) rootView, llFilterFriend,
          llInviteFriend, llTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
