/*
 * Gives typed access to the inflated main native ad layout, a frame layout holding two frame
 * containers. inflate loads the layout and passes its root to bind. bind finds bannerAd and then
 * unifiedAdView, and throws a NullPointerException naming whichever is absent first.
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

public final class LayoutNativeAdMainNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout unifiedAdView;

  private LayoutNativeAdMainNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerAd, @NonNull FrameLayout unifiedAdView) {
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
  public static LayoutNativeAdMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout parameters. Attaching happens in the
    // next step, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_native_ad_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdMainNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for errors: when both children are missing, only the name of bannerAd is
      // reported.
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

      // The unchecked cast throws ClassCastException when the given root is not a FrameLayout.
      return new LayoutNativeAdMainNewBinding((FrameLayout) rootView, bannerAd, unifiedAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
