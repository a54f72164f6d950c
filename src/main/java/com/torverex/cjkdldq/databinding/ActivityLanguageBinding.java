/*
 * Gives typed access to the child views of an inflated layout: a constraint container, a frame,
 * two images, two text views and a nested toolbar binding. Callers get an instance from either
 * inflate overload, which builds the tree and passes it to bind, or by calling bind on an existing
 * tree. bind resolves every child by id in field order and constructs the object only if none is
 * missing, so all fields are non-null.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ccChinese;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  /**
   * Nested binding created from the view found under the toolbar id, giving access to that
   * included layout's own children.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final TextView tvEnglish;

  /**
   * Private constructor reached only from bind, after each lookup has returned a view.
   */
  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ccChinese, @NonNull FrameLayout flContent,
      @NonNull ImageView ivImage1, @NonNull ImageView ivImage2, @NonNull ItemToolbarBinding toolbar,
      @NonNull TextView tvChinese, @NonNull TextView tvEnglish) {
    this.rootView = rootView;
    this.ccChinese = ccChinese;
    this.flContent = flContent;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.toolbar = toolbar;
    this.tvChinese = tvChinese;
    this.tvEnglish = tvEnglish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each child up among rootView's descendants; the first null result breaks out of the
   * labeled block, so only that id is reported and the rest go unchecked.
   */
  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // Example: if ccChinese, flContent and both images are found but the toolbar lookup returns
    // null, the two text views are never looked up and the message names the toolbar id.
    missingId: {
      id = R.id.l;
      ConstraintLayout ccChinese = ViewBindings.findChildViewById(rootView, id);
      if (ccChinese == null) {
        break missingId;
      }

      id = R.id.T;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.o0;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.p0;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.i2;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.k2;
      TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvChinese == null) {
        break missingId;
      }

      id = R.id.u2;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all lookups succeed.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, ccChinese, flContent,
          ivImage1, ivImage2, binding_toolbar, tvChinese, tvEnglish);
    }
    // Reached only through a break, so id holds the failed lookup and getResourceName turns it
    // into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
