/*
 * Binds the fragment_history_rides layout, a RelativeLayout root holding llEmpty, rvRide and
 * tvEmpty, into one object with a typed field per view. inflate builds the tree and passes its
 * root to bind. bind finds the three children in turn and constructs the binding only when all of
 * them exist; otherwise it throws with the missing view's resource name.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class FragmentHistoryRidesBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvRide;

  @NonNull
  public final TextView tvEmpty;

  private FragmentHistoryRidesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvRide, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.rvRide = rvRide;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryRidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at parent.addView.
   */
  @NonNull
  public static FragmentHistoryRidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root itself and not the parent; the
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_history_rides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryRidesBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order llEmpty, rvRide, tvEmpty, and the first null decides
    // which ID is reported.
    missingId: {
      id = R.id.llEmpty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rvRide;
      RecyclerView rvRide = rootView.findViewById(id);
      if (rvRide == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentHistoryRidesBinding((RelativeLayout) rootView, llEmpty, rvRide, tvEmpty);
    }
    // For example, if rvRide is missing, llEmpty passes, the second check breaks, and id still
    // holds R.id.rvRide when its name is resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
