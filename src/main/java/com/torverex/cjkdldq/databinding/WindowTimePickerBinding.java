/*
 * Binds the time picker window: three NumberPickers and cancel and confirm on a FrameLayout root.
 * TimePickerWindow obtains this binding, sets the picker ranges, shows the stored time and on
 * confirm reads the three values. inflate builds the layout and bind resolves the five children in
 * a fixed order before the private constructor stores them.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Holds the views of layout R.layout.window_time_picker: three pickers for hours, minutes and
 * seconds with cancel and confirm below.
 */
public final class WindowTimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * TimePickerWindow limits this picker to 0 to 23 and the other two to 0 to 59. On confirm it
   * adds up hour * 3600 + minute * 60 + second; for example, 23:59:59 gives 86399 seconds.
   */
  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final NumberPicker secondPicker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The three NumberPickers come first and share a type, so a swapped argument here would silently
   * mix up hours, minutes and seconds.
   */
  private WindowTimePickerBinding(@NonNull FrameLayout rootView, @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker, @NonNull NumberPicker secondPicker, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout attributes are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the picker's root for bind. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.window_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowTimePickerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // The lookups run in field order, and the first null leaves the block with id naming that
    // view.
    missingId: {
      id = R.id.hourPicker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.secondPicker;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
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

      // All five views are present here. The cast throws ClassCastException if bind got a root
      // that is not a FrameLayout.
      return new WindowTimePickerBinding((FrameLayout) rootView, hourPicker, minutePicker, secondPicker, tvCancel, tvConfirm);
    }
    // For example, without secondPicker the message ends in
    // "com.torverex.cjkdldq:id/secondPicker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
