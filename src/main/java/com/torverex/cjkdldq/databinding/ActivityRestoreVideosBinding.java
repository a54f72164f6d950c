/*
 * Wraps the activity_restore_videos layout in final typed fields. Either inflate overload builds
 * the tree without attaching it during inflation and calls bind, which resolves videos_number,
 * videos_recover_button and videos_recycler_view in that sequence; the first one absent stops the
 * search and its resource name goes into a NullPointerException, while success casts the root and
 * calls the private constructor.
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
 * Binding for R.layout.activity_restore_videos: a count line, the grid and the restore button, stacked in a
 * vertical LinearLayout.
 */
public final class ActivityRestoreVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videosNumber;

  @NonNull
  public final Button videosRecoverButton;

  @NonNull
  public final RecyclerView videosRecyclerView;

  private ActivityRestoreVideosBinding(@NonNull LinearLayout rootView, @NonNull TextView videosNumber,
      @NonNull Button videosRecoverButton, @NonNull RecyclerView videosRecyclerView) {
    this.rootView = rootView;
    this.videosNumber = videosNumber;
    this.videosRecoverButton = videosRecoverButton;
    this.videosRecyclerView = videosRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller attaches the returned root, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_restore_videos, parent, false);
    // Attaching after inflation keeps the returned root as the inflated view; a null parent with a
    // true flag throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreVideosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.videos_number;
      TextView videosNumber = ViewBindings.findChildViewById(rootView, id);
      if (videosNumber == null) {
        break missingId;
      }

      id = R.id.videos_recover_button;
      Button videosRecoverButton = ViewBindings.findChildViewById(rootView, id);
      if (videosRecoverButton == null) {
        break missingId;
      }

      id = R.id.videos_recycler_view;
      RecyclerView videosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videosRecyclerView == null) {
        break missingId;
      }

      // All lookups must pass before this cast; a root that is not a LinearLayout then throws
      // ClassCastException.
      return new ActivityRestoreVideosBinding((LinearLayout) rootView, videosNumber, videosRecoverButton, videosRecyclerView);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if videos_number is missing, no other id is checked and the message names
    // R.id.videos_number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
