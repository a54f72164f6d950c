/*
 * Binds layout dialog_permission to its ConstraintLayout root and the two text views tvCancel and
 * tvConfirm. bind, reached directly or through inflate, looks them up in that order and throws
 * NullPointerException naming the first absent id.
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
 * Holds the views of layout R.layout.dialog_permission: the prompt that sends the user to grant the
 * accessibility service and the overlay permission.
 */
public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Only bind calls this, after both lookups succeed, so neither field is ever null.
   */
  private DialogPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so it has no layout params generated from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    // True needs a non-null parent; addView precedes bind, so a bind failure leaves the view in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    missingId: {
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

      // Reached only once both children exist; the root cast then requires a ConstraintLayout.
      return new DialogPermissionBinding((ConstraintLayout) rootView, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If tvConfirm alone is missing, the message names tvConfirm, after tvCancel has already been
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
