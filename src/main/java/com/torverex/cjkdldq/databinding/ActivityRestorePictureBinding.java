/*
 * Gives typed access to the views of the activity_restore_picture layout. inflate creates the tree
 * and passes it to bind, which finds image_number, recover_button and recycler_view by id in that
 * order and, if all exist, casts the root and builds the binding; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Binding for R.layout.activity_restore_picture: a count line, the grid and the restore button, stacked in a
 * vertical LinearLayout.
 */
public final class ActivityRestorePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageNumber;

  @NonNull
  public final Button recoverButton;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityRestorePictureBinding(@NonNull LinearLayout rootView, @NonNull TextView imageNumber,
      @NonNull Button recoverButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageNumber = imageNumber;
    this.recoverButton = recoverButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the new view, not the parent, and bind
    // searches the right tree; attaching with a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_restore_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.image_number;
      TextView imageNumber = ViewBindings.findChildViewById(rootView, id);
      if (imageNumber == null) {
        break missingId;
      }

      id = R.id.recover_button;
      Button recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups pass, so a root of another
      // type gets through them and then throws ClassCastException.
      return new ActivityRestorePictureBinding((LinearLayout) rootView, imageNumber, recoverButton, recyclerView);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with only recycler_view missing, the first two lookups succeed, id is left at
    // R.id.recycler_view, and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
