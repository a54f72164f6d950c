/*
 * Binds layout dialog_email to its ConstraintLayout root and four text views. inflate creates the
 * tree and calls bind, which checks ivClose, ivCopy, tvText and tvYes in that order. If all exist
 * it returns the binding; otherwise it throws NullPointerException naming the first id not found.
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
 * Holds the views of layout R.layout.dialog_email: the feedback address (tvText) with copy, yes and
 * close.
 */
public final class DialogEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivClose and ivCopy are typed TextView despite their prefix; a view of another type under these
   * ids makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final TextView ivCopy;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvYes;

  private DialogEmailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ivClose,
      @NonNull TextView ivCopy, @NonNull TextView tvText, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCopy = ivCopy;
    this.tvText = tvText;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root remains detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_email, parent, false);
    // A true flag requires a non-null parent; addView comes before bind, so the view stays
    // attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.ivClose;
      TextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      TextView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The constructor's parameter order must match this call: ivClose, ivCopy, tvText, tvYes.
      return new DialogEmailBinding((ConstraintLayout) rootView, ivClose, ivCopy, tvText, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout with no tvText reports tvText, even when tvYes is missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
