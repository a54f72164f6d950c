/*
 * Gives typed access to the save-configuration dialog: its two tabs, the list, the close and save
 * buttons and the inner panel. inflate creates the layout and hands its root to bind. bind
 * resolves all six children, or throws on the first one that is missing, and then calls the
 * private constructor. The caller owns the returned views and attaches the adapter and click
 * listeners to them.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Holds the views of layout R.layout.dialog_save_config: the multi and sync tabs over the list of
 * saved configurations (rvRcy), with close and save. clLayout2 is the panel that takes the taps
 * meant for it.
 */
public final class DialogSaveConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout2;

  @NonNull
  public final RecyclerView rvRcy;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvMultipModule;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSyncModule;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is ever null.
   */
  private DialogSaveConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout2, @NonNull RecyclerView rvRcy, @NonNull TextView tvClose,
      @NonNull TextView tvMultipModule, @NonNull TextView tvSave, @NonNull TextView tvSyncModule) {
    this.rootView = rootView;
    this.clLayout2 = clLayout2;
    this.rvRcy = rvRcy;
    this.tvClose = tvClose;
    this.tvMultipModule = tvMultipModule;
    this.tvSave = tvSave;
    this.tvSyncModule = tvSyncModule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout root rather than parent.
    // Attaching is then done by hand, which requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_save_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveConfigBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // Lookups run in the same order as the fields. A null result skips every later lookup, so only
    // the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.clLayout2;
      ConstraintLayout clLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (clLayout2 == null) {
        break missingId;
      }

      id = R.id.rvRcy;
      RecyclerView rvRcy = ViewBindings.findChildViewById(rootView, id);
      if (rvRcy == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvMultipModule;
      TextView tvMultipModule = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipModule == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSyncModule;
      TextView tvSyncModule = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncModule == null) {
        break missingId;
      }

      // Arguments are positional, and four of them are TextViews. Swapping two of them would still
      // compile but would bind the wrong view, so this call has to follow the constructor's
      // parameter order. The cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new DialogSaveConfigBinding((ConstraintLayout) rootView, clLayout2, rvRcy, tvClose,
          tvMultipModule, tvSave, tvSyncModule);
    }
    // getResourceName returns the full name. For example, a missing rvRcy gives "Missing required
    // view with ID: com.torverex.cjkdldq:id/rvRcy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
