package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Binding for the multi-point interval settings: two interval fields, the unit spinner and the
 * confirm button.
 */
public final class ActivityMultipSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etClickInterval;

  @NonNull
  public final EditText etClickInterval2;

  @NonNull
  public final AppCompatSpinner timeSelect;

  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final TextView tvConfirm;

  private ActivityMultipSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etClickInterval, @NonNull EditText etClickInterval2,
      @NonNull AppCompatSpinner timeSelect, @NonNull ItemToolbarBinding toolbar,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etClickInterval = etClickInterval;
    this.etClickInterval2 = etClickInterval2;
    this.timeSelect = timeSelect;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multip_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.H;
      EditText etClickInterval = ViewBindings.findChildViewById(rootView, id);
      if (etClickInterval == null) {
        break missingId;
      }

      id = R.id.I;
      EditText etClickInterval2 = ViewBindings.findChildViewById(rootView, id);
      if (etClickInterval2 == null) {
        break missingId;
      }

      id = R.id.b2;
      AppCompatSpinner timeSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSelect == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and wrapped in its own binding.
      id = R.id.i2;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Another type throws ClassCastException even after
      // every child is found.
      return new ActivityMultipSettingBinding((ConstraintLayout) rootView, etClickInterval,
          etClickInterval2, timeSelect, binding_toolbar, tvConfirm);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
