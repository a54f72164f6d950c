/*
 * Binds a layout whose root also serves as the clLayout field, together with four image views and
 * one text view found below it. The inflate overloads end in bind, which casts the root and then
 * looks up the children in a fixed order. The first id that is not found becomes a
 * NullPointerException naming that resource.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ImageView tvCopy;

  @NonNull
  public final ImageView tvDelete;

  @NonNull
  public final ImageView tvLoadSetting;

  @NonNull
  public final ImageView tvRename;

  @NonNull
  public final TextView tvText;

  private ItemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull ImageView tvCopy, @NonNull ImageView tvDelete,
      @NonNull ImageView tvLoadSetting, @NonNull ImageView tvRename, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvLoadSetting = tvLoadSetting;
    this.tvRename = tvRename;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root for bind by inflating without attaching, then adds it by hand
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.U, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // The root is cast rather than searched for, so it needs no null check; a root of another
      // type throws ClassCastException here, before any child lookup.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      // Lookups stop at the first missing id; for example, if R.id.q2 is found but R.id.s2 is not,
      // id stays R.id.s2 and R.id.C2 onward are never searched.
      id = R.id.q2;
      ImageView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.s2;
      ImageView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.C2;
      ImageView tvLoadSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadSetting == null) {
        break missingId;
      }

      id = R.id.S2;
      ImageView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.f3;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemSettingBinding((ConstraintLayout) rootView, clLayout, tvCopy, tvDelete,
          tvLoadSetting, tvRename, tvText);
    }
    // Turns the failed int id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
