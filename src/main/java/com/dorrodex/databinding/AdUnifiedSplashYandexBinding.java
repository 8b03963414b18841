/*
 * Binds the views of the ad_unified_splash_yandex layout to typed public fields, so callers can
 * reach them without looking each one up again. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind finds all fourteen child views by ID in a fixed order and only then calls the private
 * constructor, so a returned binding never holds a null view. If any view is absent, it throws
 * instead of returning a partial binding. getRoot hands back the root that was given to bind.
 */
package com.dorrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrodex.R;
import com.dorrodex.ad_sdks.YandexRatingView;
import com.yandex.mobile.ads.nativeads.MediaView;

public final class AdUnifiedSplashYandexBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. It refers to a view inside
   * rootView's hierarchy, not to a copy.
   */
  @NonNull
  public final TextView yandexAdAge;

  @NonNull
  public final TextView yandexAdBody;

  @NonNull
  public final Button yandexAdCallToAction;

  @NonNull
  public final TextView yandexAdDomain;

  @NonNull
  public final ImageView yandexAdFavicon;

  @NonNull
  public final AppCompatImageView yandexAdFeedback;

  @NonNull
  public final ImageView yandexAdIcon;

  @NonNull
  public final MediaView yandexAdMedia;

  @NonNull
  public final TextView yandexAdPrice;

  @NonNull
  public final YandexRatingView yandexAdRating;

  @NonNull
  public final TextView yandexAdReviewCount;

  @NonNull
  public final TextView yandexAdSponsored;

  @NonNull
  public final TextView yandexAdTitle;

  @NonNull
  public final TextView yandexAdWarning;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null by the time it arrives here.
   */
  private AdUnifiedSplashYandexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView yandexAdAge, @NonNull TextView yandexAdBody,
      @NonNull Button yandexAdCallToAction, @NonNull TextView yandexAdDomain,
      @NonNull ImageView yandexAdFavicon, @NonNull AppCompatImageView yandexAdFeedback,
      @NonNull ImageView yandexAdIcon, @NonNull MediaView yandexAdMedia,
      @NonNull TextView yandexAdPrice, @NonNull YandexRatingView yandexAdRating,
      @NonNull TextView yandexAdReviewCount, @NonNull TextView yandexAdSponsored,
      @NonNull TextView yandexAdTitle, @NonNull TextView yandexAdWarning) {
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
  public static AdUnifiedSplashYandexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout attributes get no container to build params from,
    // and the new view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifiedSplashYandexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's root rather
    // than the parent. The parent is still passed so that LayoutParams for the root can be
    // generated from it.
    View root = inflater.inflate(R.layout.ad_unified_splash_yandex, parent, false);
    // When attachToParent is true, parent must be non-null, because the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching. If a view is missing, bind throws while the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static AdUnifiedSplashYandexBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block returns from inside itself on success. Every break skips that return and
    // falls through to the error code below, with id still holding the ID that was just looked up.
    missingId: {
      id = R.id.yandex_ad_age;
      // Assigning the result to a typed local casts the found view. A view with this ID but an
      // incompatible class throws ClassCastException instead of producing null.
      TextView yandexAdAge = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdAge == null) {
        break missingId;
      }

      id = R.id.yandex_ad_body;
      TextView yandexAdBody = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdBody == null) {
        break missingId;
      }

      id = R.id.yandex_ad_call_to_action;
      Button yandexAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdCallToAction == null) {
        break missingId;
      }

      id = R.id.yandex_ad_domain;
      TextView yandexAdDomain = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdDomain == null) {
        break missingId;
      }

      id = R.id.yandex_ad_favicon;
      ImageView yandexAdFavicon = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdFavicon == null) {
        break missingId;
      }

      id = R.id.yandex_ad_feedback;
      AppCompatImageView yandexAdFeedback = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdFeedback == null) {
        break missingId;
      }

      id = R.id.yandex_ad_icon;
      ImageView yandexAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdIcon == null) {
        break missingId;
      }

      id = R.id.yandex_ad_media;
      MediaView yandexAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdMedia == null) {
        break missingId;
      }

      id = R.id.yandex_ad_price;
      TextView yandexAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdPrice == null) {
        break missingId;
      }

      id = R.id.yandex_ad_rating;
      YandexRatingView yandexAdRating = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdRating == null) {
        break missingId;
      }

      id = R.id.yandex_ad_review_count;
      TextView yandexAdReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdReviewCount == null) {
        break missingId;
      }

      id = R.id.yandex_ad_sponsored;
      TextView yandexAdSponsored = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdSponsored == null) {
        break missingId;
      }

      id = R.id.yandex_ad_title;
      TextView yandexAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdTitle == null) {
        break missingId;
      }

      id = R.id.yandex_ad_warning;
      TextView yandexAdWarning = ViewBindings.findChildViewById(rootView, id);
      if (yandexAdWarning == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException, even after all fourteen lookups have succeeded.
      return new AdUnifiedSplashYandexBinding((ConstraintLayout) rootView, yandexAdAge,
          yandexAdBody, yandexAdCallToAction, yandexAdDomain, yandexAdFavicon, yandexAdFeedback,
          yandexAdIcon, yandexAdMedia, yandexAdPrice, yandexAdRating, yandexAdReviewCount,
          yandexAdSponsored, yandexAdTitle, yandexAdWarning);
    }
    // Example: if the age and body views exist but the call-to-action view does not, id holds
    // R.id.yandex_ad_call_to_action here, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
