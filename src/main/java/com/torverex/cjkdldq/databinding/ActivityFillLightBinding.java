/*
 * Binds a layout whose only bound view is its root FrameLayout, so no child lookups are needed.
 * Both fields end up holding the same object.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torverex.cjkdldq.R;

public final class ActivityFillLightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flScreen;

  private ActivityFillLightBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flScreen) {
    this.rootView = rootView;
    this.flScreen = flScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFillLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillLightBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the bound view, so flScreen and rootView refer to one object; a root that
    // is not a FrameLayout throws ClassCastException.
    FrameLayout flScreen = (FrameLayout) rootView;

    return new ActivityFillLightBinding((FrameLayout) rootView, flScreen);
  }
}
