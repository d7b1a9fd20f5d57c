/*
 * Binds the row_item layout, a LinearLayout root holding an icon, a count text and a name text.
 * bind resolves ivIcon, tvCount and tvName by ID and reuses the root as recyclerItemContainer. It
 * builds the binding only when every lookup succeeds; otherwise it throws, naming the missing ID.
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

public final class RowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Refers to the root view, so it is the same object getRoot returns, and changes to it apply to
   * the whole row.
   */
  @NonNull
  public final LinearLayout recyclerItemContainer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * Receives the root twice, as rootView and as recyclerItemContainer.
   */
  private RowItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout recyclerItemContainer, @NonNull TextView tvCount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.recyclerItemContainer = recyclerItemContainer;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the row's LinearLayout, which bind needs for
    // its casts.
    View root = inflater.inflate(R.layout.row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root view itself is the item container.
      LinearLayout recyclerItemContainer = (LinearLayout) rootView;

      // Reassigned after the container step, so a failure here reports tvCount rather than ivIcon.
      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new RowItemBinding((LinearLayout) rootView, ivIcon, recyclerItemContainer, tvCount,
          tvName);
    }
    // For example, a layout lacking tvName passes the first checks and ends here with id equal to
    // R.id.tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
