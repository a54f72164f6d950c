/*
 * Binds the sidebar settings dialog: four check boxes, two text inputs, the unit spinner, a time
 * label, the inner panel and cancel and confirm. inflate creates the layout and hands the root to
 * bind. bind resolves the eleven children in alphabetical order of their ids and passes them to
 * the private constructor. The first missing child aborts binding with a NullPointerException
 * naming it.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Holds the views of layout R.layout.dialog_sidebar_setting: interval and unit, the three run modes
 * (infinite, limit with its time, count with its input) and cheat, with cancel and confirm.
 */
public final class DialogSidebarSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cheat;

  @NonNull
  public final ConstraintLayout clLayout2;

  @NonNull
  public final CheckBox count;

  @NonNull
  public final EditText etClickInterval;

  @NonNull
  public final CheckBox infinite;

  @NonNull
  public final EditText input;

  @NonNull
  public final CheckBox limit;

  @NonNull
  public final TextView time;

  @NonNull
  public final Spinner timeSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The four CheckBox parameters (cheat, count, infinite, limit) and the three TextViews are
   * positional and share types. Their order here and in the call in bind must stay aligned,
   * because the compiler cannot catch a swap.
   */
  private DialogSidebarSettingBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cheat,
      @NonNull ConstraintLayout clLayout2, @NonNull CheckBox count,
      @NonNull EditText etClickInterval, @NonNull CheckBox infinite, @NonNull EditText input,
      @NonNull CheckBox limit, @NonNull TextView time, @NonNull Spinner timeSelect,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.cheat = cheat;
    this.clLayout2 = clLayout2;
    this.count = count;
    this.etClickInterval = etClickInterval;
    this.infinite = infinite;
    this.input = input;
    this.limit = limit;
    this.time = time;
    this.timeSelect = timeSelect;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSidebarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's XML layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSidebarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so it returns this layout's root for bind. A non-null
    // parent still shapes the root's layout params, and attaching by hand needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_sidebar_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSidebarSettingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // The lookups stop at the first null. With more than one view absent, only the earliest one in
    // this order appears in the exception.
    missingId: {
      id = R.id.cheat;
      CheckBox cheat = ViewBindings.findChildViewById(rootView, id);
      if (cheat == null) {
        break missingId;
      }

      id = R.id.clLayout2;
      ConstraintLayout clLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (clLayout2 == null) {
        break missingId;
      }

      id = R.id.count;
      CheckBox count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.etClickInterval;
      EditText etClickInterval = ViewBindings.findChildViewById(rootView, id);
      if (etClickInterval == null) {
        break missingId;
      }

      id = R.id.infinite;
      CheckBox infinite = ViewBindings.findChildViewById(rootView, id);
      if (infinite == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.limit;
      CheckBox limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.time;
      // time is looked up as a TextView and timeSelect as a Spinner. Each lookup casts to its
      // declared type, so a view of another type with that id would fail here.
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeSelect;
      Spinner timeSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSelect == null) {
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

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new DialogSidebarSettingBinding((ConstraintLayout) rootView, cheat, clLayout2, count,
          etClickInterval, infinite, input, limit, time, timeSelect, tvCancel, tvConfirm);
    }
    // For example, a missing timeSelect gives "Missing required view with ID:
    // com.torverex.cjkdldq:id/timeSelect".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
