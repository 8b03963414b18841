/*
 * Binds the views of the layout_unified_native_yandex layout to typed public fields. It exposes
 * the same fourteen IDs as the splash binding, but most fields are declared with AppCompat widget
 * classes. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * every child by ID in a fixed order and only constructs the binding once all are found, so
 * callers can read any field without null checks. A missing ID stops binding with an exception
 * naming that ID, and getRoot returns the root passed to bind.
 */
package com.dorrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrodex.R;
import com.dorrodex.ad_sdks.YandexRatingView;
import com.yandex.mobile.ads.nativeads.MediaView;

/**
 * A binding is only a holder of view references. It keeps no other state, so any number of
 * bindings can be made for separate inflations of the layout.
 */
public final class LayoutUnifiedNativeYandexBinding implements ViewBinding {
  /**
   * Root given to bind, exposed through getRoot. It is the same object the caller passed in, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The text, button and image fields are typed as AppCompat classes. The views with these IDs in
   * the layout must be those classes or subclasses, or bind fails on the cast.
   */
  @NonNull
  public final AppCompatTextView yandexAdAge;

  @NonNull
  public final AppCompatTextView yandexAdBody;

  @NonNull
  public final AppCompatButton yandexAdCallToAction;

  @NonNull
  public final AppCompatTextView yandexAdDomain;

  @NonNull
  public final AppCompatImageView yandexAdFavicon;

  @NonNull
  public final AppCompatImageView yandexAdFeedback;

  @NonNull
  public final AppCompatImageView yandexAdIcon;

  @NonNull
  public final MediaView yandexAdMedia;

  @NonNull
  public final AppCompatTextView yandexAdPrice;

  @NonNull
  public final YandexRatingView yandexAdRating;

  @NonNull
  public final AppCompatTextView yandexAdReviewCount;

  @NonNull
  public final AppCompatTextView yandexAdSponsored;

  @NonNull
  public final AppCompatTextView yandexAdTitle;

  @NonNull
  public final AppCompatTextView yandexAdWarning;

  /**
   * Only bind calls this private constructor, and it passes views that it has already found to be
   * non-null.
   */
  private LayoutUnifiedNativeYandexBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView yandexAdAge, @NonNull AppCompatTextView yandexAdBody,
      @NonNull AppCompatButton yandexAdCallToAction, @NonNull AppCompatTextView yandexAdDomain,
      @NonNull AppCompatImageView yandexAdFavicon, @NonNull AppCompatImageView yandexAdFeedback,
      @NonNull AppCompatImageView yandexAdIcon, @NonNull MediaView yandexAdMedia,
      @NonNull AppCompatTextView yandexAdPrice, @NonNull YandexRatingView yandexAdRating,
      @NonNull AppCompatTextView yandexAdReviewCount, @NonNull AppCompatTextView yandexAdSponsored,
      @NonNull AppCompatTextView yandexAdTitle, @NonNull AppCompatTextView yandexAdWarning) {
    this.rootView = rootView;
    this.yandexAdAge = yandexAdAge;
    this.yandexAdBody = yandexAdBody;
    this.yandexAdCallToAction = yandexAdCallToAction;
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
    this.yandexAdWarning = yandexAdWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnifiedNativeYandexBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets a detached root to place
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnifiedNativeYandexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false here, so the inflater returns the layout's own root view.
    // That view is added by hand below only if the caller asked for it.
    View root = inflater.inflate(R.layout.layout_unified_native_yandex, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root attached in the previous step stays inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutUnifiedNativeYandexBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Success exits through the return at the end of this block. Each break jumps past it to the
    // lines after the block, where id identifies the view that was not found.
    missingId: {
      id = R.id.yandex_ad_age;
      // The typed assignment casts the lookup result. A view with this ID that is not an
      // AppCompatTextView throws ClassCastException here rather than reaching the missing-view
      // path.
      AppCompatTextView yandexAdAge = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdAge == null) {
        break missingId;
      }

      id = R.id.yandex_ad_body;
      AppCompatTextView yandexAdBody = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdBody == null) {
        break missingId;
      }

      id = R.id.yandex_ad_call_to_action;
      AppCompatButton yandexAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdCallToAction == null) {
        break missingId;
      }

      id = R.id.yandex_ad_domain;
      AppCompatTextView yandexAdDomain = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdDomain == null) {
        break missingId;
      }

      id = R.id.yandex_ad_favicon;
      AppCompatImageView yandexAdFavicon = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdFavicon == null) {
        break missingId;
      }

      id = R.id.yandex_ad_feedback;
      AppCompatImageView yandexAdFeedback = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdFeedback == null) {
        break missingId;
      }

      id = R.id.yandex_ad_icon;
      AppCompatImageView yandexAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdIcon == null) {
        break missingId;
      }

      id = R.id.yandex_ad_media;
      MediaView yandexAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdMedia == null) {
        break missingId;
      }

      id = R.id.yandex_ad_price;
      AppCompatTextView yandexAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdPrice == null) {
        break missingId;
      }

      id = R.id.yandex_ad_rating;
      // YandexRatingView is an app class, so the layout must declare that class, or a subclass,
      // under this ID.
      YandexRatingView yandexAdRating = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdRating == null) {
        break missingId;
      }

      id = R.id.yandex_ad_review_count;
      AppCompatTextView yandexAdReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdReviewCount == null) {
        break missingId;
      }

      id = R.id.yandex_ad_sponsored;
      AppCompatTextView yandexAdSponsored = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdSponsored == null) {
        break missingId;
      }

      id = R.id.yandex_ad_title;
      AppCompatTextView yandexAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdTitle == null) {
        break missingId;
      }

      id = R.id.yandex_ad_warning;
      AppCompatTextView yandexAdWarning = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdWarning == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. The cast happens only after all fourteen
      // children have been found, so a wrong root type surfaces last.
      return new LayoutUnifiedNativeYandexBinding((ConstraintLayout) rootView, yandexAdAge,
          yandexAdBody, yandexAdCallToAction, yandexAdDomain, yandexAdFavicon, yandexAdFeedback,
          yandexAdIcon, yandexAdMedia, yandexAdPrice, yandexAdRating, yandexAdReviewCount,
          yandexAdSponsored, yandexAdTitle, yandexAdWarning);
    }
    // Example: if the first six lookups succeed but the icon view is absent, id equals
    // R.id.yandex_ad_icon, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
