/*
 * Holds typed references to the root of the activity_service_to_friends layout and fourteen views
 * found beneath it by id, so callers need no lookups of their own. Either inflate overload builds
 * the view tree and passes it to bind, or a caller hands bind a tree it already has. bind resolves
 * each id in a fixed order. It either returns an instance whose public fields are all non-null or
 * throws NullPointerException naming the first id it could not find.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class ActivityServiceToFriendsBinding implements ViewBinding {
  /**
   * Reached only through getRoot, and the same object as clBase, since bind fills both from the
   * one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAccept;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final CoordinatorLayout clView;

  @NonNull
  public final CardView cvAdditonalInformation;

  @NonNull
  public final CardView cvDateTime;

  @NonNull
  public final EditText etAirline;

  @NonNull
  public final EditText etFlightNum;

  @NonNull
  public final LinearLayout llAddFriend;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llFocus;

  @NonNull
  public final LinearLayout llHour;

  @NonNull
  public final ScrollView svFocus;

  @NonNull
  public final TableLayout tableLayoutLocations;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHour;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first;
   * each field is assigned once here and never changes.
   */
  private ActivityServiceToFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAccept, @NonNull ConstraintLayout clBase,
      @NonNull CoordinatorLayout clView, @NonNull CardView cvAdditonalInformation,
      @NonNull CardView cvDateTime, @NonNull EditText etAirline, @NonNull EditText etFlightNum,
      @NonNull LinearLayout llAddFriend, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llFocus, @NonNull LinearLayout llHour, @NonNull ScrollView svFocus,
      @NonNull TableLayout tableLayoutLocations, @NonNull TextView tvDate, @NonNull TextView tvHour) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.clBase = clBase;
    this.clView = clView;
    this.cvAdditonalInformation = cvAdditonalInformation;
    this.cvDateTime = cvDateTime;
    this.etAirline = etAirline;
    this.etFlightNum = etFlightNum;
    this.llAddFriend = llAddFriend;
    this.llDate = llDate;
    this.llFocus = llFocus;
    this.llHour = llHour;
    this.svFocus = svFocus;
    this.tableLayoutLocations = tableLayoutLocations;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout parameters declared on the layout's root have nothing to resolve
   * against, and the returned root stays detached.
   */
  @NonNull
  public static ActivityServiceToFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches by hand afterwards, so bind always receives the
   * layout root rather than the parent that an attaching inflate would return. A non-null parent
   * still lets the inflater build layout parameters for the root. attachToParent true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityServiceToFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_service_to_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceToFriendsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are checked in field order. When several are absent, only the first one from
    // buttonAccept onward appears in the exception.
    missingId: {
      id = R.id.buttonAccept;
      Button buttonAccept = rootView.findViewById(id);
      if (buttonAccept == null) {
        break missingId;
      }

      // Casts rather than looks up, so a root of any other type throws ClassCastException here,
      // after buttonAccept is found but before the remaining ids are checked.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.clView;
      CoordinatorLayout clView = rootView.findViewById(id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.cvAdditonalInformation;
      CardView cvAdditonalInformation = rootView.findViewById(id);
      if (cvAdditonalInformation == null) {
        break missingId;
      }

      id = R.id.cvDateTime;
      CardView cvDateTime = rootView.findViewById(id);
      if (cvDateTime == null) {
        break missingId;
      }

      id = R.id.etAirline;
      EditText etAirline = rootView.findViewById(id);
      if (etAirline == null) {
        break missingId;
      }

      id = R.id.etFlightNum;
      EditText etFlightNum = rootView.findViewById(id);
      if (etFlightNum == null) {
        break missingId;
      }

      id = R.id.llAddFriend;
      LinearLayout llAddFriend = rootView.findViewById(id);
      if (llAddFriend == null) {
        break missingId;
      }

      id = R.id.llDate;
      LinearLayout llDate = rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llFocus;
      LinearLayout llFocus = rootView.findViewById(id);
      if (llFocus == null) {
        break missingId;
      }

      id = R.id.llHour;
      LinearLayout llHour = rootView.findViewById(id);
      if (llHour == null) {
        break missingId;
      }

      id = R.id.svFocus;
      ScrollView svFocus = rootView.findViewById(id);
      if (svFocus == null) {
        break missingId;
      }

      id = R.id.tableLayoutLocations;
      TableLayout tableLayoutLocations = rootView.findViewById(id);
      if (tableLayoutLocations == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      // The root is cast again for the private root field, so rootView and clBase end up holding
      // the same reference.
      return new ActivityServiceToFriendsBinding((ConstraintLayout) rootView, buttonAccept,
          clBase, clView, cvAdditonalInformation, cvDateTime, etAirline, etFlightNum, llAddFriend,
          llDate, llFocus, llHour, svFocus, tableLayoutLocations, tvDate, tvHour);
    }
    // Reached only when a lookup failed. getResourceName turns the numeric id left in id into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
