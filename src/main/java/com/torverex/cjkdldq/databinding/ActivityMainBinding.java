/*
 * Holds typed references to the views of the activity_main layout so callers reach them as fields.
 * inflate builds the tree and hands it to bind, which casts the root, looks up eleven required
 * children by id in a fixed order, and either builds the binding or throws NullPointerException
 * naming the first id it could not find. All fields are final and set once by the private
 * constructor.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torverex.cjkdldq.R;

/**
 * Binding for the main screen. Its root is the drawer, so dlLayout and the root are the same
 * DrawerLayout object; the fragment container, the bottom navigation and the drawer rows are its
 * children.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout dlLayout;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvOpenHelp;

  @NonNull
  public final TextView tvOpenSide;

  @NonNull
  public final TextView tvVip;

  /**
   * Only bind calls this constructor, and only after each lookup has passed its null check, so
   * every public field is non-null in a built binding.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout dlLayout,
      @NonNull BottomNavigationView bottomNavView, @NonNull FrameLayout flMain,
      @NonNull ImageView ivVip, @NonNull LinearLayout llAbout, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout llVip, @NonNull TextView tvNavTitle,
      @NonNull TextView tvOpenHelp, @NonNull TextView tvOpenSide, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.dlLayout = dlLayout;
    this.bottomNavView = bottomNavView;
    this.flMain = flMain;
    this.ivVip = ivVip;
    this.llAbout = llAbout;
    this.llLanguage = llLanguage;
    this.llSetting = llSetting;
    this.llVip = llVip;
    this.tvNavTitle = tvNavTitle;
    this.tvOpenHelp = tvOpenHelp;
    this.tvOpenSide = tvOpenSide;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to be resolved
   * against and the caller must attach the root, for example through setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the new root rather than the parent;
    // bind needs that root to search its children.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // dlLayout is the root itself, not a child lookup, so it can never be reported missing.
      DrawerLayout dlLayout = (DrawerLayout) rootView;

      // The cast above runs before any lookup, so a root of another type throws ClassCastException
      // at once, before any child id is checked.
      id = R.id.bottomNavView;
      // findChildViewById returns null when no descendant has the id; a match of another class
      // throws ClassCastException on this assignment instead.
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.flMain;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.llVip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.tvNavTitle;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      id = R.id.tvOpenHelp;
      TextView tvOpenHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenHelp == null) {
        break missingId;
      }

      id = R.id.tvOpenSide;
      TextView tvOpenSide = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSide == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // The root must be a DrawerLayout. Another type throws ClassCastException even after
      // every child is found.
      return new ActivityMainBinding((DrawerLayout) rootView, dlLayout, bottomNavView, flMain,
          ivVip, llAbout, llLanguage, llSetting, llVip, tvNavTitle, tvOpenHelp, tvOpenSide, tvVip);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with llSetting absent and all views before it present, id holds R.id.llSetting at
    // the break, so the message ends with the name in package:id/llSetting form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
