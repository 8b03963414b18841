/*
 * Binds the layout_native_ad_new layout: a frame layout root with bannerAd and unifiedAdView frame
 * children. It has the same shape as the main new ad binding but uses a different layout resource.
 * bind resolves the two children in order and raises a NullPointerException carrying the resource
 * name of the first one it cannot find.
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

public final class LayoutNativeAdNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout unifiedAdView;

  private LayoutNativeAdNewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerAd,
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
  public static LayoutNativeAdNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not generated from any parent
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added by hand,
    // and parent must not be null.
    View root = inflater.inflate(R.layout.layout_native_ad_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bannerAd;
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.unifiedAdView;
      FrameLayout unifiedAdView = ViewBindings.findChildViewById(rootView, id);
      if (unifiedAdView == null) {
        break missingId;
      }

      return new LayoutNativeAdNewBinding((FrameLayout) rootView, bannerAd, unifiedAdView);
    }
    // Reached only by a break, so id holds the first id whose lookup returned null, for example
    // R.id.unifiedAdView when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
