/*
 * Holds typed references to the views of layout activity_vip so callers reach them through final
 * fields instead of repeated lookups. A caller either inflates, which builds the view tree and
 * hands it to bind, or calls bind on a tree it already has. bind looks up each required view in a
 * fixed order and either builds the binding through the private constructor or throws
 * NullPointerException naming the first id it could not find. The view under id i2 is wrapped in
 * its own ItemToolbarBinding, so its contents are reached through that nested object. Every field
 * is set once, so a binding never changes after bind returns.
 */
package com.torverex.cjkdldq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverex.cjkdldq.R;

/**
 * Binding for the membership screen: three plan cards, two payment rows with their dots, the
 * agreement toggle, the countdown and the submit button.
 */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the very view passed to bind, cast to
   * ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlipayDot;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivWechatDot;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llWechatPay;

  /**
   * A nested binding, not a view: code reaches its contents through this object, and it is built
   * from the view with id i2 rather than an id named toolbar.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final TextView tvDiscountTime;

  @NonNull
  public final TextView tvMembershipAgreement;

  @NonNull
  public final TextView tvOriginalPrice11;

  @NonNull
  public final TextView tvOriginalPrice21;

  @NonNull
  public final TextView tvOriginalPrice31;

  @NonNull
  public final TextView tvPrice11;

  @NonNull
  public final TextView tvPrice21;

  @NonNull
  public final TextView tvPrice31;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTime11;

  @NonNull
  public final TextView tvTime21;

  @NonNull
  public final TextView tvTime31;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor stores the references without checks of its own, and its parameter order must
   * match the call at the end of bind.
   */
  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAlipayDot,
      @NonNull ImageView ivSelect, @NonNull ImageView ivWechatDot, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull LinearLayout llAlipay,
      @NonNull LinearLayout llWechatPay, @NonNull ItemToolbarBinding toolbar,
      @NonNull TextView tvDiscountTime, @NonNull TextView tvMembershipAgreement,
      @NonNull TextView tvOriginalPrice11, @NonNull TextView tvOriginalPrice21,
      @NonNull TextView tvOriginalPrice31, @NonNull TextView tvPrice11, @NonNull TextView tvPrice21,
      @NonNull TextView tvPrice31, @NonNull TextView tvSubmit, @NonNull TextView tvTime11,
      @NonNull TextView tvTime21, @NonNull TextView tvTime31) {
    this.rootView = rootView;
    this.ivAlipayDot = ivAlipayDot;
    this.ivSelect = ivSelect;
    this.ivWechatDot = ivWechatDot;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.llAlipay = llAlipay;
    this.llWechatPay = llWechatPay;
    this.toolbar = toolbar;
    this.tvDiscountTime = tvDiscountTime;
    this.tvMembershipAgreement = tvMembershipAgreement;
    this.tvOriginalPrice11 = tvOriginalPrice11;
    this.tvOriginalPrice21 = tvOriginalPrice21;
    this.tvOriginalPrice31 = tvOriginalPrice31;
    this.tvPrice11 = tvPrice11;
    this.tvPrice21 = tvPrice21;
    this.tvPrice31 = tvPrice31;
    this.tvSubmit = tvSubmit;
    this.tvTime11 = tvTime11;
    this.tvTime21 = tvTime21;
    this.tvTime31 = tvTime31;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Each call returns the same instance that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params generated from a parent and stays
    // detached until the caller adds it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attachment is wanted, with attach false, so the inflater can
    // build layout params from it while the add itself happens below.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException. The
    // view is added before bind runs, so a bind failure still leaves it inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // Success returns from inside this labelled block; only a break reaches the message and throw
    // after it.
    missingId: {
      id = R.id.ivAlipayDot;
      // findChildViewById looks among the descendants of rootView and returns null when the id is
      // absent; the assignment to ImageView adds a cast, so a view of another type under this id
      // throws ClassCastException instead.
      ImageView ivAlipayDot = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayDot == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivWechatDot;
      ImageView ivWechatDot = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatDot == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.llAlipay;
      LinearLayout llAlipay = ViewBindings.findChildViewById(rootView, id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.llWechatPay;
      LinearLayout llWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (llWechatPay == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and wrapped in its own binding.
      id = R.id.i2;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the later lookups, so anything ItemToolbarBinding.bind throws surfaces ahead
      // of a missing text view further down the list.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.tvDiscountTime;
      TextView tvDiscountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTime == null) {
        break missingId;
      }

      id = R.id.tvMembershipAgreement;
      TextView tvMembershipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipAgreement == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice11;
      TextView tvOriginalPrice11 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice11 == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice21;
      TextView tvOriginalPrice21 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice21 == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice31;
      TextView tvOriginalPrice31 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice31 == null) {
        break missingId;
      }

      id = R.id.tvPrice11;
      TextView tvPrice11 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice11 == null) {
        break missingId;
      }

      id = R.id.tvPrice21;
      TextView tvPrice21 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice21 == null) {
        break missingId;
      }

      id = R.id.tvPrice31;
      TextView tvPrice31 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice31 == null) {
        break missingId;
      }

      // The field tvSubmit is filled from id b3, so renaming that id in the layout also means
      // changing this line.
      id = R.id.b3;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTime11;
      TextView tvTime11 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime11 == null) {
        break missingId;
      }

      id = R.id.tvTime21;
      TextView tvTime21 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime21 == null) {
        break missingId;
      }

      id = R.id.tvTime31;
      TextView tvTime31 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime31 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Another type throws ClassCastException even after
      // every child is found.
      return new ActivityVipBinding((ConstraintLayout) rootView, ivAlipayDot, ivSelect, ivWechatDot,
          ll1, ll2, ll3, llAlipay, llWechatPay, binding_toolbar, tvDiscountTime,
          tvMembershipAgreement, tvOriginalPrice11, tvOriginalPrice21, tvOriginalPrice31, tvPrice11,
          tvPrice21, tvPrice31, tvSubmit, tvTime11, tvTime21, tvTime31);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tvPrice21 and tvTime31 are both absent, only tvPrice21 is named, as in
    // "Missing required view with ID: <package>:id/tvPrice21", because it is checked first and the
    // break skips the rest.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
