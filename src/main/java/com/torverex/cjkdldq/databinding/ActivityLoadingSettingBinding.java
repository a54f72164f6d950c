package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Binding for the saved-configuration list: the list, the view shown while it is empty, the ad
 * container and the shared toolbar.
 */
public final class ActivityLoadingSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout expressContainer;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final RecyclerView rvRcy;

  @NonNull
  public final ItemToolbarBinding toolbar;

  private ActivityLoadingSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout expressContainer, @NonNull LinearLayout llLayout,
      @NonNull RecyclerView rvRcy, @NonNull ItemToolbarBinding toolbar) {
    this.rootView = rootView;
    this.expressContainer = expressContainer;
    this.llLayout = llLayout;
    this.rvRcy = rvRcy;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loading_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.M;
      FrameLayout expressContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressContainer == null) {
        break missingId;
      }

      id = R.id.llLayout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.rvRcy;
      RecyclerView rvRcy = ViewBindings.findChildViewById(rootView, id);
      if (rvRcy == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and wrapped in its own binding.
      id = R.id.i2;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // The root must be a ConstraintLayout. Another type throws ClassCastException even after
      // every child is found.
      return new ActivityLoadingSettingBinding((ConstraintLayout) rootView, expressContainer,
          llLayout, rvRcy, binding_toolbar);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
