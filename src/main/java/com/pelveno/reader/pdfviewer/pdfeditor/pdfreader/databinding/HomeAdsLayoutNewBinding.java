/*
 * Binds the home_ads_layout_new resource to the same two FrameLayout fields that
 * HomeAdsLayoutBinding exposes, bannerAd and unifiedAdView. Inflation and binding follow the same
 * path: the inflate overloads hand the root to bind. bind checks each ID in turn and throws on the
 * first one that is absent.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class HomeAdsLayoutNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout unifiedAdView;

  private HomeAdsLayoutNewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerAd,
      @NonNull FrameLayout unifiedAdView) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.unifiedAdView = unifiedAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdsLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without parent-derived layout params; the caller
    // adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdsLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from HomeAdsLayoutBinding, so both layouts must define
    // bannerAd and unifiedAdView.
    View root = inflater.inflate(R.layout.home_ads_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdsLayoutNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out with id set skips the constructor and goes straight to the exception below.
    missingId: {
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, R.id.bannerAd);
      if (bannerAd == null) {
        id = R.id.bannerAd;
        break missingId;
      }

      FrameLayout unifiedAdView = ViewBindings.findChildViewById(rootView, R.id.unifiedAdView);
      if (unifiedAdView == null) {
        id = R.id.unifiedAdView;
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HomeAdsLayoutNewBinding((FrameLayout) rootView, bannerAd, unifiedAdView);
    }
    // The numeric ID is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
