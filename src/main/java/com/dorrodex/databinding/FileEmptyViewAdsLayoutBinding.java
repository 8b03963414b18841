/*
 * Gives typed references to the views of the file_empty_view_ads_layout layout, so callers need no
 * id lookups of their own. Both inflate methods build the view tree and pass its root to bind.
 * bind resolves each required child by id and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException that names the first missing id. The binding keeps no
 * state beyond these final references, and bind can also wrap a tree that was inflated elsewhere.
 */
package com.dorrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrodex.R;

public final class FileEmptyViewAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final FrameLayout adMedia;

  @NonNull
  public final ConstraintLayout adParentView;

  @NonNull
  public final FrameLayout adtextHolder;

  @NonNull
  public final AppCompatTextView btnRedirection;

  @NonNull
  public final ImageFilterView ivAdImg;

  @NonNull
  public final FrameLayout nativeAdOptions;

  @NonNull
  public final TextView tvAdDesc;

  @NonNull
  public final AppCompatTextView tvAdPrice;

  @NonNull
  public final AppCompatTextView tvAdRating;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final View viewImg;

  @NonNull
  public final View viewImgTitle;

  @NonNull
  public final AppCompatTextView viewSeparator;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FileEmptyViewAdsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adAdvertiser, @NonNull FrameLayout adMedia,
      @NonNull ConstraintLayout adParentView, @NonNull FrameLayout adtextHolder,
      @NonNull AppCompatTextView btnRedirection, @NonNull ImageFilterView ivAdImg,
      @NonNull FrameLayout nativeAdOptions, @NonNull TextView tvAdDesc,
      @NonNull AppCompatTextView tvAdPrice, @NonNull AppCompatTextView tvAdRating,
      @NonNull TextView tvAdTitle, @NonNull View viewImg, @NonNull View viewImgTitle,
      @NonNull AppCompatTextView viewSeparator) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adMedia = adMedia;
    this.adParentView = adParentView;
    this.adtextHolder = adtextHolder;
    this.btnRedirection = btnRedirection;
    this.ivAdImg = ivAdImg;
    this.nativeAdOptions = nativeAdOptions;
    this.tvAdDesc = tvAdDesc;
    this.tvAdPrice = tvAdPrice;
    this.tvAdRating = tvAdRating;
    this.tvAdTitle = tvAdTitle;
    this.viewImg = viewImg;
    this.viewImgTitle = viewImgTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileEmptyViewAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileEmptyViewAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false lets the inflater take layout params from parent without
    // attaching; attaching is a separate step, so bind sees the same tree either way.
    View root = inflater.inflate(R.layout.file_empty_view_ads_layout, parent, false);
    // attachToParent true requires a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileEmptyViewAdsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id holding the
    // first required view that was not found; later lookups never run.
    missingId: {
      id = R.id.ad_advertiser;
      // The generic call is cast to the declared type on assignment, so a view with this id but an
      // unrelated class throws ClassCastException rather than taking the missing-id path.
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_media;
      FrameLayout adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class fails here with
      // ClassCastException, after the two lookups above have already run.
      ConstraintLayout adParentView = (ConstraintLayout) rootView;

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

      id = R.id.ivAdImg;
      ImageFilterView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = R.id.native_ad_options;
      FrameLayout nativeAdOptions = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdOptions == null) {
        break missingId;
      }

      id = R.id.tvAdDesc;
      TextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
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
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.view_img;
      View viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      id = R.id.view_img_title;
      View viewImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewImgTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      AppCompatTextView viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new FileEmptyViewAdsLayoutBinding((ConstraintLayout) rootView, adAdvertiser, adMedia,
          adParentView, adtextHolder, btnRedirection, ivAdImg, nativeAdOptions, tvAdDesc,
          tvAdPrice, tvAdRating, tvAdTitle, viewImg, viewImgTitle, viewSeparator);
    }
    // Turns the stored integer id into its full resource name. For example, if tvAdPrice was
    // absent, the message ends with that id's name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
