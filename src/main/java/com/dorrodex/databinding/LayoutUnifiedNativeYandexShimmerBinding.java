/*
 * Binds the views of the layout_unified_native_yandex_shimmer layout to public fields. Ten of the
 * twelve children are typed only as View, so for them bind checks presence but not class, while
 * btn and yandexAdFeedback must be CardView. Both inflate overloads inflate the layout and then
 * call bind. bind finds all twelve IDs in order before calling the private constructor, and a
 * missing ID stops it with an exception naming that ID.
 */
package com.dorrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrodex.R;

/**
 * Unlike the other Yandex bindings here, this one has no age, body, call-to-action or warning
 * fields, but it adds btn and viewBody.
 */
public final class LayoutUnifiedNativeYandexShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of only two fields typed as CardView. A view with this ID of any other class fails the
   * cast in bind.
   */
  @NonNull
  public final CardView btn;

  /**
   * Fields typed as plain View accept any widget with the matching ID, so changing that widget's
   * class in the layout does not affect binding.
   */
  @NonNull
  public final View viewBody;

  @NonNull
  public final View yandexAdDomain;

  @NonNull
  public final View yandexAdFavicon;

  @NonNull
  public final CardView yandexAdFeedback;

  @NonNull
  public final View yandexAdIcon;

  @NonNull
  public final View yandexAdMedia;

  @NonNull
  public final View yandexAdPrice;

  @NonNull
  public final View yandexAdRating;

  @NonNull
  public final View yandexAdReviewCount;

  @NonNull
  public final View yandexAdSponsored;

  @NonNull
  public final View yandexAdTitle;

  /**
   * Reached only from bind, after every argument has been found non-null.
   */
  private LayoutUnifiedNativeYandexShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btn, @NonNull View viewBody, @NonNull View yandexAdDomain,
      @NonNull View yandexAdFavicon, @NonNull CardView yandexAdFeedback,
      @NonNull View yandexAdIcon, @NonNull View yandexAdMedia, @NonNull View yandexAdPrice,
      @NonNull View yandexAdRating, @NonNull View yandexAdReviewCount,
      @NonNull View yandexAdSponsored, @NonNull View yandexAdTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.viewBody = viewBody;
    this.yandexAdDomain = yandexAdDomain;
    this.yandexAdFavicon = yandexAdFavicon;
    this.yandexAdFeedback = yandexAdFeedback;
    this.yandexAdIcon = yandexAdIcon;
    this.yandexAdMedia = yandexAdMedia;
    this.yandexAdPrice = yandexAdPrice;
    this.yandexAdRating = yandexAdRating;
    this.yandexAdReviewCount = yandexAdReviewCount;
    this.yandexAdSponsored = yandexAdSponsored;
    this.yandexAdTitle = yandexAdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnifiedNativeYandexShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the inflated root detached, with no container-generated
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnifiedNativeYandexShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's root. The parent, if
    // given, is used only to generate LayoutParams for it.
    View root = inflater.inflate(R.layout.layout_unified_native_yandex_shimmer, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failure here leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutUnifiedNativeYandexShimmerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The block returns on success. Any break leaves it early, with id set to the last ID tried,
    // which is then reported below.
    missingId: {
      id = R.id.btn;
      CardView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.view_body;
      View viewBody = ViewBindings.findChildViewById(rootView, id);
      if (viewBody == null) {
        break missingId;
      }

      id = R.id.yandex_ad_domain;
      View yandexAdDomain = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdDomain == null) {
        break missingId;
      }

      id = R.id.yandex_ad_favicon;
      View yandexAdFavicon = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdFavicon == null) {
        break missingId;
      }

      id = R.id.yandex_ad_feedback;
      // The second CardView lookup. The typed assignment throws ClassCastException if the found
      // view is not a CardView.
      CardView yandexAdFeedback = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdFeedback == null) {
        break missingId;
      }

      id = R.id.yandex_ad_icon;
      View yandexAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdIcon == null) {
        break missingId;
      }

      id = R.id.yandex_ad_media;
      View yandexAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdMedia == null) {
        break missingId;
      }

      id = R.id.yandex_ad_price;
      View yandexAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdPrice == null) {
        break missingId;
      }

      id = R.id.yandex_ad_rating;
      View yandexAdRating = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdRating == null) {
        break missingId;
      }

      id = R.id.yandex_ad_review_count;
      View yandexAdReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdReviewCount == null) {
        break missingId;
      }

      id = R.id.yandex_ad_sponsored;
      View yandexAdSponsored = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdSponsored == null) {
        break missingId;
      }

      id = R.id.yandex_ad_title;
      View yandexAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is checked only after all twelve children have been
      // found.
      return new LayoutUnifiedNativeYandexShimmerBinding((ConstraintLayout) rootView, btn, viewBody,
          yandexAdDomain, yandexAdFavicon, yandexAdFeedback, yandexAdIcon, yandexAdMedia,
          yandexAdPrice, yandexAdRating, yandexAdReviewCount, yandexAdSponsored, yandexAdTitle);
    }
    // Example: if btn and view_body are found but yandex_ad_domain is not, id holds
    // R.id.yandex_ad_domain, and the exception text ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
