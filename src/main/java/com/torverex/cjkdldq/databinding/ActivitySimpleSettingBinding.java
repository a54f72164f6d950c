/*
 * Gives typed access to the views of the activity_simple_setting layout, including the two Slider
 * controls, five sidebar ImageViews and an included toolbar wrapped in ItemToolbarBinding. inflate
 * builds the tree unattached and passes it to bind, which checks eleven ids in field order, stops
 * at the first that is absent with a NullPointerException naming it, and otherwise casts the root
 * and builds the binding.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.torverex.cjkdldq.R;

/**
 * Binding for the general settings screen. The hand preview, the sidebar preview a and its five
 * icons sit in ConstraintLayouts, so their layout params are ConstraintLayout.LayoutParams.
 */
public final class ActivitySimpleSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout a;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView settingHandSize;

  @NonNull
  public final Slider settingHandSizeWhat;

  @NonNull
  public final Slider settingSidebarSizeWhat;

  @NonNull
  public final ImageView sidebarAdd;

  @NonNull
  public final ImageView sidebarClose;

  @NonNull
  public final ImageView sidebarDelete;

  @NonNull
  public final ImageView sidebarSetting;

  @NonNull
  public final ImageView sidebarStart;

  @NonNull
  public final ItemToolbarBinding toolbar;

  /**
   * Only bind calls this constructor, once every lookup has returned a non-null view, so none of
   * these final fields is null in a built binding.
   */
  private ActivitySimpleSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout a, @NonNull FrameLayout flContent,
      @NonNull ImageView settingHandSize, @NonNull Slider settingHandSizeWhat,
      @NonNull Slider settingSidebarSizeWhat, @NonNull ImageView sidebarAdd,
      @NonNull ImageView sidebarClose, @NonNull ImageView sidebarDelete,
      @NonNull ImageView sidebarSetting, @NonNull ImageView sidebarStart,
      @NonNull ItemToolbarBinding toolbar) {
    this.rootView = rootView;
    this.a = a;
    this.flContent = flContent;
    this.settingHandSize = settingHandSize;
    this.settingHandSizeWhat = settingHandSizeWhat;
    this.settingSidebarSizeWhat = settingSidebarSizeWhat;
    this.sidebarAdd = sidebarAdd;
    this.sidebarClose = sidebarClose;
    this.sidebarDelete = sidebarDelete;
    this.sidebarSetting = sidebarSetting;
    this.sidebarStart = sidebarStart;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than the parent, which is
    // what bind must search.
    View root = inflater.inflate(R.layout.activity_simple_setting, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // Lookups start here and run in declaration order; each sets id before searching, so the
      // message below names the id whose search failed.
      id = R.id.a;
      ConstraintLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      // The field flContent is found under R.id.T, not an id of its own name, so layout changes
      // must keep that id on the FrameLayout.
      id = R.id.T;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.settingHandSize;
      ImageView settingHandSize = ViewBindings.findChildViewById(rootView, id);
      if (settingHandSize == null) {
        break missingId;
      }

      id = R.id.settingHandSizeWhat;
      // The view with this id must be a Material Slider; a view of another class throws
      // ClassCastException on this assignment rather than returning null.
      Slider settingHandSizeWhat = ViewBindings.findChildViewById(rootView, id);
      if (settingHandSizeWhat == null) {
        break missingId;
      }

      id = R.id.settingSidebarSizeWhat;
      Slider settingSidebarSizeWhat = ViewBindings.findChildViewById(rootView, id);
      if (settingSidebarSizeWhat == null) {
        break missingId;
      }

      id = R.id.sidebarAdd;
      ImageView sidebarAdd = ViewBindings.findChildViewById(rootView, id);
      if (sidebarAdd == null) {
        break missingId;
      }

      id = R.id.sidebarClose;
      ImageView sidebarClose = ViewBindings.findChildViewById(rootView, id);
      if (sidebarClose == null) {
        break missingId;
      }

      id = R.id.sidebarDelete;
      ImageView sidebarDelete = ViewBindings.findChildViewById(rootView, id);
      if (sidebarDelete == null) {
        break missingId;
      }

      id = R.id.sidebarSetting;
      ImageView sidebarSetting = ViewBindings.findChildViewById(rootView, id);
      if (sidebarSetting == null) {
        break missingId;
      }

      id = R.id.sidebarStart;
      ImageView sidebarStart = ViewBindings.findChildViewById(rootView, id);
      if (sidebarStart == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and wrapped in its own binding.
      id = R.id.i2;
      // The toolbar is checked last, so if it and sidebarAdd are both absent the reported id is
      // R.id.sidebarAdd.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // The root must be a ConstraintLayout. Another type throws ClassCastException even after
      // every child is found.
      return new ActivitySimpleSettingBinding((ConstraintLayout) rootView, a, flContent,
          settingHandSize, settingHandSizeWhat, settingSidebarSizeWhat, sidebarAdd, sidebarClose,
          sidebarDelete, sidebarSetting, sidebarStart, binding_toolbar);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with R.id.T absent, id still holds it at the break, and the message ends in the
    // form package:id/T.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
