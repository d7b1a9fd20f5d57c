/*
 * Connects the activity_filter_friend layout to typed fields: toolbar containers, a search field
 * with its icons, a result label, a header and a friends list. inflate creates the tree from the
 * layout resource and hands the root to bind. bind casts the root, looks up each remaining child
 * by id in a fixed order and builds the binding through the private constructor. When a lookup
 * returns null, bind stops and throws with the name of that view's id, so a binding is never
 * returned with missing views.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class ActivityFilterFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clLeftAction;

  @NonNull
  public final ConstraintLayout clRightAction;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final CardView cvDirection;

  @NonNull
  public final EditText etSearchFriend;

  @NonNull
  public final ImageView ivClearFriend;

  @NonNull
  public final ImageView ivSearchFriend;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final TextView tvFriendResult;

  @NonNull
  public final TextView tvHeader;

  /**
   * Reached only from bind once all fourteen lookups have succeeded, so every field is non-null.
   */
  private ActivityFilterFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBase, @NonNull ConstraintLayout clContainer,
      @NonNull ConstraintLayout clLeftAction, @NonNull ConstraintLayout clRightAction,
      @NonNull ConstraintLayout clToolbar, @NonNull CoordinatorLayout clView,
      @NonNull CardView cvDirection, @NonNull EditText etSearchFriend,
      @NonNull ImageView ivClearFriend, @NonNull ImageView ivSearchFriend,
      @NonNull LinearLayout llActionBar, @NonNull RecyclerView rvFriends,
      @NonNull TextView tvFriendResult, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.clBase = clBase;
    this.clContainer = clContainer;
    this.clLeftAction = clLeftAction;
    this.clRightAction = clRightAction;
    this.clToolbar = clToolbar;
    this.clView = clView;
    this.cvDirection = cvDirection;
    this.etSearchFriend = etSearchFriend;
    this.ivClearFriend = ivClearFriend;
    this.ivSearchFriend = ivSearchFriend;
    this.llActionBar = llActionBar;
    this.rvFriends = rvFriends;
    this.tvFriendResult = tvFriendResult;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach. The root then gets no layout params from a parent and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attach false, so the root gets parent's layout
    // params. The explicit addView below adds it only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_filter_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block to the throw below, while id still holds the id
    // that failed.
    missingId: {
      // This comes first and sets no id. That is sound because no break can run before the first
      // id assignment, and a root of the wrong type throws ClassCastException here.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.clContainer;
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clLeftAction;
      ConstraintLayout clLeftAction = rootView.findViewById(id);
      if (clLeftAction == null) {
        break missingId;
      }

      id = R.id.clRightAction;
      ConstraintLayout clRightAction = rootView.findViewById(id);
      if (clRightAction == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.clView;
      CoordinatorLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, so views nested inside other
      // containers, such as clToolbar, are found the same way as direct children.
      id = R.id.cvDirection;
      CardView cvDirection = rootView.findViewById(id);
      if (cvDirection == null) {
        break missingId;
      }

      id = R.id.etSearchFriend;
      EditText etSearchFriend = rootView.findViewById(id);
      if (etSearchFriend == null) {
        break missingId;
      }

      id = R.id.ivClearFriend;
      ImageView ivClearFriend = rootView.findViewById(id);
      if (ivClearFriend == null) {
        break missingId;
      }

      id = R.id.ivSearchFriend;
      ImageView ivSearchFriend = rootView.findViewById(id);
      if (ivSearchFriend == null) {
        break missingId;
      }

      id = R.id.llActionBar;
      LinearLayout llActionBar = rootView.findViewById(id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.rvFriends;
      RecyclerView rvFriends = rootView.findViewById(id);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.tvFriendResult;
      TextView tvFriendResult = rootView.findViewById(id);
      if (tvFriendResult == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      return new ActivityFilterFriendBinding((ConstraintLayout) rootView, clBase, clContainer,
          clLeftAction, clRightAction, clToolbar, clView, cvDirection, etSearchFriend,
          ivClearFriend, ivSearchFriend, llActionBar, rvFriends, tvFriendResult, tvHeader);
    }
    // For example, a layout without etSearchFriend passes the first six lookups, breaks with id at
    // R.id.etSearchFriend, and the message ends with a name like
    // com.tortabex.user:id/etSearchFriend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
