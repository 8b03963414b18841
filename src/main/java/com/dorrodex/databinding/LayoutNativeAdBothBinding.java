/*
 * Binds the layout_native_ad_both layout, which holds two included layouts and a shimmer view, to
 * typed fields. bind finds each include by id and hands that view to the include's own binding
 * class, so the nested bindings' fields are reachable through this one. A missing id at either
 * level ends in a NullPointerException that names it. The included ad view must itself be a
 * FrameLayout containing bannerAd and unifiedAdView, because FileViewTopAdsLayoutBinding.bind
 * requires both.
 */
package com.dorrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dorrodex.R;

public final class LayoutNativeAdBothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAds;

  @NonNull
  public final FileViewTopAdsLayoutBinding includedAdmobLayout;

  @NonNull
  public final LayoutShimmerBinding includedShimmerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private LayoutNativeAdBothBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAds, @NonNull FileViewTopAdsLayoutBinding includedAdmobLayout,
      @NonNull LayoutShimmerBinding includedShimmerLayout, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.clAds = clAds;
    this.includedAdmobLayout = includedAdmobLayout;
    this.includedShimmerLayout = includedShimmerLayout;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdBothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdBothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_native_ad_both, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdBothBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes first, so a root of another class fails with ClassCastException before any
      // lookup.
      ConstraintLayout clAds = (ConstraintLayout) rootView;

      id = R.id.includedAdmobLayout;
      View includedAdmobLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobLayout == null) {
        break missingId;
      }
      // The nested bind can throw first. A missing bannerAd or unifiedAdView inside the include
      // raises that class's own NullPointerException before the shimmer lookup runs.
      FileViewTopAdsLayoutBinding binding_includedAdmobLayout = FileViewTopAdsLayoutBinding.bind(includedAdmobLayout);

      id = R.id.includedShimmerLayout;
      View includedShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedShimmerLayout == null) {
        break missingId;
      }
      LayoutShimmerBinding binding_includedShimmerLayout = LayoutShimmerBinding.bind(includedShimmerLayout);

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      return new LayoutNativeAdBothBinding((ConstraintLayout) rootView, clAds,
          binding_includedAdmobLayout, binding_includedShimmerLayout, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
