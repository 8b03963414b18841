/*
 * Holds direct references to the views of the R.layout.layout_subscription_2024 layout, so callers
 * can reach them without repeated id lookups. Control runs from either inflate overload, which
 * inflates the layout, into bind. bind finds each required child by its R.id value beneath the
 * root and then calls the private constructor, which only stores the views it is given. Because
 * bind builds an instance only after every lookup succeeds, every public field of a returned
 * binding is non-null. Instances keep no state besides these final references, and nothing in this
 * class changes the views after binding.
 */
package com.galvonor.databinding;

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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galvonor.R;

public final class LayoutSubscription2024Binding implements ViewBinding {
  /**
   * The view handed to bind, narrowed to ConstraintLayout. It is not itself among the views bind
   * searches, because the child lookups look only beneath it. getRoot returns it, so callers can
   * place the whole layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is typed to match its view in the layout. If the layout puts a view of
   * another class at that id, bind fails with a ClassCastException rather than storing it.
   */
  @NonNull
  public final LottieAnimationView animNoAds;

  /**
   * Typed AppCompatTextView rather than a button class. No click handling is attached here, so
   * callers must add it after binding.
   */
  @NonNull
  public final AppCompatTextView btnSubscribe;

  /**
   * Fields are sorted by name, case-sensitively, from here to tvUpgrade. bind looks them up in the
   * same order, and the constructor's parameters follow it too. Adding a view therefore means
   * inserting it at the matching position in the field list, the constructor, the lookup sequence
   * and the final constructor call.
   */
  @NonNull
  public final ConstraintLayout clAnnualNormal;

  @NonNull
  public final ConstraintLayout clMonthlyNormal;

  @NonNull
  public final ConstraintLayout clMonthlySelected;

  @NonNull
  public final ConstraintLayout clPrices;

  @NonNull
  public final ConstraintLayout clSubscription;

  @NonNull
  public final ConstraintLayout clYearlySelected;

  /**
   * Guideline is a View subclass from ConstraintLayout that serves as a positioning reference.
   * bind requires all four Guideline fields in the same way as the visible views.
   */
  @NonNull
  public final Guideline glBackground;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final Guideline glFeature;

  @NonNull
  public final Guideline glHeader;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivBackgroundBottom;

  @NonNull
  public final AppCompatImageView ivBackgroundTop;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivMainSubs;

  @NonNull
  public final AppCompatImageView ivRadioMonthlySelected;

  @NonNull
  public final AppCompatImageView ivRadioMonthlyUnselected;

  @NonNull
  public final AppCompatImageView ivRadioYearlySelected;

  @NonNull
  public final AppCompatImageView ivRadioYearlyUnselected;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatImageView ivStarBottom;

  @NonNull
  public final AppCompatImageView ivStarTop;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final ConstraintLayout layoutFeatures;

  @NonNull
  public final LinearLayout llAllFeatures;

  @NonNull
  public final LinearLayout llAllFormats;

  @NonNull
  public final LinearLayout llNoAds;

  @NonNull
  public final LinearLayout llTts;

  @NonNull
  public final NestedScrollView scrollViewTop;

  /**
   * Fields typed plain TextView accept any TextView subclass at their id, including
   * AppCompatTextView. The fields typed AppCompatTextView are stricter and reject a plain
   * TextView.
   */
  @NonNull
  public final TextView tvCancelAnytime;

  @NonNull
  public final AppCompatTextView tvPriceMonthlyNormal;

  @NonNull
  public final AppCompatTextView tvPriceMonthlySelected;

  @NonNull
  public final AppCompatTextView tvPriceYearlyNormal;

  @NonNull
  public final AppCompatTextView tvPriceYearlySelected;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvSaveMonthly;

  @NonNull
  public final AppCompatTextView tvSaveYearly;

  @NonNull
  public final TextView tvSeparator1;

  @NonNull
  public final TextView tvSeparator2;

  @NonNull
  public final TextView tvSubTermsSubtitle;

  @NonNull
  public final TextView tvSubTermsTitle;

  @NonNull
  public final AppCompatTextView tvSubsTitleMonthlyNormal;

  @NonNull
  public final AppCompatTextView tvSubsTitleMonthlySelected;

  @NonNull
  public final AppCompatTextView tvSubsTitleYearlyNormal;

  @NonNull
  public final AppCompatTextView tvSubsTitleYearlySelected;

  @NonNull
  public final TextView tvTermsOfServices;

  @NonNull
  public final AppCompatTextView tvToPremium;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  private LayoutSubscription2024Binding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animNoAds, @NonNull AppCompatTextView btnSubscribe,
      @NonNull ConstraintLayout clAnnualNormal, @NonNull ConstraintLayout clMonthlyNormal,
      @NonNull ConstraintLayout clMonthlySelected, @NonNull ConstraintLayout clPrices,
      @NonNull ConstraintLayout clSubscription, @NonNull ConstraintLayout clYearlySelected,
      @NonNull Guideline glBackground, @NonNull Guideline glCenter, @NonNull Guideline glFeature,
      @NonNull Guideline glHeader, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivBackgroundBottom, @NonNull AppCompatImageView ivBackgroundTop,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivMainSubs, @NonNull AppCompatImageView ivRadioMonthlySelected,
      @NonNull AppCompatImageView ivRadioMonthlyUnselected,
      @NonNull AppCompatImageView ivRadioYearlySelected,
      @NonNull AppCompatImageView ivRadioYearlyUnselected, @NonNull AppCompatImageView ivRight,
      @NonNull AppCompatImageView ivStarBottom, @NonNull AppCompatImageView ivStarTop,
      @NonNull AppCompatImageView ivTop, @NonNull ConstraintLayout layoutFeatures,
      @NonNull LinearLayout llAllFeatures, @NonNull LinearLayout llAllFormats,
      @NonNull LinearLayout llNoAds, @NonNull LinearLayout llTts,
      @NonNull NestedScrollView scrollViewTop, @NonNull TextView tvCancelAnytime,
      @NonNull AppCompatTextView tvPriceMonthlyNormal,
      @NonNull AppCompatTextView tvPriceMonthlySelected,
      @NonNull AppCompatTextView tvPriceYearlyNormal,
      @NonNull AppCompatTextView tvPriceYearlySelected, @NonNull TextView tvPrivacyPolicy,
      @NonNull AppCompatTextView tvSaveMonthly, @NonNull AppCompatTextView tvSaveYearly,
      @NonNull TextView tvSeparator1, @NonNull TextView tvSeparator2,
      @NonNull TextView tvSubTermsSubtitle, @NonNull TextView tvSubTermsTitle,
      @NonNull AppCompatTextView tvSubsTitleMonthlyNormal,
      @NonNull AppCompatTextView tvSubsTitleMonthlySelected,
      @NonNull AppCompatTextView tvSubsTitleYearlyNormal,
      @NonNull AppCompatTextView tvSubsTitleYearlySelected, @NonNull TextView tvTermsOfServices,
      @NonNull AppCompatTextView tvToPremium, @NonNull AppCompatTextView tvUpgrade) {
    this.rootView = rootView;
    this.animNoAds = animNoAds;
    this.btnSubscribe = btnSubscribe;
    this.clAnnualNormal = clAnnualNormal;
    this.clMonthlyNormal = clMonthlyNormal;
    this.clMonthlySelected = clMonthlySelected;
    this.clPrices = clPrices;
    this.clSubscription = clSubscription;
    this.clYearlySelected = clYearlySelected;
    this.glBackground = glBackground;
    this.glCenter = glCenter;
    this.glFeature = glFeature;
    this.glHeader = glHeader;
    this.ivBackground = ivBackground;
    this.ivBackgroundBottom = ivBackgroundBottom;
    this.ivBackgroundTop = ivBackgroundTop;
    this.ivClose = ivClose;
    this.ivLeft = ivLeft;
    this.ivMainSubs = ivMainSubs;
    this.ivRadioMonthlySelected = ivRadioMonthlySelected;
    this.ivRadioMonthlyUnselected = ivRadioMonthlyUnselected;
    this.ivRadioYearlySelected = ivRadioYearlySelected;
    this.ivRadioYearlyUnselected = ivRadioYearlyUnselected;
    this.ivRight = ivRight;
    this.ivStarBottom = ivStarBottom;
    this.ivStarTop = ivStarTop;
    this.ivTop = ivTop;
    this.layoutFeatures = layoutFeatures;
    this.llAllFeatures = llAllFeatures;
    this.llAllFormats = llAllFormats;
    this.llNoAds = llNoAds;
    this.llTts = llTts;
    this.scrollViewTop = scrollViewTop;
    this.tvCancelAnytime = tvCancelAnytime;
    this.tvPriceMonthlyNormal = tvPriceMonthlyNormal;
    this.tvPriceMonthlySelected = tvPriceMonthlySelected;
    this.tvPriceYearlyNormal = tvPriceYearlyNormal;
    this.tvPriceYearlySelected = tvPriceYearlySelected;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSaveMonthly = tvSaveMonthly;
    this.tvSaveYearly = tvSaveYearly;
    this.tvSeparator1 = tvSeparator1;
    this.tvSeparator2 = tvSeparator2;
    this.tvSubTermsSubtitle = tvSubTermsSubtitle;
    this.tvSubTermsTitle = tvSubTermsTitle;
    this.tvSubsTitleMonthlyNormal = tvSubsTitleMonthlyNormal;
    this.tvSubsTitleMonthlySelected = tvSubsTitleMonthlySelected;
    this.tvSubsTitleYearlyNormal = tvSubsTitleYearlyNormal;
    this.tvSubsTitleYearlySelected = tvSubsTitleYearlySelected;
    this.tvTermsOfServices = tvTermsOfServices;
    this.tvToPremium = tvToPremium;
    this.tvUpgrade = tvUpgrade;
  }

  /**
   * Satisfies ViewBinding by returning the exact view that was passed to bind. For both inflate
   * overloads, that is the newly inflated root of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false. The returned root therefore has no parent
   * and gets no layout params from one, and the caller must attach it.
   */
  @NonNull
  public static LayoutSubscription2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscription2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater.inflate, so the inflater never attaches the view
    // itself. When a parent is given, the inflater still uses it to build layout params for the
    // root from the layout's own attributes.
    View root = inflater.inflate(R.layout.layout_subscription_2024, parent, false);
    // Attaching happens here instead, after inflation is complete. If attachToParent is true while
    // parent is null, the addView call throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. So if a required view is missing, the root has already been added
    // to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only one produced by inflate, but
   * the root must be a ConstraintLayout for the final cast. ViewBindings.findChildViewById
   * searches the subtree of each child of rootView. It returns null when rootView is not a
   * ViewGroup, so in that case bind fails on the very first lookup.
   */
  @NonNull
  public static LayoutSubscription2024Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    // The labeled block can end only by the return at its end or by a break. Reaching the code
    // after the block therefore always means that a lookup came back null.
    missingId: {
      id = R.id.animNoAds;
      // The result type of findChildViewById is inferred from this local variable. A view of
      // another class at this id therefore throws ClassCastException on this line instead of
      // yielding null.
      LottieAnimationView animNoAds = ViewBindings.findChildViewById(rootView, id);
      if (animNoAds == null) {
        break missingId;
      }

      // Lookups stop at the first null, so when several views are missing only the earliest one in
      // this sequence is reported. For example, with both btnSubscribe and tvUpgrade absent, the
      // exception message names btnSubscribe, and tvUpgrade is never searched for.
      id = R.id.btnSubscribe;
      AppCompatTextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.clAnnualNormal;
      ConstraintLayout clAnnualNormal = ViewBindings.findChildViewById(rootView, id);
      if (clAnnualNormal == null) {
        break missingId;
      }

      id = R.id.clMonthlyNormal;
      ConstraintLayout clMonthlyNormal = ViewBindings.findChildViewById(rootView, id);
      if (clMonthlyNormal == null) {
        break missingId;
      }

      id = R.id.clMonthlySelected;
      ConstraintLayout clMonthlySelected = ViewBindings.findChildViewById(rootView, id);
      if (clMonthlySelected == null) {
        break missingId;
      }

      id = R.id.clPrices;
      ConstraintLayout clPrices = ViewBindings.findChildViewById(rootView, id);
      if (clPrices == null) {
        break missingId;
      }

      id = R.id.clSubscription;
      ConstraintLayout clSubscription = ViewBindings.findChildViewById(rootView, id);
      if (clSubscription == null) {
        break missingId;
      }

      id = R.id.clYearlySelected;
      ConstraintLayout clYearlySelected = ViewBindings.findChildViewById(rootView, id);
      if (clYearlySelected == null) {
        break missingId;
      }

      id = R.id.glBackground;
      // Guidelines are looked up like any other view. A layout variant that lacks one of these ids
      // fails here even though nothing visible is missing.
      Guideline glBackground = ViewBindings.findChildViewById(rootView, id);
      if (glBackground == null) {
        break missingId;
      }

      id = R.id.glCenter;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.glFeature;
      Guideline glFeature = ViewBindings.findChildViewById(rootView, id);
      if (glFeature == null) {
        break missingId;
      }

      id = R.id.glHeader;
      Guideline glHeader = ViewBindings.findChildViewById(rootView, id);
      if (glHeader == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBackgroundBottom;
      AppCompatImageView ivBackgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundBottom == null) {
        break missingId;
      }

      id = R.id.ivBackgroundTop;
      AppCompatImageView ivBackgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundTop == null) {
        break missingId;
      }

      // The resource id here is iv_close, which is not spelled like the field ivClose.
      // tv_cancel_anytime, tv_separator_1, tv_separator_2 and tv_terms_of_services differ from
      // their fields in the same way. Renaming one of these ids in the layout means editing its
      // lookup here, not just the field.
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivMainSubs;
      AppCompatImageView ivMainSubs = ViewBindings.findChildViewById(rootView, id);
      if (ivMainSubs == null) {
        break missingId;
      }

      id = R.id.ivRadioMonthlySelected;
      AppCompatImageView ivRadioMonthlySelected = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioMonthlySelected == null) {
        break missingId;
      }

      id = R.id.ivRadioMonthlyUnselected;
      AppCompatImageView ivRadioMonthlyUnselected = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioMonthlyUnselected == null) {
        break missingId;
      }

      id = R.id.ivRadioYearlySelected;
      AppCompatImageView ivRadioYearlySelected = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioYearlySelected == null) {
        break missingId;
      }

      id = R.id.ivRadioYearlyUnselected;
      AppCompatImageView ivRadioYearlyUnselected = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioYearlyUnselected == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivStarBottom;
      AppCompatImageView ivStarBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivStarBottom == null) {
        break missingId;
      }

      id = R.id.ivStarTop;
      AppCompatImageView ivStarTop = ViewBindings.findChildViewById(rootView, id);
      if (ivStarTop == null) {
        break missingId;
      }

      id = R.id.ivTop;
      AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.layoutFeatures;
      ConstraintLayout layoutFeatures = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatures == null) {
        break missingId;
      }

      id = R.id.llAllFeatures;
      LinearLayout llAllFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llAllFeatures == null) {
        break missingId;
      }

      id = R.id.llAllFormats;
      LinearLayout llAllFormats = ViewBindings.findChildViewById(rootView, id);
      if (llAllFormats == null) {
        break missingId;
      }

      id = R.id.llNoAds;
      LinearLayout llNoAds = ViewBindings.findChildViewById(rootView, id);
      if (llNoAds == null) {
        break missingId;
      }

      id = R.id.llTts;
      LinearLayout llTts = ViewBindings.findChildViewById(rootView, id);
      if (llTts == null) {
        break missingId;
      }

      // The views found after this one may sit inside the NestedScrollView. Each child lookup
      // searches its whole subtree, so nesting inside scrolling containers does not hide a view
      // from bind.
      id = R.id.scrollViewTop;
      NestedScrollView scrollViewTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTop == null) {
        break missingId;
      }

      id = R.id.tv_cancel_anytime;
      TextView tvCancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAnytime == null) {
        break missingId;
      }

      id = R.id.tvPriceMonthlyNormal;
      AppCompatTextView tvPriceMonthlyNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMonthlyNormal == null) {
        break missingId;
      }

      id = R.id.tvPriceMonthlySelected;
      AppCompatTextView tvPriceMonthlySelected = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMonthlySelected == null) {
        break missingId;
      }

      id = R.id.tvPriceYearlyNormal;
      AppCompatTextView tvPriceYearlyNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYearlyNormal == null) {
        break missingId;
      }

      id = R.id.tvPriceYearlySelected;
      AppCompatTextView tvPriceYearlySelected = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYearlySelected == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvSaveMonthly;
      AppCompatTextView tvSaveMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMonthly == null) {
        break missingId;
      }

      id = R.id.tvSaveYearly;
      AppCompatTextView tvSaveYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveYearly == null) {
        break missingId;
      }

      id = R.id.tv_separator_1;
      TextView tvSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator1 == null) {
        break missingId;
      }

      id = R.id.tv_separator_2;
      TextView tvSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator2 == null) {
        break missingId;
      }

      id = R.id.tvSubTermsSubtitle;
      TextView tvSubTermsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTermsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSubTermsTitle;
      TextView tvSubTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTermsTitle == null) {
        break missingId;
      }

      id = R.id.tvSubsTitleMonthlyNormal;
      AppCompatTextView tvSubsTitleMonthlyNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsTitleMonthlyNormal == null) {
        break missingId;
      }

      id = R.id.tvSubsTitleMonthlySelected;
      AppCompatTextView tvSubsTitleMonthlySelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsTitleMonthlySelected == null) {
        break missingId;
      }

      id = R.id.tvSubsTitleYearlyNormal;
      AppCompatTextView tvSubsTitleYearlyNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsTitleYearlyNormal == null) {
        break missingId;
      }

      id = R.id.tvSubsTitleYearlySelected;
      AppCompatTextView tvSubsTitleYearlySelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsTitleYearlySelected == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_services;
      TextView tvTermsOfServices = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfServices == null) {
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

      // The cast runs only after every lookup has succeeded. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, not the missing-view error below. Arguments are
      // positional and many share a type, so swapping two AppCompatTextView or ConstraintLayout
      // arguments would still compile but store views in the wrong fields.
      return new LayoutSubscription2024Binding((ConstraintLayout) rootView, animNoAds, btnSubscribe,
          clAnnualNormal, clMonthlyNormal, clMonthlySelected, clPrices, clSubscription,
          clYearlySelected, glBackground, glCenter, glFeature, glHeader, ivBackground,
          ivBackgroundBottom, ivBackgroundTop, ivClose, ivLeft, ivMainSubs, ivRadioMonthlySelected,
          ivRadioMonthlyUnselected, ivRadioYearlySelected, ivRadioYearlyUnselected, ivRight,
          ivStarBottom, ivStarTop, ivTop, layoutFeatures, llAllFeatures, llAllFormats, llNoAds,
          llTts, scrollViewTop, tvCancelAnytime, tvPriceMonthlyNormal, tvPriceMonthlySelected,
          tvPriceYearlyNormal, tvPriceYearlySelected, tvPrivacyPolicy, tvSaveMonthly, tvSaveYearly,
          tvSeparator1, tvSeparator2, tvSubTermsSubtitle, tvSubTermsTitle, tvSubsTitleMonthlyNormal,
          tvSubsTitleMonthlySelected, tvSubsTitleYearlyNormal, tvSubsTitleYearlySelected,
          tvTermsOfServices, tvToPremium, tvUpgrade);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the message names the view instead of showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path. Both inflate overloads return bind's result directly,
    // so this exception also escapes them, after inflation and any attaching have already
    // happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
