/*
 * Gives typed access to the child views of an inflated layout: three images, two frame containers,
 * a scroll view and a nested toolbar binding. The inflate overloads create the tree and pass it to
 * bind. bind finds each child by id in field order and calls the private constructor only when all
 * seven lookups succeed; the first failed lookup ends the process with an exception naming that
 * id.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

public final class ActivityIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView courseSrc;

  @NonNull
  public final ImageView courseSrc2;

  @NonNull
  public final ImageView courseSrc3;

  @NonNull
  public final FrameLayout expressContainer;

  @NonNull
  public final FrameLayout expressContainer2;

  @NonNull
  public final ScrollView svView;

  /**
   * A binding object, not a view: bind wraps the view found under the toolbar id with
   * ItemToolbarBinding.bind.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null.
   */
  private ActivityIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView courseSrc, @NonNull ImageView courseSrc2, @NonNull ImageView courseSrc3,
      @NonNull FrameLayout expressContainer, @NonNull FrameLayout expressContainer2,
      @NonNull ScrollView svView, @NonNull ItemToolbarBinding toolbar) {
    this.rootView = rootView;
    this.courseSrc = courseSrc;
    this.courseSrc2 = courseSrc2;
    this.courseSrc3 = courseSrc3;
    this.expressContainer = expressContainer;
    this.expressContainer2 = expressContainer2;
    this.svView = svView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent afterwards only when asked; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among rootView's descendants; a null result breaks out of the labeled
   * block, so lookups after the first missing view never run.
   */
  @NonNull
  public static ActivityIntroduceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // Example: if the three images are found but the first container lookup returns null, the
    // scroll view and toolbar are skipped and the message names that container's id.
    missingId: {
      id = R.id.B;
      ImageView courseSrc = ViewBindings.findChildViewById(rootView, id);
      if (courseSrc == null) {
        break missingId;
      }

      id = R.id.C;
      ImageView courseSrc2 = ViewBindings.findChildViewById(rootView, id);
      if (courseSrc2 == null) {
        break missingId;
      }

      id = R.id.D;
      ImageView courseSrc3 = ViewBindings.findChildViewById(rootView, id);
      if (courseSrc3 == null) {
        break missingId;
      }

      id = R.id.M;
      FrameLayout expressContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressContainer == null) {
        break missingId;
      }

      id = R.id.N;
      FrameLayout expressContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (expressContainer2 == null) {
        break missingId;
      }

      id = R.id.U1;
      ScrollView svView = ViewBindings.findChildViewById(rootView, id);
      if (svView == null) {
        break missingId;
      }

      id = R.id.i2;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the toolbar view is confirmed present, so it is never called with null.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // The root must be a ConstraintLayout; any other type throws ClassCastException here once
      // all lookups pass.
      return new ActivityIntroduceBinding((ConstraintLayout) rootView, courseSrc, courseSrc2,
          courseSrc3, expressContainer, expressContainer2, svView, binding_toolbar);
    }
    // id still holds the last lookup, which is the one that failed, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
