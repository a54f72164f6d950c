/*
 * Gives code typed, final references to the views of one inflated layout, so nothing has to search
 * for them again. Callers either use one of the two inflate overloads, which both end in bind, or
 * pass an already inflated view straight to bind. bind looks up each required child id in a fixed
 * order and builds the instance only when all are present. The first absent id stops the search
 * and becomes a NullPointerException naming that resource. Each field is set once in the private
 * constructor, so an instance keeps the same views for its whole life.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

public final class FragmentAutosyncBinding implements ViewBinding {
  /**
   * Top-level view handed back by getRoot; bind gets it by casting the passed view to
   * ConstraintLayout, so a layout with a different root type fails with ClassCastException, but
   * only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView c;

  @NonNull
  public final CheckBox cheat;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  /**
   * Public final fields like this one let callers read or change the view directly, but the
   * binding itself can never be pointed at another view.
   */
  @NonNull
  public final EditText etClickInterval;

  @NonNull
  public final FrameLayout expressContainer;

  @NonNull
  public final TextView f;

  @NonNull
  public final FrameLayout flInterval;

  @NonNull
  public final FrameLayout flInterval2;

  @NonNull
  public final FrameLayout flInterval3;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final LinearLayout llViewF;

  @NonNull
  public final LinearLayout llViewS;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatSpinner timeSelect;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvConfirmStart;

  @NonNull
  public final ImageView tvImage;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTitleOne;

  @NonNull
  public final TextView tvTitleTwo;

  private FragmentAutosyncBinding(@NonNull ConstraintLayout rootView, @NonNull TextView c,
      @NonNull CheckBox cheat, @NonNull TextView d, @NonNull TextView e,
      @NonNull EditText etClickInterval, @NonNull FrameLayout expressContainer,
      @NonNull TextView f, @NonNull FrameLayout flInterval, @NonNull FrameLayout flInterval2,
      @NonNull FrameLayout flInterval3, @NonNull EditText input, @NonNull TextView instruction,
      @NonNull LinearLayout llViewF, @NonNull LinearLayout llViewS, @NonNull TextView time,
      @NonNull AppCompatSpinner timeSelect, @NonNull TextView tvConfig,
      @NonNull TextView tvConfirmStart, @NonNull ImageView tvImage, @NonNull TextView tvOne,
      @NonNull TextView tvTitleOne, @NonNull TextView tvTitleTwo) {
    this.rootView = rootView;
    this.c = c;
    this.cheat = cheat;
    this.d = d;
    this.e = e;
    this.etClickInterval = etClickInterval;
    this.expressContainer = expressContainer;
    this.f = f;
    this.flInterval = flInterval;
    this.flInterval2 = flInterval2;
    this.flInterval3 = flInterval3;
    this.input = input;
    this.instruction = instruction;
    this.llViewF = llViewF;
    this.llViewS = llViewS;
    this.time = time;
    this.timeSelect = timeSelect;
    this.tvConfig = tvConfig;
    this.tvConfirmStart = tvConfirmStart;
    this.tvImage = tvImage;
    this.tvOne = tvOne;
    this.tvTitleOne = tvTitleOne;
    this.tvTitleTwo = tvTitleTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the inflater has no parent type against which to build layout params for
   * the root element, so the root's layout_ attributes are not turned into layout params.
   */
  @NonNull
  public static FragmentAutosyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutosyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the call returns the
    // layout's own root rather than the parent, which bind needs; passing parent still lets the
    // inflater create layout params that fit that parent's type.
    View root = inflater.inflate(R.layout.T, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a child is missing the exception comes when
    // the root is already inside the parent.
    return bind(root);
  }

  /**
   * Builds the binding from a view that already holds this layout, whether it came from inflate or
   * from elsewhere.
   */
  @NonNull
  public static FragmentAutosyncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the failed view;
    // for example, if the views for R.id.j and R.id.m exist but R.id.E does not, the third check
    // breaks with id equal to R.id.E and later ids are never searched.
    missingId: {
      id = R.id.j;
      // findChildViewById searches below rootView and returns null when nothing matches; its
      // generic return type makes the assignment an implicit cast, so a view of the wrong class
      // fails with ClassCastException instead of a null.
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.m;
      CheckBox cheat = ViewBindings.findChildViewById(rootView, id);
      if (cheat == null) {
        break missingId;
      }

      id = R.id.E;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.G;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.H;
      EditText etClickInterval = ViewBindings.findChildViewById(rootView, id);
      if (etClickInterval == null) {
        break missingId;
      }

      id = R.id.M;
      FrameLayout expressContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressContainer == null) {
        break missingId;
      }

      id = R.id.Q;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.U;
      FrameLayout flInterval = ViewBindings.findChildViewById(rootView, id);
      if (flInterval == null) {
        break missingId;
      }

      id = R.id.V;
      FrameLayout flInterval2 = ViewBindings.findChildViewById(rootView, id);
      if (flInterval2 == null) {
        break missingId;
      }

      id = R.id.W;
      FrameLayout flInterval3 = ViewBindings.findChildViewById(rootView, id);
      if (flInterval3 == null) {
        break missingId;
      }

      id = R.id.g0;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.d1;
      LinearLayout llViewF = ViewBindings.findChildViewById(rootView, id);
      if (llViewF == null) {
        break missingId;
      }

      id = R.id.e1;
      LinearLayout llViewS = ViewBindings.findChildViewById(rootView, id);
      if (llViewS == null) {
        break missingId;
      }

      id = R.id.Y1;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.b2;
      AppCompatSpinner timeSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSelect == null) {
        break missingId;
      }

      id = R.id.n2;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.p2;
      TextView tvConfirmStart = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmStart == null) {
        break missingId;
      }

      id = R.id.v2;
      ImageView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.I2;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.D3;
      TextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      id = R.id.F3;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the arguments must keep the
      // constructor's parameter order, since several share a type and a swap would still compile.
      return new FragmentAutosyncBinding((ConstraintLayout) rootView, c, cheat, d,
          e, etClickInterval, expressContainer, f, flInterval, flInterval2,
          flInterval3, input, instruction, llViewF, llViewS, time, timeSelect, tvConfig,
          tvConfirmStart, tvImage, tvOne, tvTitleOne, tvTitleTwo);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, and
    // it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException whose message names the first view absent
    // from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
