/*
 * Wraps one inflated view tree in an object whose public final fields point straight at its child
 * views, so callers read them without repeated lookups. Either inflate overload builds the tree
 * and passes it to bind, or a caller hands an existing tree to bind directly. bind resolves every
 * child by id in a fixed order and calls the private constructor only when all were found, so an
 * instance never carries a null field. The toolbar field is a nested binding built from the
 * included toolbar view rather than a plain view.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed only through getRoot; bind casts it to
   * ConstraintLayout, so a root of any other type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TextView icpFilings;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivImage6;

  @NonNull
  public final ImageView ivImage9;

  @NonNull
  public final ConstraintLayout llFeedback;

  @NonNull
  public final ConstraintLayout llPrivacy;

  @NonNull
  public final LinearLayout llSignIn;

  @NonNull
  public final ConstraintLayout llUser;

  @NonNull
  public final ScrollView svView;

  /**
   * Holds a binding object, not a view: bind wraps the view found under the toolbar id with
   * ItemToolbarBinding.bind and stores that result.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final TextView tvSignInCount;

  @NonNull
  public final TextView version;

  /**
   * Private, so bind is the only caller, and it is reached only after every lookup has returned a
   * view.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextView btnSignIn, @NonNull FrameLayout flContent, @NonNull TextView icpFilings,
      @NonNull ImageView ivImage4, @NonNull ImageView ivImage6, @NonNull ImageView ivImage9,
      @NonNull ConstraintLayout llFeedback, @NonNull ConstraintLayout llPrivacy,
      @NonNull LinearLayout llSignIn, @NonNull ConstraintLayout llUser, @NonNull ScrollView svView,
      @NonNull ItemToolbarBinding toolbar, @NonNull TextView tvSignInCount,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnSignIn = btnSignIn;
    this.flContent = flContent;
    this.icpFilings = icpFilings;
    this.ivImage4 = ivImage4;
    this.ivImage6 = ivImage6;
    this.ivImage9 = ivImage9;
    this.llFeedback = llFeedback;
    this.llPrivacy = llPrivacy;
    this.llSignIn = llSignIn;
    this.llUser = llUser;
    this.svView = svView;
    this.toolbar = toolbar;
    this.tvSignInCount = tvSignInCount;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the view itself afterwards; a non-null parent still
   * supplies layout params for the root, and attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Looks each child up among rootView's descendants, one id at a time in field order; the first
   * lookup that returns null breaks out of the labeled block to the error path, so later ids are
   * never checked.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its name.
    int id;
    // Example: if appLogo and btnSignIn are found but the third lookup returns null, the break
    // skips the remaining thirteen lookups and the message names that third id.
    missingId: {
      id = R.id.e;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.h;
      TextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.T;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.b0;
      TextView icpFilings = ViewBindings.findChildViewById(rootView, id);
      if (icpFilings == null) {
        break missingId;
      }

      id = R.id.r0;
      ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = R.id.s0;
      ImageView ivImage6 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage6 == null) {
        break missingId;
      }

      id = R.id.v0;
      ImageView ivImage9 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage9 == null) {
        break missingId;
      }

      id = R.id.S0;
      ConstraintLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.Y0;
      ConstraintLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.a1;
      LinearLayout llSignIn = ViewBindings.findChildViewById(rootView, id);
      if (llSignIn == null) {
        break missingId;
      }

      id = R.id.c1;
      ConstraintLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.U1;
      ScrollView svView = ViewBindings.findChildViewById(rootView, id);
      if (svView == null) {
        break missingId;
      }

      id = R.id.i2;
      // Only presence is checked here, as a plain View; its own children are resolved by the
      // nested bind call below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.V2;
      TextView tvSignInCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInCount == null) {
        break missingId;
      }

      id = R.id.M3;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityAboutBinding((ConstraintLayout) rootView, appLogo, btnSignIn, flContent,
          icpFilings, ivImage4, ivImage6, ivImage9, llFeedback, llPrivacy, llSignIn, llUser, svView,
          binding_toolbar, tvSignInCount, version);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName turns
    // it into the package:type/name form placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
