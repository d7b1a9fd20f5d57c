/*
 * Connects AccountActivity's header, nine text-input layouts, round photo and five click targets
 * to its layout, and undoes that on unbind. The one-argument constructor uses the window's decor
 * view, so the content view must be in place. Each click target is looked up as required, stored
 * in its own field and given a debounced listener that calls one activity method. The photo
 * handler receives the clicked view; the other four take no argument. unbind clears target first,
 * then every field and listener, and throws if called again.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View updatePhotoView;

  private View logoutView;

  private View leftActionView;

  private View changePasswordView;

  private View saveView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or has
    // another view type. A layout edit that drops one of these ids therefore fails here, not later
    // as a null field.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tilLastNames = Utils.findRequiredViewAsType(source, R.id.tilLastNames, "field 'tilLastNames'", TextInputLayout.class);
    target.tilFirstNames = Utils.findRequiredViewAsType(source, R.id.tilFirstNames, "field 'tilFirstNames'", TextInputLayout.class);
    target.tilDocumentType = Utils.findRequiredViewAsType(source, R.id.tilDocumentType, "field 'tilDocumentType'", TextInputLayout.class);
    target.tilDocumentNumber = Utils.findRequiredViewAsType(source, R.id.tilDocumentNumber, "field 'tilDocumentNumber'", TextInputLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'tilEmail'", TextInputLayout.class);
    target.tilContactNumber = Utils.findRequiredViewAsType(source, R.id.tilContactNumber, "field 'tilContactNumber'", TextInputLayout.class);
    target.tilCostCenter = Utils.findRequiredViewAsType(source, R.id.tilCostCenter, "field 'tilCostCenter'", TextInputLayout.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, R.id.tilAddress, "field 'tilAddress'", TextInputLayout.class);
    target.tilDistrict = Utils.findRequiredViewAsType(source, R.id.tilDistrict, "field 'tilDistrict'", TextInputLayout.class);
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civPhoto, "field 'civPhoto'", CircleImageView.class);
    View view;
    // The quoted method name is used only in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.rlUpdatePhoto, "method 'showPhotoOptions'");
    updatePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhotoOptions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'doLogout'");
    logoutView = view;
    // The logout, back, password and save listeners discard the view argument because their
    // handlers take none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.clLeftAction, "method 'clLeftAction'");
    leftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clLeftAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "method 'doChangePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSave, "method 'saveProfile'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // target is nulled before the views are cleared, so a second unbind sees null and throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tilLastNames = null;
    target.tilFirstNames = null;
    target.tilDocumentType = null;
    target.tilDocumentNumber = null;
    target.tilEmail = null;
    target.tilContactNumber = null;
    target.tilCostCenter = null;
    target.tilAddress = null;
    target.tilDistrict = null;
    target.civPhoto = null;

    // Each stored click view loses its listener, so it no longer holds a path into the activity.
    updatePhotoView.setOnClickListener(null);
    updatePhotoView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    leftActionView.setOnClickListener(null);
    leftActionView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
