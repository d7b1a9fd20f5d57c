/*
 * Links ChangePasswordActivity's annotated fields to views in its layout and routes taps on the
 * change-password button to doChangePassword. unbind undoes both. Each lookup fails at
 * construction if a view is missing or has the wrong type, so the layout must contain all six ids.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so unbind can remove the click listener it installs.
   */
  private View buttonChangePasswordView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searches the activity window's decor view, so this constructor must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tilOldPassword = Utils.findRequiredViewAsType(source, R.id.tilOldPassword, "field 'tilOldPassword'", TextInputLayout.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'tilPassword'", TextInputLayout.class);
    target.tilConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tilConfirmPassword, "field 'tilConfirmPassword'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonChangePassword, "method 'doChangePassword'");
    buttonChangePasswordView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doChangePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Bindings can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilOldPassword = null;
    target.tilPassword = null;
    target.tilConfirmPassword = null;
    target.toolbar = null;
    target.toolbarTitle = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbinding.
    buttonChangePasswordView.setOnClickListener(null);
    buttonChangePasswordView = null;
  }
}
