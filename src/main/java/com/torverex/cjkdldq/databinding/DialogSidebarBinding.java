/*
 * Binds the single-point sidebar, whose root is a FrameLayout and not a ConstraintLayout like most
 * dialogs here. It holds three LinearLayouts and six ImageView buttons. inflate creates the layout
 * and passes its root to bind. bind checks the nine children one by one and then calls the private
 * constructor. The caller keeps the returned object and toggles the long and short containers or
 * sets listeners on the buttons through its public fields.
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
 * Holds the views of layout R.layout.dialog_sidebar: the single-point sidebar. a is the column whose
 * width follows the sidebar size; clLayoutLong holds the full set of buttons and clLayoutShort the
 * folded one, while sidebarClose stays below both.
 */
public final class DialogSidebarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout a;

  @NonNull
  public final LinearLayout clLayoutLong;

  @NonNull
  public final LinearLayout clLayoutShort;

  @NonNull
  public final ImageView sidebarClose;

  @NonNull
  public final ImageView sidebarHome;

  @NonNull
  public final ImageView sidebarMove;

  @NonNull
  public final ImageView sidebarMove2;

  @NonNull
  public final ImageView sidebarSetting;

  @NonNull
  public final ImageView sidebarStart;

  /**
   * Arguments are stored unchecked. The nulls have already been filtered out by bind, which is the
   * only caller.
   */
  private DialogSidebarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout a, @NonNull LinearLayout clLayoutLong, @NonNull LinearLayout clLayoutShort, @NonNull ImageView sidebarClose, @NonNull ImageView sidebarHome, @NonNull ImageView sidebarMove, @NonNull ImageView sidebarMove2, @NonNull ImageView sidebarSetting, @NonNull ImageView sidebarStart) {
    this.rootView = rootView;
    this.a = a;
    this.clLayoutLong = clLayoutLong;
    this.clLayoutShort = clLayoutShort;
    this.sidebarClose = sidebarClose;
    this.sidebarHome = sidebarHome;
    this.sidebarMove = sidebarMove;
    this.sidebarMove2 = sidebarMove2;
    this.sidebarSetting = sidebarSetting;
    this.sidebarStart = sidebarStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no parent-derived layout params. A window or
    // container that adds it later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the sidebar's FrameLayout even when a
    // parent is given. Adding it is done by hand afterwards and throws if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.dialog_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSidebarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // Nine lookups run in alphabetical order of the ids. The first that returns null ends the
    // block, and id then names that view.
    missingId: {
      id = R.id.a;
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

      id = R.id.sidebarClose;
      ImageView sidebarClose = ViewBindings.findChildViewById(rootView, id);
      if (sidebarClose == null) {
        break missingId;
      }

      id = R.id.sidebarHome;
      ImageView sidebarHome = ViewBindings.findChildViewById(rootView, id);
      if (sidebarHome == null) {
        break missingId;
      }

      id = R.id.sidebarMove;
      // sidebarMove and sidebarMove2 are both ImageViews. A mix-up between them here or in the
      // constructor call would compile without error.
      ImageView sidebarMove = ViewBindings.findChildViewById(rootView, id);
      if (sidebarMove == null) {
        break missingId;
      }

      id = R.id.sidebarMove2;
      ImageView sidebarMove2 = ViewBindings.findChildViewById(rootView, id);
      if (sidebarMove2 == null) {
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

      // Every argument is non-null at this point. The cast throws ClassCastException if bind was
      // given a root that is not a FrameLayout.
      return new DialogSidebarBinding((FrameLayout) rootView, a, clLayoutLong, clLayoutShort, sidebarClose, sidebarHome, sidebarMove, sidebarMove2, sidebarSetting, sidebarStart);
    }
    // For example, if sidebarStart is absent, the message ends in
    // "com.torverex.cjkdldq:id/sidebarStart".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
