/*
 * Gives typed access to the child views of an inflated form layout: three text inputs, a spinner,
 * a submit button, several text views and a nested toolbar binding. The inflate overloads create
 * the tree and pass it to bind; bind looks the children up in a fixed order and builds the object
 * only when every one is present, otherwise it throws naming the first missing id. All fields are
 * final and set once, so the binding reflects the tree as it was at bind time.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torverex.cjkdldq.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  /**
   * Nested binding for the included toolbar, created by ItemToolbarBinding.bind from the view
   * found under the toolbar id.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final Spinner tvSpinner1;

  @NonNull
  public final MaterialButton tvSubmit;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvWordCount;

  /**
   * Private, so instances come only from bind, after all twelve lookups have succeeded.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull EditText etContent, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull ItemToolbarBinding toolbar, @NonNull Spinner tvSpinner1,
      @NonNull MaterialButton tvSubmit, @NonNull TextView tvText1, @NonNull TextView tvText2,
      @NonNull TextView tvText3, @NonNull TextView tvText4, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.etContent = etContent;
    this.etName = etName;
    this.etPhone = etPhone;
    this.toolbar = toolbar;
    this.tvSpinner1 = tvSpinner1;
    this.tvSubmit = tvSubmit;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView; a null result breaks out of the labeled block, so only
   * the first missing id is reported and later ones are not examined.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // Example: if cardView and the three inputs are found but the toolbar lookup returns null, the
    // break skips the spinner, button and text views and the message names the toolbar id.
    missingId: {
      id = R.id.k;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.J;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.K;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.L;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.i2;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later view
      // turns out to be missing and the whole call throws.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.X2;
      Spinner tvSpinner1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinner1 == null) {
        break missingId;
      }

      id = R.id.b3;
      MaterialButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.g3;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.h3;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.i3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.j3;
      TextView tvText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvText4 == null) {
        break missingId;
      }

      id = R.id.H3;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws ClassCastException
      // even though every child was found.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, cardView, etContent, etName,
          etPhone, binding_toolbar, tvSpinner1, tvSubmit, tvText1, tvText2, tvText3, tvText4,
          tvWordCount);
    }
    // Reached only by a break, while id still holds the failed lookup; getResourceName yields the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
