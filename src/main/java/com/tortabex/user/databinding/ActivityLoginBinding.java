/*
 * Binds the activity_login layout, whose root is a RelativeLayout, to nine typed child views. Each
 * inflate overload produces the hierarchy and hands it to bind, which looks up each required id in
 * order. It constructs the binding only once all are found and otherwise throws
 * NullPointerException naming the first missing id. Here clBase is a child found by id like the
 * other fields, not the root, so getRoot and clBase are different views.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final LinearLayout llContainerImage;

  @NonNull
  public final LinearLayout llContainerLogin;

  /**
   * tilEmail and tilPassword hold the TextInputLayout wrappers, not the text fields; the typed
   * text is reached through their getEditText().
   */
  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvResetAccont;

  @NonNull
  public final WebView wvTermsAndConditions;

  /**
   * Private, so callers obtain bindings only through inflate or bind, after every view has passed
   * its null check.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonLogin,
      @NonNull ConstraintLayout clBase, @NonNull CoordinatorLayout clView,
      @NonNull LinearLayout llContainerImage, @NonNull LinearLayout llContainerLogin,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull TextView tvResetAccont, @NonNull WebView wvTermsAndConditions) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.clBase = clBase;
    this.clView = clView;
    this.llContainerImage = llContainerImage;
    this.llContainerLogin = llContainerLogin;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvResetAccont = tvResetAccont;
    this.wvTermsAndConditions = wvTermsAndConditions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; attachment happens through addView, and only when
   * attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout root, because the lookups search only rootView
   * and its subtree.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // No cast happens before the lookups. A root that is not a RelativeLayout is caught only by
      // the cast in the constructor call, after all nine views were found.
      id = R.id.buttonLogin;
      Button buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      // Unlike the other location screens, clBase must exist as its own id in the layout; a
      // missing clBase fails here even though the root is present.
      id = R.id.clBase;
      ConstraintLayout clBase = rootView.findViewById(id);
      if (clBase == null) {
        break missingId;
      }

      id = R.id.clView;
      CoordinatorLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.llContainerImage;
      LinearLayout llContainerImage = rootView.findViewById(id);
      if (llContainerImage == null) {
        break missingId;
      }

      id = R.id.llContainerLogin;
      LinearLayout llContainerLogin = rootView.findViewById(id);
      if (llContainerLogin == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = rootView.findViewById(id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = rootView.findViewById(id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvResetAccont;
      TextView tvResetAccont = rootView.findViewById(id);
      if (tvResetAccont == null) {
        break missingId;
      }

      id = R.id.wvTermsAndConditions;
      WebView wvTermsAndConditions = rootView.findViewById(id);
      if (wvTermsAndConditions == null) {
        break missingId;
      }

      // This cast is where a wrongly typed root surfaces, as ClassCastException rather than the
      // missing-view message.
      return new ActivityLoginBinding((RelativeLayout) rootView, buttonLogin, clBase, clView,
          llContainerImage, llContainerLogin, tilEmail, tilPassword, tvResetAccont,
          wvTermsAndConditions);
    }
    // id still holds the first view that was not found. The message carries its full resource
    // name, such as "com.tortabex.user:id/tilEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
