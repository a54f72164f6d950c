/*
 * Binds a layout with a LinearLayout root holding a CheckBox and an ImageView. inflate hands the
 * new root to bind, which looks up R.id.s1 and then R.id.r1, and returns a binding only when both
 * views are present. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox photoCheckBox;

  @NonNull
  public final ImageView photoImage;

  private PhotoItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox photoCheckBox,
      @NonNull ImageView photoImage) {
    this.rootView = rootView;
    this.photoCheckBox = photoCheckBox;
    this.photoImage = photoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the LinearLayout itself; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.Y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // The CheckBox is searched before the ImageView, so if both are missing the message names
      // R.id.s1, not R.id.r1.
      id = R.id.s1;
      CheckBox photoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (photoCheckBox == null) {
        break missingId;
      }

      id = R.id.r1;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found, so a wrong root type
      // shows up here as ClassCastException.
      return new PhotoItemBinding((LinearLayout) rootView, photoCheckBox, photoImage);
    }
    // Converts the failed id into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
