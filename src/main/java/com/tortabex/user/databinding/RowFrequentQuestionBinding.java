/*
 * Gives a typed handle to the row_frequent_question layout: a LinearLayout root with ivQuestion,
 * tvQuestion and tvReply. inflate builds the row, optionally adds it to a parent, and calls bind.
 * bind finds the three children and throws, naming the first one that is absent.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

public final class RowFrequentQuestionBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvReply;

  private RowFrequentQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivQuestion, @NonNull TextView tvQuestion, @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.ivQuestion = ivQuestion;
    this.tvQuestion = tvQuestion;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFrequentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false lets the row take layout params from that parent
   * without being added to it, for containers that add child views themselves.
   */
  @NonNull
  public static RowFrequentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the row root; with true the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.row_frequent_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFrequentQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, so on a break it holds the one that returned null.
    missingId: {
      id = R.id.ivQuestion;
      ImageView ivQuestion = rootView.findViewById(id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      return new RowFrequentQuestionBinding((LinearLayout) rootView, ivQuestion, tvQuestion,
          tvReply);
    }
    // Example: without tvReply in the layout, the first two lookups succeed, the third breaks, and
    // this line resolves R.id.tvReply to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
