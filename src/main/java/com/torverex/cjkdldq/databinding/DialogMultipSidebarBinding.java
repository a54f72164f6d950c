/*
 * Binds layout dialog_multip_sidebar to its FrameLayout root, three LinearLayout containers and
 * eleven image views. inflate creates the tree and passes it to bind, which looks up all fourteen
 * ids in a fixed order. Only when every one is present does bind build the binding; the first
 * absent id stops the search and is reported in a NullPointerException. Unlike the other bindings
 * here, the root is typed FrameLayout, so getRoot and the final cast in bind both depend on the
 * layout's root being a FrameLayout.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Holds the views of layout R.layout.dialog_multip_sidebar: the multi-point sidebar. a is the
 * column whose width follows the sidebar size; clLayoutLong holds the full set of buttons and
 * clLayoutShort the folded one, while sidebarClose stays below both.
 */
public final class DialogMultipSidebarBinding implements ViewBinding {
  /**
   * Typed FrameLayout, not ConstraintLayout; bind casts the root to this type after every child is
   * found, and a root of another type throws ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout a;

  /**
   * Typed LinearLayout despite the cl prefix; bind casts to LinearLayout, so changing this view's
   * type in the layout means changing the field too.
   */
  @NonNull
  public final LinearLayout clLayoutLong;

  @NonNull
  public final LinearLayout clLayoutShort;

  @NonNull
  public final ImageView sidebarAdd;

  @NonNull
  public final ImageView sidebarClose;

  @NonNull
  public final ImageView sidebarDelete;

  @NonNull
  public final ImageView sidebarHome;

  @NonNull
  public final ImageView sidebarMove;

  /**
   * A separate required view from sidebarMove; bind fails if either one is absent.
   */
  @NonNull
  public final ImageView sidebarMove2;

  @NonNull
  public final ImageView sidebarMultipadd;

  @NonNull
  public final ImageView sidebarSave;

  @NonNull
  public final ImageView sidebarSee;

  @NonNull
  public final ImageView sidebarSetting;

  @NonNull
  public final ImageView sidebarStart;

  /**
   * Fourteen child parameters follow the root; bind passes them in this same order, so adding a
   * view means changing both lists.
   */
  private DialogMultipSidebarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout a,
      @NonNull LinearLayout clLayoutLong, @NonNull LinearLayout clLayoutShort,
      @NonNull ImageView sidebarAdd, @NonNull ImageView sidebarClose,
      @NonNull ImageView sidebarDelete, @NonNull ImageView sidebarHome,
      @NonNull ImageView sidebarMove, @NonNull ImageView sidebarMove2,
      @NonNull ImageView sidebarMultipadd, @NonNull ImageView sidebarSave,
      @NonNull ImageView sidebarSee, @NonNull ImageView sidebarSetting,
      @NonNull ImageView sidebarStart) {
    this.rootView = rootView;
    this.a = a;
    this.clLayoutLong = clLayoutLong;
    this.clLayoutShort = clLayoutShort;
    this.sidebarAdd = sidebarAdd;
    this.sidebarClose = sidebarClose;
    this.sidebarDelete = sidebarDelete;
    this.sidebarHome = sidebarHome;
    this.sidebarMove = sidebarMove;
    this.sidebarMove2 = sidebarMove2;
    this.sidebarMultipadd = sidebarMultipadd;
    this.sidebarSave = sidebarSave;
    this.sidebarSee = sidebarSee;
    this.sidebarSetting = sidebarSetting;
    this.sidebarStart = sidebarStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind, the same instance on every call.
    return rootView;
  }

  @NonNull
  public static DialogMultipSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-made layout params and stays detached until
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultipSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_multip_sidebar, parent, false);
    // A true flag needs a non-null parent; addView runs before bind, so the view remains attached
    // even when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultipSidebarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    missingId: {
      // The search starts here, so when several views are missing the message names the earliest
      // in this order.
      id = R.id.a;
      // findChildViewById looks below rootView and yields null for an absent id; the assignment
      // casts its result, so a view of the wrong type throws ClassCastException rather than
      // breaking out.
      LinearLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.clLayoutLong;
      LinearLayout clLayoutLong = ViewBindings.findChildViewById(rootView, id);
      if (clLayoutLong == null) {
        break missingId;
      }

      id = R.id.clLayoutShort;
      LinearLayout clLayoutShort = ViewBindings.findChildViewById(rootView, id);
      if (clLayoutShort == null) {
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

      id = R.id.sidebarHome;
      ImageView sidebarHome = ViewBindings.findChildViewById(rootView, id);
      if (sidebarHome == null) {
        break missingId;
      }

      id = R.id.sidebarMove;
      ImageView sidebarMove = ViewBindings.findChildViewById(rootView, id);
      if (sidebarMove == null) {
        break missingId;
      }

      id = R.id.sidebarMove2;
      ImageView sidebarMove2 = ViewBindings.findChildViewById(rootView, id);
      if (sidebarMove2 == null) {
        break missingId;
      }

      id = R.id.sidebarMultipadd;
      ImageView sidebarMultipadd = ViewBindings.findChildViewById(rootView, id);
      if (sidebarMultipadd == null) {
        break missingId;
      }

      id = R.id.sidebarSave;
      ImageView sidebarSave = ViewBindings.findChildViewById(rootView, id);
      if (sidebarSave == null) {
        break missingId;
      }

      id = R.id.sidebarSee;
      ImageView sidebarSee = ViewBindings.findChildViewById(rootView, id);
      if (sidebarSee == null) {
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

      return new DialogMultipSidebarBinding((FrameLayout) rootView, a, clLayoutLong, clLayoutShort,
          sidebarAdd, sidebarClose, sidebarDelete, sidebarHome, sidebarMove, sidebarMove2,
          sidebarMultipadd, sidebarSave, sidebarSee, sidebarSetting, sidebarStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with sidebarSave and sidebarStart both missing, only sidebarSave is named,
    // since it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
