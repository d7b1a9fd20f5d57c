/*
 * Holds typed references to the views of the activity_about layout. inflate builds the layout
 * detached, adds it to the parent only on request and hands the root to bind. bind looks up each
 * required view by id in a fixed order. The first missing view stops the lookup, and the method
 * throws NullPointerException with that id's resource name. The root doubles as clBase, and the
 * nested toolbar is wrapped by ToolbarCustomBinding.bind.
 */
package com.tortabex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortabex.user.R;

/**
 * Each public field is set once by bind and is never null afterward.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes the layout root itself for this field.
   */
  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final CardView cvFrequentsQuestions;

  /**
   * Binding of the nested toolbar layout, not a plain View.
   */
  @NonNull
  public final ToolbarCustomBinding include;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llRateApp;

  @NonNull
  public final LinearLayout llTermsService;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final ScrollView scQuestions;

  @NonNull
  public final TextView tvFrequentsQuestions;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBase,
      @NonNull CardView cvFrequentsQuestions, @NonNull ToolbarCustomBinding include,
      @NonNull LinearLayout llLogo, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llRateApp, @NonNull LinearLayout llTermsService,
      @NonNull RecyclerView rvQuestions, @NonNull ScrollView scQuestions,
      @NonNull TextView tvFrequentsQuestions, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.clBase = clBase;
    this.cvFrequentsQuestions = cvFrequentsQuestions;
    this.include = include;
    this.llLogo = llLogo;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llRateApp = llRateApp;
    this.llTermsService = llTermsService;
    this.rvQuestions = rvQuestions;
    this.scQuestions = scQuestions;
    this.tvFrequentsQuestions = tvFrequentsQuestions;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to resolve against, so the
    // caller must supply layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view itself, so bind always gets the layout's own
    // root and never the parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any break jumps past the return, straight to the exception below.
    missingId: {
      // Unchecked cast: a layout whose root is not a ConstraintLayout throws ClassCastException
      // before any lookup.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.cvFrequentsQuestions;
      CardView cvFrequentsQuestions = rootView.findViewById(id);
      if (cvFrequentsQuestions == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The nested bind does its own checks and throws for views missing inside the toolbar.
      ToolbarCustomBinding binding_include = ToolbarCustomBinding.bind(include);

      id = R.id.llLogo;
      LinearLayout llLogo = rootView.findViewById(id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.llPrivacyPolicy;
      LinearLayout llPrivacyPolicy = rootView.findViewById(id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.llRateApp;
      LinearLayout llRateApp = rootView.findViewById(id);
      if (llRateApp == null) {
        break missingId;
      }

      id = R.id.llTermsService;
      LinearLayout llTermsService = rootView.findViewById(id);
      if (llTermsService == null) {
        break missingId;
      }

      id = R.id.rvQuestions;
      RecyclerView rvQuestions = rootView.findViewById(id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.scQuestions;
      ScrollView scQuestions = rootView.findViewById(id);
      if (scQuestions == null) {
        break missingId;
      }

      id = R.id.tvFrequentsQuestions;
      TextView tvFrequentsQuestions = rootView.findViewById(id);
      if (tvFrequentsQuestions == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, clBase, cvFrequentsQuestions,
          binding_include, llLogo, llPrivacyPolicy, llRateApp, llTermsService, rvQuestions,
          scQuestions, tvFrequentsQuestions, tvVersion);
    }
    // id still holds the last id tried, which is the missing one; getResourceName gives it in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
