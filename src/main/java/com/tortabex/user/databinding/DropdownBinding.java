/*
 * Binds the dropdown layout, whose root is itself a TextView, so textAutoComplete and the root are
 * the same object. inflate creates the view and passes it to bind. bind performs no id lookup; it
 * checks the root for null and casts it.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class DropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same reference as the private root, since bind passes the one cast view for both.
   */
  @NonNull
  public final TextView textAutoComplete;

  private DropdownBinding(@NonNull TextView rootView, @NonNull TextView textAutoComplete) {
    this.rootView = rootView;
    this.textAutoComplete = textAutoComplete;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with every inflate overload here, attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownBinding bind(@NonNull View rootView) {
    // Needed because no findViewById call precedes the casts: casting null does not throw, so
    // without this a null root would yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view that is not a TextView.
    TextView textAutoComplete = (TextView) rootView;

    return new DropdownBinding((TextView) rootView, textAutoComplete);
  }
}
