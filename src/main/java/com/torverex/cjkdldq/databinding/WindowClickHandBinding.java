/*
 * Binds the view tree of one hand marker. inflate builds it and bind resolves its four children in
 * alphabetical order of their ids, or throws on the first that is absent. The private constructor
 * then keeps them with the root. A caller can create one binding per hand, since each inflate
 * produces a separate tree.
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

/**
 * Holds the views of layout R.layout.window_click_hand: one hand. viewPoint marks the point that is
 * tapped, clickHandNum shows the hand's number and imageView2 is the flash shown on each tap.
 */
public final class WindowClickHandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickHandNum;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Typed as plain View, so the lookup accepts any view type carrying this id.
   */
  @NonNull
  public final View viewPoint;

  /**
   * Only bind calls this, after all four lookups succeeded.
   */
  private WindowClickHandBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clickHandNum,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.clickHandNum = clickHandNum;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowClickHandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowClickHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root, not parent. Attaching by
    // hand requires parent to be non-null.
    View root = inflater.inflate(R.layout.window_click_hand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowClickHandBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // Each null result jumps past the remaining lookups, and id keeps the name of the view that
    // was not found.
    missingId: {
      id = R.id.clickHandNum;
      TextView clickHandNum = ViewBindings.findChildViewById(rootView, id);
      if (clickHandNum == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      // imageView and imageView2 share a type, so the compiler cannot catch their being swapped
      // here or in the constructor call.
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.viewPoint;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new WindowClickHandBinding((ConstraintLayout) rootView, clickHandNum, imageView,
          imageView2, viewPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
