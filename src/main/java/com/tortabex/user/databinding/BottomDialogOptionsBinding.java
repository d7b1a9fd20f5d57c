/*
 * Exposes the two TextViews of the bottom_dialog_options layout, tvOpenGallery and tvTakePhoto,
 * together with its LinearLayout root. inflate creates the tree and hands it to bind. bind finds
 * both views by id under the root and returns them in one object, or throws NullPointerException
 * naming the first id it could not find.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class BottomDialogOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOpenGallery;

  @NonNull
  public final TextView tvTakePhoto;

  private BottomDialogOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOpenGallery, @NonNull TextView tvTakePhoto) {
    this.rootView = rootView;
    this.tvOpenGallery = tvOpenGallery;
    this.tvTakePhoto = tvTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated root unattached and without parent layout parameters; callers that host it
   * in a container must add it themselves.
   */
  @NonNull
  public static BottomDialogOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens in the next step, so bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_dialog_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // tvOpenGallery is checked before tvTakePhoto, so when both are missing the message names
    // tvOpenGallery.
    missingId: {
      id = R.id.tvOpenGallery;
      TextView tvOpenGallery = rootView.findViewById(id);
      if (tvOpenGallery == null) {
        break missingId;
      }

      id = R.id.tvTakePhoto;
      TextView tvTakePhoto = rootView.findViewById(id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; the check comes only after
      // both lookups have succeeded.
      return new BottomDialogOptionsBinding((LinearLayout) rootView, tvOpenGallery, tvTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
