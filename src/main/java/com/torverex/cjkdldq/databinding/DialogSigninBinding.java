/*
 * Binds the small sign-in prompt and its two buttons. inflate turns the layout into a view tree,
 * bind checks that both buttons exist, and the private constructor keeps them with the root.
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
 * Holds the views of layout R.layout.dialog_signin: the daily sign-in prompt with its no and yes
 * buttons.
 */
public final class DialogSigninBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivBackNO;

  @NonNull
  public final TextView ivBackYES;

  /**
   * ivBackNO and ivBackYES are both TextViews, so passing them in the wrong order still compiles
   * but swaps the buttons.
   */
  private DialogSigninBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ivBackNO,
      @NonNull TextView ivBackYES) {
    this.rootView = rootView;
    this.ivBackNO = ivBackNO;
    this.ivBackYES = ivBackYES;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSigninBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied until it is added to a
    // container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the prompt's own root. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSigninBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.ivBackNO;
      TextView ivBackNO = ViewBindings.findChildViewById(rootView, id);
      if (ivBackNO == null) {
        break missingId;
      }

      id = R.id.ivBackYES;
      TextView ivBackYES = ViewBindings.findChildViewById(rootView, id);
      if (ivBackYES == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogSigninBinding((ConstraintLayout) rootView, ivBackNO, ivBackYES);
    }
    // For example, without ivBackYES the message ends in "com.torverex.cjkdldq:id/ivBackYES".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
