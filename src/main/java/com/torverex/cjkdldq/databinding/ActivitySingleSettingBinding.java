/*
 * Gives typed access to the views of the activity_single_setting layout: a CheckBox, three
 * RadioButtons, two EditTexts, two TextViews, a spinner and an included toolbar. bind checks ten
 * ids in field order and throws NullPointerException naming the first absent one; otherwise it
 * builds the binding, and inflate simply builds the tree unattached and hands it to bind.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Binding for the click settings screen: interval and unit, the three loop options with their count
 * and time fields, the anti-detection box and the confirm button.
 */
public final class ActivitySingleSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cheat;

  @NonNull
  public final RadioButton count;

  @NonNull
  public final EditText etClickInterval;

  @NonNull
  public final RadioButton infinite;

  @NonNull
  public final EditText input;

  @NonNull
  public final RadioButton limit;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatSpinner timeSelect;

  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The three RadioButtons are stored as separate fields; nothing in this binding links them, so
   * which one is checked is read from each view.
   */
  private ActivitySingleSettingBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cheat,
      @NonNull RadioButton count, @NonNull EditText etClickInterval, @NonNull RadioButton infinite,
      @NonNull EditText input, @NonNull RadioButton limit, @NonNull TextView time,
      @NonNull AppCompatSpinner timeSelect, @NonNull ItemToolbarBinding toolbar,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.cheat = cheat;
    this.count = count;
    this.etClickInterval = etClickInterval;
    this.infinite = infinite;
    this.input = input;
    this.limit = limit;
    this.time = time;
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
  public static ActivitySingleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root for bind; a true flag then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_single_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // Several fields are found under ids that differ from their names: cheat under R.id.m,
      // etClickInterval under R.id.H, input under R.id.g0, time under R.id.Y1, timeSelect under
      // R.id.b2 and toolbar under R.id.i2.
      id = R.id.m;
      CheckBox cheat = ViewBindings.findChildViewById(rootView, id);
      if (cheat == null) {
        break missingId;
      }

      id = R.id.count;
      RadioButton count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // R.id.H is also the id of etClickInterval in ActivityMultipSettingBinding, so one id name
      // serves the interval field across both layouts.
      id = R.id.H;
      EditText etClickInterval = ViewBindings.findChildViewById(rootView, id);
      if (etClickInterval == null) {
        break missingId;
      }

      id = R.id.infinite;
      RadioButton infinite = ViewBindings.findChildViewById(rootView, id);
      if (infinite == null) {
        break missingId;
      }

      id = R.id.g0;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.limit;
      RadioButton limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.Y1;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.b2;
      AppCompatSpinner timeSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSelect == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and wrapped in its own binding.
      id = R.id.i2;
      // The toolbar is checked before tvConfirm, so with both absent the message names R.id.i2.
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
      return new ActivitySingleSettingBinding((ConstraintLayout) rootView, cheat, count,
          etClickInterval, infinite, input, limit, time, timeSelect, binding_toolbar, tvConfirm);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the limit RadioButton is absent, cheat, count, etClickInterval, infinite and
    // input are found, id holds R.id.limit at the break, and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
