/*
 * Gives typed access to the shimmer_layout_native_ad_main_new views: an icon card, a MediaView
 * from Google Mobile Ads, a text holder, a button-like text view, a ConstraintLayout and a title,
 * all inside a FrameLayout root. inflate builds the view, attaches it when asked, and calls bind.
 * bind looks up all six children by id in order and returns a binding only if none is missing,
 * otherwise it throws NullPointerException with the resource name of the first missing one. Fields
 * are final, so each binding stays tied to the views found at bind time.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ShimmerLayoutNativeAdMainNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView adAppIconHolder;

  /**
   * Resolved from the id ad_media, not from an id matching this field name.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final FrameLayout adtextHolder;

  @NonNull
  public final AppCompatTextView btnRedirection;

  /**
   * A child found by id, unlike bindings here that alias the root; the root itself is the
   * FrameLayout.
   */
  @NonNull
  public final ConstraintLayout mainCL;

  @NonNull
  public final AppCompatTextView tvAdTitle;

  private ShimmerLayoutNativeAdMainNewBinding(@NonNull FrameLayout rootView,
      @NonNull CardView adAppIconHolder, @NonNull MediaView adMedia,
      @NonNull FrameLayout adtextHolder, @NonNull AppCompatTextView btnRedirection,
      @NonNull ConstraintLayout mainCL, @NonNull AppCompatTextView tvAdTitle) {
    this.rootView = rootView;
    this.adAppIconHolder = adAppIconHolder;
    this.adMedia = adMedia;
    this.adtextHolder = adtextHolder;
    this.btnRedirection = btnRedirection;
    this.mainCL = mainCL;
    this.tvAdTitle = tvAdTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLayoutNativeAdMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the view is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLayoutNativeAdMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent serves only for layout params. The view is added by
    // addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.shimmer_layout_native_ad_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLayoutNativeAdMainNewBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported. With both ad_media and mainCL missing, the loop
    // stops at ad_media.
    missingId: {
      id = R.id.adAppIconHolder;
      CardView adAppIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (adAppIconHolder == null) {
        break missingId;
      }

      // The lookup is generic, so a view with this id of a type other than MediaView fails with
      // ClassCastException rather than a null.
      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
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

      id = R.id.mainCL;
      ConstraintLayout mainCL = ViewBindings.findChildViewById(rootView, id);
      if (mainCL == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      AppCompatTextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ShimmerLayoutNativeAdMainNewBinding((FrameLayout) rootView, adAppIconHolder, adMedia,
          adtextHolder, btnRedirection, mainCL, tvAdTitle);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
