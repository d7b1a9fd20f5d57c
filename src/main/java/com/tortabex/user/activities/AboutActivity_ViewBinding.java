/*
 * Wires AboutActivity's view fields and four click handlers to views in its layout, and removes
 * them again on unbind. The constructor fills the five view fields and attaches one debounced
 * listener per handler. It keeps each clicked view so unbind can detach it. unbind works once; a
 * second call throws because target is cleared first.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortabex.user.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View rateAppView;

  private View termsServiceView;

  private View privacyPolicyView;

  private View leftActionView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvFrequentsQuestions = Utils.findRequiredViewAsType(source, R.id.tvFrequentsQuestions, "field 'tvFrequentsQuestions'", TextView.class);
    target.cvFrequentsQuestions = Utils.findRequiredViewAsType(source, R.id.cvFrequentsQuestions, "field 'cvFrequentsQuestions'", CardView.class);
    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rvQuestions, "field 'rvQuestions'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llRateApp, "method 'showRateApp'");
    rateAppView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap calls showRateApp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRateApp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTermsService, "method 'showTermsService'");
    termsServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTermsService(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacyPolicy, "method 'showPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacyPolicy(p0);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first. The null check makes a second unbind fail at
    // once.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvVersion = null;
    target.tvFrequentsQuestions = null;
    target.cvFrequentsQuestions = null;
    target.rvQuestions = null;

    // Listeners are removed as well as references, so these views stop calling into the released
    // activity.
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    termsServiceView.setOnClickListener(null);
    termsServiceView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    leftActionView.setOnClickListener(null);
    leftActionView = null;
  }
}
