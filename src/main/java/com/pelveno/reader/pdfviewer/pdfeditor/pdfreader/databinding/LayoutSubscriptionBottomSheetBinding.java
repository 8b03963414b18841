/*
 * Holds typed references to the views of the subscription bottom sheet layout, so callers reach
 * each one through a field instead of repeated id lookups. Construction always runs inflate, then
 * bind, then the private constructor. inflate builds the view tree from
 * R.layout.layout_subscription_bottom_sheet. bind looks up every child by id and stops with an
 * exception at the first one that is absent, so an instance is made only when all of them exist.
 * All fields are final and set once, so an instance keeps pointing at the views that were present
 * when bind ran.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Meets the ViewBinding contract by returning, from getRoot, the root ConstraintLayout that bind
 * received.
 */
public final class LayoutSubscriptionBottomSheetBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animNoAds;

  @NonNull
  public final AppCompatTextView btnSubscribe;

  @NonNull
  public final ConstraintLayout clMonthlyPlan;

  @NonNull
  public final ConstraintLayout clPricing;

  @NonNull
  public final ConstraintLayout clYearlyPlan;

  @NonNull
  public final AppCompatImageView ivMainSubs;

  @NonNull
  public final AppCompatImageView ivRadioMonthly;

  @NonNull
  public final AppCompatImageView ivRadioYearly;

  @NonNull
  public final LinearLayout layoutFeatures;

  @NonNull
  public final AppCompatTextView tvMonthlyPrice;

  @NonNull
  public final AppCompatTextView tvMonthlyTitle;

  @NonNull
  public final AppCompatTextView tvSaveYearly;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final AppCompatTextView tvToPremium;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  @NonNull
  public final AppCompatTextView tvYearlyPrice;

  @NonNull
  public final AppCompatTextView tvYearlyTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores them.
   */
  private LayoutSubscriptionBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animNoAds, @NonNull AppCompatTextView btnSubscribe,
      @NonNull ConstraintLayout clMonthlyPlan, @NonNull ConstraintLayout clPricing,
      @NonNull ConstraintLayout clYearlyPlan, @NonNull AppCompatImageView ivMainSubs,
      @NonNull AppCompatImageView ivRadioMonthly, @NonNull AppCompatImageView ivRadioYearly,
      @NonNull LinearLayout layoutFeatures, @NonNull AppCompatTextView tvMonthlyPrice,
      @NonNull AppCompatTextView tvMonthlyTitle, @NonNull AppCompatTextView tvSaveYearly,
      @NonNull TextView tvTerms, @NonNull AppCompatTextView tvToPremium,
      @NonNull AppCompatTextView tvUpgrade, @NonNull AppCompatTextView tvYearlyPrice,
      @NonNull AppCompatTextView tvYearlyTitle) {
    this.rootView = rootView;
    this.animNoAds = animNoAds;
    this.btnSubscribe = btnSubscribe;
    this.clMonthlyPlan = clMonthlyPlan;
    this.clPricing = clPricing;
    this.clYearlyPlan = clYearlyPlan;
    this.ivMainSubs = ivMainSubs;
    this.ivRadioMonthly = ivRadioMonthly;
    this.ivRadioYearly = ivRadioYearly;
    this.layoutFeatures = layoutFeatures;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvMonthlyTitle = tvMonthlyTitle;
    this.tvSaveYearly = tvSaveYearly;
    this.tvTerms = tvTerms;
    this.tvToPremium = tvToPremium;
    this.tvUpgrade = tvUpgrade;
    this.tvYearlyPrice = tvYearlyPrice;
    this.tvYearlyTitle = tvYearlyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached; the caller must add getRoot somewhere itself.
   */
  @NonNull
  public static LayoutSubscriptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false because inflating with true would return the parent instead of the new root, and
    // bind needs the new root.
    View root = inflater.inflate(R.layout.layout_subscription_bottom_sheet, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscriptionBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup break straight to the throw below, with id still
    // holding the view that was not found. Control never falls off the end of the block, because
    // its last statement returns.
    missingId: {
      id = R.id.animNoAds;
      // findChildViewById searches below the root and returns null when no view there carries the
      // id, so each null check catches a layout that lacks that view.
      LottieAnimationView animNoAds = ViewBindings.findChildViewById(rootView, id);
      if (animNoAds == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      AppCompatTextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.clMonthlyPlan;
      ConstraintLayout clMonthlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (clMonthlyPlan == null) {
        break missingId;
      }

      id = R.id.clPricing;
      ConstraintLayout clPricing = ViewBindings.findChildViewById(rootView, id);
      if (clPricing == null) {
        break missingId;
      }

      id = R.id.clYearlyPlan;
      ConstraintLayout clYearlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (clYearlyPlan == null) {
        break missingId;
      }

      id = R.id.ivMainSubs;
      AppCompatImageView ivMainSubs = ViewBindings.findChildViewById(rootView, id);
      if (ivMainSubs == null) {
        break missingId;
      }

      id = R.id.ivRadioMonthly;
      AppCompatImageView ivRadioMonthly = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioMonthly == null) {
        break missingId;
      }

      id = R.id.ivRadioYearly;
      AppCompatImageView ivRadioYearly = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioYearly == null) {
        break missingId;
      }

      id = R.id.layoutFeatures;
      LinearLayout layoutFeatures = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatures == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPrice;
      AppCompatTextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tvMonthlyTitle;
      AppCompatTextView tvMonthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyTitle == null) {
        break missingId;
      }

      id = R.id.tvSaveYearly;
      AppCompatTextView tvSaveYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveYearly == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvToPremium;
      AppCompatTextView tvToPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvToPremium == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      AppCompatTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tvYearlyPrice;
      AppCompatTextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      id = R.id.tvYearlyTitle;
      AppCompatTextView tvYearlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded. The cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new LayoutSubscriptionBottomSheetBinding((ConstraintLayout) rootView, animNoAds,
          btnSubscribe, clMonthlyPlan, clPricing, clYearlyPlan, ivMainSubs, ivRadioMonthly,
          ivRadioYearly, layoutFeatures, tvMonthlyPrice, tvMonthlyTitle, tvSaveYearly, tvTerms,
          tvToPremium, tvUpgrade, tvYearlyPrice, tvYearlyTitle);
    }
    // getResourceName turns the saved id into its full package:type/entry name for the message.
    // For example, if both tvMonthlyPrice and tvTerms were absent, only tvMonthlyPrice is named,
    // because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so a caller never receives a
    // binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
