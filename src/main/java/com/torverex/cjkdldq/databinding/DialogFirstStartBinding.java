/*
 * Binds layout dialog_first_start to its ConstraintLayout root and four text views. Callers
 * inflate the layout or hand an existing tree to bind, which finds firstCancel, firstConfirm,
 * privacyText1 and privacyText2 in that order. With all four present it builds a binding whose
 * fields never change; with any missing it throws NullPointerException naming the first absent id.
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
 * Holds the views of layout R.layout.dialog_first_start: the first-start consent with its two links
 * (privacyText1 the privacy policy, privacyText2 the user agreement) and its two buttons.
 */
public final class DialogFirstStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstCancel;

  @NonNull
  public final TextView firstConfirm;

  @NonNull
  public final TextView privacyText1;

  @NonNull
  public final TextView privacyText2;

  /**
   * Private so that only bind, after its checks, creates instances; every field is therefore
   * non-null.
   */
  private DialogFirstStartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstCancel,
      @NonNull TextView firstConfirm, @NonNull TextView privacyText1,
      @NonNull TextView privacyText2) {
    this.rootView = rootView;
    this.firstCancel = firstCancel;
    this.firstConfirm = firstConfirm;
    this.privacyText1 = privacyText1;
    this.privacyText2 = privacyText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached with no layout params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_first_start, parent, false);
    // Requires a non-null parent when true; the root is added before bind, so a bind failure
    // leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstStartBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.firstCancel;
      // Returns null instead of throwing when no view below rootView carries the id, which leads
      // to the break.
      TextView firstCancel = ViewBindings.findChildViewById(rootView, id);
      if (firstCancel == null) {
        break missingId;
      }

      id = R.id.firstConfirm;
      TextView firstConfirm = ViewBindings.findChildViewById(rootView, id);
      if (firstConfirm == null) {
        break missingId;
      }

      id = R.id.privacyText1;
      TextView privacyText1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyText1 == null) {
        break missingId;
      }

      id = R.id.privacyText2;
      TextView privacyText2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyText2 == null) {
        break missingId;
      }

      return new DialogFirstStartBinding((ConstraintLayout) rootView, firstCancel, firstConfirm,
          privacyText1, privacyText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When both firstConfirm and privacyText2 are absent, firstConfirm is named because it comes
    // earlier in the order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
