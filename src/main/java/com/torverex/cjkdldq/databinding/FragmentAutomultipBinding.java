/*
 * Holds typed references to the 28 required child views of layout R.layout.R plus its
 * ConstraintLayout root, so fragment code reaches the text fields, spinner, checkbox and
 * containers without repeated lookups. An instance is created only through bind, either on a view
 * that is already inflated or via the inflate overloads. bind resolves every ID in a fixed order
 * before calling the private constructor. The IDs are those of FragmentAutosingleBinding plus six
 * more (R.id.I, R.id.X, R.id.b1, R.id.k3, R.id.l3, R.id.E3), and fields with the same name use the
 * same ID in both classes.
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

public final class FragmentAutomultipBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as ConstraintLayout because bind casts the view it is given
   * to that type.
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

  @NonNull
  public final EditText etClickInterval;

  @NonNull
  public final EditText etClickInterval2;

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
  public final FrameLayout flInterval4;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final ConstraintLayout llTitle;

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
  public final TextView tvText6;

  @NonNull
  public final TextView tvText7;

  @NonNull
  public final TextView tvTitleOne;

  @NonNull
  public final TextView tvTitleThree;

  @NonNull
  public final TextView tvTitleTwo;

  /**
   * With no parent, the inflated view gets no layout params from a container and is not attached,
   * so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentAutomultipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutomultipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still takes layout params from parent while not attaching. The manual
    // addView below then attaches it, and bind runs whichever way the flag is set. A true flag
    // with a null parent raises NullPointerException at addView.
    View root = inflater.inflate(R.layout.R, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the single root stored at construction, the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, after every lookup has succeeded. Argument order must match bind's call
   * exactly: 14 of the parameters are TextViews, so swapping two would still compile but bind the
   * wrong views.
   */
  private FragmentAutomultipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView c, @NonNull CheckBox cheat, @NonNull TextView d,
      @NonNull TextView e, @NonNull EditText etClickInterval,
      @NonNull EditText etClickInterval2, @NonNull FrameLayout expressContainer,
      @NonNull TextView f, @NonNull FrameLayout flInterval, @NonNull FrameLayout flInterval2,
      @NonNull FrameLayout flInterval3, @NonNull FrameLayout flInterval4, @NonNull EditText input,
      @NonNull TextView instruction, @NonNull ConstraintLayout llTitle,
      @NonNull LinearLayout llViewF, @NonNull LinearLayout llViewS, @NonNull TextView time,
      @NonNull AppCompatSpinner timeSelect, @NonNull TextView tvConfig,
      @NonNull TextView tvConfirmStart, @NonNull ImageView tvImage, @NonNull TextView tvOne,
      @NonNull TextView tvText6, @NonNull TextView tvText7, @NonNull TextView tvTitleOne,
      @NonNull TextView tvTitleThree, @NonNull TextView tvTitleTwo) {
    this.rootView = rootView;
    this.c = c;
    this.cheat = cheat;
    this.d = d;
    this.e = e;
    this.etClickInterval = etClickInterval;
    this.etClickInterval2 = etClickInterval2;
    this.expressContainer = expressContainer;
    this.f = f;
    this.flInterval = flInterval;
    this.flInterval2 = flInterval2;
    this.flInterval3 = flInterval3;
    this.flInterval4 = flInterval4;
    this.input = input;
    this.instruction = instruction;
    this.llTitle = llTitle;
    this.llViewF = llViewF;
    this.llViewS = llViewS;
    this.time = time;
    this.timeSelect = timeSelect;
    this.tvConfig = tvConfig;
    this.tvConfirmStart = tvConfirmStart;
    this.tvImage = tvImage;
    this.tvOne = tvOne;
    this.tvText6 = tvText6;
    this.tvText7 = tvText7;
    this.tvTitleOne = tvTitleOne;
    this.tvTitleThree = tvTitleThree;
    this.tvTitleTwo = tvTitleTwo;
  }

  @NonNull
  public static FragmentAutomultipBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read which lookup failed.
    int id;
    // Each step sets id, searches, and breaks out on null, so the first missing view in this order
    // ends the search. For example, if R.id.H is absent, c, cheat, d and e are found, id stays at
    // R.id.H, and the exception names that resource.
    missingId: {
      id = R.id.j;
      // findChildViewById searches beneath rootView, not rootView itself. Its generic result is
      // assigned without an explicit cast, so a view of another class under this ID fails with
      // ClassCastException rather than the missing-view error.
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

      id = R.id.I;
      EditText etClickInterval2 = ViewBindings.findChildViewById(rootView, id);
      if (etClickInterval2 == null) {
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

      id = R.id.X;
      FrameLayout flInterval4 = ViewBindings.findChildViewById(rootView, id);
      if (flInterval4 == null) {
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

      id = R.id.b1;
      ConstraintLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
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
      // The field needs the AppCompat subclass, so a view of another spinner class under R.id.b2
      // fails the implicit cast here.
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

      id = R.id.k3;
      TextView tvText6 = ViewBindings.findChildViewById(rootView, id);
      if (tvText6 == null) {
        break missingId;
      }

      id = R.id.l3;
      TextView tvText7 = ViewBindings.findChildViewById(rootView, id);
      if (tvText7 == null) {
        break missingId;
      }

      id = R.id.D3;
      TextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      id = R.id.E3;
      TextView tvTitleThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleThree == null) {
        break missingId;
      }

      id = R.id.F3;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeed. Extra children in the layout are ignored. The
      // root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new FragmentAutomultipBinding((ConstraintLayout) rootView, c, cheat,
          d, e, etClickInterval, etClickInterval2, expressContainer, f,
          flInterval, flInterval2, flInterval3, flInterval4, input, instruction, llTitle, llViewF,
          llViewS, time, timeSelect, tvConfig, tvConfirmStart, tvImage, tvOne, tvText6, tvText7,
          tvTitleOne, tvTitleThree, tvTitleTwo);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
