/*
 * Binds the two FrameLayout children of file_view_top_ads_layout to typed fields. inflate builds
 * the tree and calls bind. bind looks up both ids beneath the root and throws a
 * NullPointerException naming the first absent one; the root itself must be a FrameLayout.
 */
package com.dorrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrodex.R;

public final class FileViewTopAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout unifiedAdView;

  private FileViewTopAdsLayoutBinding(@NonNull FrameLayout rootView,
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
  public static FileViewTopAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewTopAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. Attaching, when asked
    // for, follows as a separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.file_view_top_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewTopAdsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the missing view. bannerAd is
    // checked first, so if both views are absent the message reports bannerAd.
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

      // A root that is not a FrameLayout throws ClassCastException here, even after both lookups
      // succeeded.
      return new FileViewTopAdsLayoutBinding((FrameLayout) rootView, bannerAd, unifiedAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
