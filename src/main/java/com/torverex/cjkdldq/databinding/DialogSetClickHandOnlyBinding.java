/*
 * Exposes the views of the dialog that edits the click interval of a single hand: title, interval
 * field, cancel, confirm and the inner panel. The flow is the usual one. inflate produces the
 * root, bind looks up the five children in alphabetical order of their ids, and the private
 * constructor stores them. A missing child stops binding with a NullPointerException that names
 * its resource.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Holds the views of layout R.layout.dialog_set_click_hand_only: the interval of one hand. The
 * field is an EditText in the layout; it is held as a TextView because its caller assigns its text
 * as a String.
 */
public final class DialogSetClickHandOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout2;

  @NonNull
  public final TextView etClickInterval;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order matches the lookup order in bind. The three trailing TextViews (tvCancel,
   * tvConfirm, tvTitle) share a type, so their order is not checked by the compiler.
   */
  private DialogSetClickHandOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout2, @NonNull TextView etClickInterval,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clLayout2 = clLayout2;
    this.etClickInterval = etClickInterval;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetClickHandOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetClickHandOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so what it returns is always this layout's root
    // and can be passed straight to bind. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_set_click_hand_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetClickHandOnlyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // Each failed lookup leaves this block at once. Control reaches the throw below only with id
    // set to the view that was not found.
    missingId: {
      id = R.id.clLayout2;
      ConstraintLayout clLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (clLayout2 == null) {
        break missingId;
      }

      id = R.id.etClickInterval;
      // The generic result is cast to TextView, so any TextView subclass carrying this id,
      // EditText included, passes this check.
      TextView etClickInterval = ViewBindings.findChildViewById(rootView, id);
      if (etClickInterval == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogSetClickHandOnlyBinding((ConstraintLayout) rootView, clLayout2,
          etClickInterval, tvCancel, tvConfirm, tvTitle);
    }
    // For example, without tvTitle the message ends in "com.torverex.cjkdldq:id/tvTitle", which is
    // the package, type and entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
