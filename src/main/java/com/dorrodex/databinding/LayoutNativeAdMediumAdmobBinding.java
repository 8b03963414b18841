/*
 * Gives typed access to the views of layout_native_ad_medium_admob, whose root is a CardView.
 * inflate builds that tree and passes its root to bind. bind looks up each required child by id in
 * a fixed order and builds the binding only once all of them are found; the first missing id is
 * reported by name in a NullPointerException. Unlike the empty-view ad binding, every text field
 * here is an AppCompatTextView, and adParentView is a LinearLayout found by id rather than the
 * root.
 */
package com.dorrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrodex.R;

public final class LayoutNativeAdMediumAdmobBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView adAdvertiser;

  /**
   * Found through the ad_parent_view id beneath the root, unlike parentLayout, which is the root
   * itself.
   */
  @NonNull
  public final LinearLayout adParentView;

  @NonNull
  public final FrameLayout adtextHolder;

  @NonNull
  public final AppCompatTextView btnRedirection;

  /**
   * Kept separate from btnRedirection; bind requires both ids to be present.
   */
  @NonNull
  public final CardView cardRedirection;

  @NonNull
  public final CardView cvLogoOuter;

  @NonNull
  public final ImageView ivAdImg;

  @NonNull
  public final LinearLayout llTitleDescription;

  @NonNull
  public final FrameLayout nativeAdOptions;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final AppCompatTextView tvAdDesc;

  @NonNull
  public final AppCompatTextView tvAdPrice;

  @NonNull
  public final AppCompatTextView tvAdRating;

  @NonNull
  public final AppCompatTextView tvAdTitle;

  /**
   * Reached only from bind, after every lookup has produced a non-null view.
   */
  private LayoutNativeAdMediumAdmobBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView adAdvertiser, @NonNull LinearLayout adParentView,
      @NonNull FrameLayout adtextHolder, @NonNull AppCompatTextView btnRedirection,
      @NonNull CardView cardRedirection, @NonNull CardView cvLogoOuter, @NonNull ImageView ivAdImg,
      @NonNull LinearLayout llTitleDescription, @NonNull FrameLayout nativeAdOptions,
      @NonNull CardView parentLayout, @NonNull AppCompatTextView tvAdDesc,
      @NonNull AppCompatTextView tvAdPrice, @NonNull AppCompatTextView tvAdRating,
      @NonNull AppCompatTextView tvAdTitle) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adParentView = adParentView;
    this.adtextHolder = adtextHolder;
    this.btnRedirection = btnRedirection;
    this.cardRedirection = cardRedirection;
    this.cvLogoOuter = cvLogoOuter;
    this.ivAdImg = ivAdImg;
    this.llTitleDescription = llTitleDescription;
    this.nativeAdOptions = nativeAdOptions;
    this.parentLayout = parentLayout;
    this.tvAdDesc = tvAdDesc;
    this.tvAdPrice = tvAdPrice;
    this.tvAdRating = tvAdRating;
    this.tvAdTitle = tvAdTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdMediumAdmobBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdMediumAdmobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so parent only supplies layout params. Attaching follows separately
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_native_ad_medium_admob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdMediumAdmobBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first null, and id keeps that view's id for
    // the message below. For example, a layout missing ll_title_description but having every
    // earlier view fails on that id.
    missingId: {
      id = R.id.ad_advertiser;
      AppCompatTextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_parent_view;
      LinearLayout adParentView = ViewBindings.findChildViewById(rootView, id);
      if (adParentView == null) {
        break missingId;
      }

      id = R.id.adtextHolder;
      FrameLayout adtextHolder = ViewBindings.findChildViewById(rootView, id);
      if (adtextHolder == null) {
        break missingId;
      }

      id = R.id.btnRedirection;
      AppCompatTextView btnRedirection = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirection == null) {
        break missingId;
      }

      id = R.id.cardRedirection;
      CardView cardRedirection = ViewBindings.findChildViewById(rootView, id);
      if (cardRedirection == null) {
        break missingId;
      }

      id = R.id.cvLogoOuter;
      CardView cvLogoOuter = ViewBindings.findChildViewById(rootView, id);
      if (cvLogoOuter == null) {
        break missingId;
      }

      id = R.id.ivAdImg;
      // Declared as ImageView here, so any ImageView subclass with this id passes the implicit
      // cast.
      ImageView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = R.id.ll_title_description;
      LinearLayout llTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDescription == null) {
        break missingId;
      }

      id = R.id.native_ad_options;
      FrameLayout nativeAdOptions = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdOptions == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a CardView fails with
      // ClassCastException only after the first nine lookups succeed.
      CardView parentLayout = (CardView) rootView;

      id = R.id.tvAdDesc;
      AppCompatTextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = R.id.tvAdPrice;
      AppCompatTextView tvAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPrice == null) {
        break missingId;
      }

      id = R.id.tvAdRating;
      AppCompatTextView tvAdRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRating == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      AppCompatTextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      return new LayoutNativeAdMediumAdmobBinding((CardView) rootView, adAdvertiser, adParentView,
          adtextHolder, btnRedirection, cardRedirection, cvLogoOuter, ivAdImg, llTitleDescription,
          nativeAdOptions, parentLayout, tvAdDesc, tvAdPrice, tvAdRating, tvAdTitle);
    }
    // getResourceName maps the stored integer id back to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
