/*
 * Holds typed references to the views of the activity_account layout: a save button, a round photo
 * view, a photo update area and nine text input layouts. The inflate overloads build the layout
 * detached, add it to the parent only when asked and pass the root to bind. bind checks every
 * required id in order, stops at the first one that is absent and throws NullPointerException
 * naming it. The layout root serves as both rootView and clBase, and the toolbar include gets its
 * own nested binding.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Built only through bind, so every public field refers to a view found in the inflated layout.
 */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CircleImageView civPhoto;

  @NonNull
  public final ConstraintLayout clAccountmain;

  /**
   * Alias of rootView; bind assigns the root cast to ConstraintLayout here.
   */
  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final CoordinatorLayout clView;

  /**
   * Binding of the toolbar layout, created by ToolbarCustomBinding.bind from the included view.
   */
  @NonNull
  public final ToolbarCustomBinding include;

  @NonNull
  public final RelativeLayout rlUpdatePhoto;

  /**
   * The nine TextInputLayout fields are the wrappers, not the edit fields; the text is reached
   * through each wrapper.
   */
  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilContactNumber;

  @NonNull
  public final TextInputLayout tilCostCenter;

  @NonNull
  public final TextInputLayout tilDistrict;

  @NonNull
  public final TextInputLayout tilDocumentNumber;

  @NonNull
  public final TextInputLayout tilDocumentType;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstNames;

  @NonNull
  public final TextInputLayout tilLastNames;

  @NonNull
  public final TextView tvChangePassword;

  @NonNull
  public final TextView tvLogout;

  private ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSave,
      @NonNull CircleImageView civPhoto, @NonNull ConstraintLayout clAccountmain,
      @NonNull ConstraintLayout clBase, @NonNull CoordinatorLayout clView,
      @NonNull ToolbarCustomBinding include, @NonNull RelativeLayout rlUpdatePhoto,
      @NonNull TextInputLayout tilAddress, @NonNull TextInputLayout tilContactNumber,
      @NonNull TextInputLayout tilCostCenter, @NonNull TextInputLayout tilDistrict,
      @NonNull TextInputLayout tilDocumentNumber, @NonNull TextInputLayout tilDocumentType,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFirstNames,
      @NonNull TextInputLayout tilLastNames, @NonNull TextView tvChangePassword,
      @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.civPhoto = civPhoto;
    this.clAccountmain = clAccountmain;
    this.clBase = clBase;
    this.clView = clView;
    this.include = include;
    this.rlUpdatePhoto = rlUpdatePhoto;
    this.tilAddress = tilAddress;
    this.tilContactNumber = tilContactNumber;
    this.tilCostCenter = tilCostCenter;
    this.tilDistrict = tilDistrict;
    this.tilDocumentNumber = tilDocumentNumber;
    this.tilDocumentType = tilDocumentType;
    this.tilEmail = tilEmail;
    this.tilFirstNames = tilFirstNames;
    this.tilLastNames = tilLastNames;
    this.tvChangePassword = tvChangePassword;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the result stands alone until the caller places
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflated root, not the parent, reaches bind; adding
    // happens on the next lines.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    // attachToParent true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block skips the return and reaches the throw, so a partly found layout
    // never yields a binding.
    missingId: {
      // id is set before each lookup so the error after the block can name exactly the view that
      // was missing.
      id = R.id.buttonSave;
      Button buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.civPhoto;
      CircleImageView civPhoto = rootView.findViewById(id);
      if (civPhoto == null) {
        break missingId;
      }

      id = R.id.clAccountmain;
      ConstraintLayout clAccountmain = rootView.findViewById(id);
      if (clAccountmain == null) {
        break missingId;
      }

      // No lookup is needed for clBase, since it is the root; the cast throws ClassCastException
      // if the root is another type.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.clView;
      CoordinatorLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Throws from inside the nested bind if any toolbar view is missing, before the lookups
      // after it run.
      ToolbarCustomBinding binding_include = ToolbarCustomBinding.bind(include);

      id = R.id.rlUpdatePhoto;
      RelativeLayout rlUpdatePhoto = rootView.findViewById(id);
      if (rlUpdatePhoto == null) {
        break missingId;
      }

      id = R.id.tilAddress;
      TextInputLayout tilAddress = rootView.findViewById(id);
      if (tilAddress == null) {
        break missingId;
      }

      id = R.id.tilContactNumber;
      TextInputLayout tilContactNumber = rootView.findViewById(id);
      if (tilContactNumber == null) {
        break missingId;
      }

      id = R.id.tilCostCenter;
      TextInputLayout tilCostCenter = rootView.findViewById(id);
      if (tilCostCenter == null) {
        break missingId;
      }

      id = R.id.tilDistrict;
      TextInputLayout tilDistrict = rootView.findViewById(id);
      if (tilDistrict == null) {
        break missingId;
      }

      id = R.id.tilDocumentNumber;
      TextInputLayout tilDocumentNumber = rootView.findViewById(id);
      if (tilDocumentNumber == null) {
        break missingId;
      }

      id = R.id.tilDocumentType;
      TextInputLayout tilDocumentType = rootView.findViewById(id);
      if (tilDocumentType == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = rootView.findViewById(id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFirstNames;
      TextInputLayout tilFirstNames = rootView.findViewById(id);
      if (tilFirstNames == null) {
        break missingId;
      }

      id = R.id.tilLastNames;
      TextInputLayout tilLastNames = rootView.findViewById(id);
      if (tilLastNames == null) {
        break missingId;
      }

      id = R.id.tvChangePassword;
      TextView tvChangePassword = rootView.findViewById(id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and clBase end up as the same object.
      return new ActivityAccountBinding((ConstraintLayout) rootView, buttonSave, civPhoto,
          clAccountmain, clBase, clView, binding_include, rlUpdatePhoto, tilAddress,
          tilContactNumber, tilCostCenter, tilDistrict, tilDocumentNumber, tilDocumentType,
          tilEmail, tilFirstNames, tilLastNames, tvChangePassword, tvLogout);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
