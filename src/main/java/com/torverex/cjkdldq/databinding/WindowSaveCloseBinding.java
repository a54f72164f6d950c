/*
 * Binds the close prompt, whose root is a FrameLayout. inflate builds the layout and passes its
 * root to bind. bind checks the four TextViews in alphabetical order of their ids and then calls
 * the private constructor. A missing view ends binding with a NullPointerException that names its
 * resource.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torverex.cjkdldq.R;

/**
 * The close prompt of the sidebars: a message and the cancel, don't-save and save buttons.
 */
public final class WindowSaveCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView saveCloseCancel;

  @NonNull
  public final TextView saveCloseNo;

  @NonNull
  public final TextView saveCloseText;

  @NonNull
  public final TextView saveCloseYes;

  /**
   * All four parameters are TextViews, so only their position tells them apart. The call in bind
   * has to keep this order.
   */
  private WindowSaveCloseBinding(@NonNull FrameLayout rootView, @NonNull TextView saveCloseCancel,
      @NonNull TextView saveCloseNo, @NonNull TextView saveCloseText,
      @NonNull TextView saveCloseYes) {
    this.rootView = rootView;
    this.saveCloseCancel = saveCloseCancel;
    this.saveCloseNo = saveCloseNo;
    this.saveCloseText = saveCloseText;
    this.saveCloseYes = saveCloseYes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowSaveCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowSaveCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's root because attachToRoot is false. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.window_save_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowSaveCloseBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, the lookups below call rootView.findViewById, which also tests
    // rootView itself before searching its descendants.
    int id;
    missingId: {
      id = R.id.saveCloseCancel;
      TextView saveCloseCancel = rootView.findViewById(id);
      if (saveCloseCancel == null) {
        break missingId;
      }

      id = R.id.saveCloseNo;
      TextView saveCloseNo = rootView.findViewById(id);
      if (saveCloseNo == null) {
        break missingId;
      }

      id = R.id.saveCloseText;
      TextView saveCloseText = rootView.findViewById(id);
      if (saveCloseText == null) {
        break missingId;
      }

      id = R.id.saveCloseYes;
      TextView saveCloseYes = rootView.findViewById(id);
      if (saveCloseYes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new WindowSaveCloseBinding((FrameLayout) rootView, saveCloseCancel, saveCloseNo,
          saveCloseText, saveCloseYes);
    }
    // For example, without saveCloseNo the message ends in "com.torverex.cjkdldq:id/saveCloseNo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
