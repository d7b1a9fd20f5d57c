/*
 * Collects the nine views of the dialog_time_picker layout: seven TextViews and two NumberPickers
 * beneath a ConstraintLayout root. inflate creates the tree and passes it to bind. bind resolves
 * every id under the root in declaration order. It either returns an instance with all nine fields
 * set or throws NullPointerException naming the first id it could not find. Nothing here sets
 * picker ranges, text or listeners; callers configure the views after binding.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogAM;

  @NonNull
  public final TextView dialogAccept;

  @NonNull
  public final TextView dialogDelete;

  @NonNull
  public final TextView dialogPM;

  @NonNull
  public final TextView dialogTimeHour;

  @NonNull
  public final TextView dialogTimeMinute;

  @NonNull
  public final TextView dialogTitle;

  /**
   * bind only finds this picker; its minimum, maximum and current value stay as the layout or the
   * caller sets them.
   */
  @NonNull
  public final NumberPicker numberPickerHour;

  /**
   * Handled the same way as numberPickerHour: found by id, with no range or value applied here.
   */
  @NonNull
  public final NumberPicker numberPickerMinute;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees all nine
   * arguments are non-null.
   */
  private DialogTimePickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogAM,
      @NonNull TextView dialogAccept, @NonNull TextView dialogDelete, @NonNull TextView dialogPM,
      @NonNull TextView dialogTimeHour, @NonNull TextView dialogTimeMinute,
      @NonNull TextView dialogTitle, @NonNull NumberPicker numberPickerHour,
      @NonNull NumberPicker numberPickerMinute) {
    this.rootView = rootView;
    this.dialogAM = dialogAM;
    this.dialogAccept = dialogAccept;
    this.dialogDelete = dialogDelete;
    this.dialogPM = dialogPM;
    this.dialogTimeHour = dialogTimeHour;
    this.dialogTimeMinute = dialogTimeMinute;
    this.dialogTitle = dialogTitle;
    this.numberPickerHour = numberPickerHour;
    this.numberPickerMinute = numberPickerMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent layout parameters; a dialog or container that
   * shows it must attach it itself.
   */
  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so bind works on the layout root itself. attachToParent true with
   * a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order, dialogAM through numberPickerMinute, fixes which id is reported when
    // several are missing. For example, if only dialogPM and numberPickerHour are absent, the
    // message names dialogPM, and numberPickerHour is never checked.
    missingId: {
      id = R.id.dialogAM;
      TextView dialogAM = rootView.findViewById(id);
      if (dialogAM == null) {
        break missingId;
      }

      id = R.id.dialogAccept;
      TextView dialogAccept = rootView.findViewById(id);
      if (dialogAccept == null) {
        break missingId;
      }

      id = R.id.dialogDelete;
      TextView dialogDelete = rootView.findViewById(id);
      if (dialogDelete == null) {
        break missingId;
      }

      id = R.id.dialogPM;
      TextView dialogPM = rootView.findViewById(id);
      if (dialogPM == null) {
        break missingId;
      }

      id = R.id.dialogTimeHour;
      TextView dialogTimeHour = rootView.findViewById(id);
      if (dialogTimeHour == null) {
        break missingId;
      }

      id = R.id.dialogTimeMinute;
      TextView dialogTimeMinute = rootView.findViewById(id);
      if (dialogTimeMinute == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.numberPickerHour;
      NumberPicker numberPickerHour = rootView.findViewById(id);
      if (numberPickerHour == null) {
        break missingId;
      }

      id = R.id.numberPickerMinute;
      NumberPicker numberPickerMinute = rootView.findViewById(id);
      if (numberPickerMinute == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all nine
      // lookups have succeeded.
      return new DialogTimePickerBinding((ConstraintLayout) rootView, dialogAM, dialogAccept,
          dialogDelete, dialogPM, dialogTimeHour, dialogTimeMinute, dialogTitle, numberPickerHour,
          numberPickerMinute);
    }
    // Runs only after a break. id still holds the failed lookup's value, which getResourceName
    // expands into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
