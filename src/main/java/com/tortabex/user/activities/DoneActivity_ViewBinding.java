/*
 * Links DoneActivity's recycler view, five face images and comment layout to views in its layout
 * and wires their clicks. Each face image calls chooseFace with the tapped view, which lets the
 * activity tell the faces apart by id. The action button calls doQualifyRide. unbind clears the
 * activity's fields, removes every listener it installed and throws if called a second time.
 */
package com.tortabex.user.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.tortabex.user.R;

public class DoneActivity_ViewBinding implements Unbinder {
  private DoneActivity target;

  /**
   * The five face views and the action button are kept here only so unbind can remove their
   * listeners.
   */
  private View viewIvImage1;

  private View viewIvImage2;

  private View viewIvImage3;

  private View viewIvImage4;

  private View viewIvImage5;

  private View buttonActionView;

  @UiThread
  public DoneActivity_ViewBinding(DoneActivity target) {
    // Looks views up in the activity window's decor view, so this constructor must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoneActivity_ViewBinding(final DoneActivity target, View source) {
    this.target = target;

    View view;
    target.rvPassengers = Utils.findRequiredViewAsType(source, R.id.rvPassengers, "field 'rvPassengers'", RecyclerView.class);
    // Each face image is both a field and a click source. The view is found once, and castView
    // then fails if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivImage1, "field 'ivImage1' and method 'chooseFace'");
    target.ivImage1 = Utils.castView(view, R.id.ivImage1, "field 'ivImage1'", ImageView.class);
    viewIvImage1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so chooseFace can switch on its id.
        target.chooseFace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage2, "field 'ivImage2' and method 'chooseFace'");
    target.ivImage2 = Utils.castView(view, R.id.ivImage2, "field 'ivImage2'", ImageView.class);
    viewIvImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage3, "field 'ivImage3' and method 'chooseFace'");
    target.ivImage3 = Utils.castView(view, R.id.ivImage3, "field 'ivImage3'", ImageView.class);
    viewIvImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage4, "field 'ivImage4' and method 'chooseFace'");
    target.ivImage4 = Utils.castView(view, R.id.ivImage4, "field 'ivImage4'", ImageView.class);
    viewIvImage4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage5, "field 'ivImage5' and method 'chooseFace'");
    target.ivImage5 = Utils.castView(view, R.id.ivImage5, "field 'ivImage5'", ImageView.class);
    viewIvImage5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFace(p0);
      }
    });
    target.tilCommentary = Utils.findRequiredViewAsType(source, R.id.tilCommentary, "field 'tilCommentary'", TextInputLayout.class);
    // The action button has only a click method and no field, so its view is stored only in
    // buttonActionView.
    view = Utils.findRequiredView(source, R.id.buttonAction, "method 'doQualifyRide'");
    buttonActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doQualifyRide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneActivity target = this.target;
    // Bindings can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPassengers = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.ivImage4 = null;
    target.ivImage5 = null;
    target.tilCommentary = null;

    // Every listener is removed so none of these views keeps a reference to the activity after
    // unbinding.
    viewIvImage1.setOnClickListener(null);
    viewIvImage1 = null;
    viewIvImage2.setOnClickListener(null);
    viewIvImage2 = null;
    viewIvImage3.setOnClickListener(null);
    viewIvImage3 = null;
    viewIvImage4.setOnClickListener(null);
    viewIvImage4 = null;
    viewIvImage5.setOnClickListener(null);
    viewIvImage5 = null;
    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
  }
}
