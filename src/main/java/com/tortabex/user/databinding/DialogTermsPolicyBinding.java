/*
 * Binds the dialog_terms_policy layout, whose root is a CardView, to its ImageButton ibClose and
 * WebView wvUrl. inflate creates the tree and hands it to bind. bind finds both ids under the root
 * and returns them as final fields, or throws NullPointerException naming the first id not found.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class DialogTermsPolicyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton ibClose;

  /**
   * bind only finds this WebView; it loads no page and changes no settings, leaving both to the
   * caller.
   */
  @NonNull
  public final WebView wvUrl;

  private DialogTermsPolicyBinding(@NonNull CardView rootView, @NonNull ImageButton ibClose,
      @NonNull WebView wvUrl) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.wvUrl = wvUrl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because attaching is done by parent.addView after
   * inflation.
   */
  @NonNull
  public static DialogTermsPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_terms_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsPolicyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // ibClose is checked before wvUrl, so a layout lacking both reports ibClose.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.wvUrl;
      WebView wvUrl = rootView.findViewById(id);
      if (wvUrl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CardView.
      return new DialogTermsPolicyBinding((CardView) rootView, ibClose, wvUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
