/*
 * Binds the home_ads_layout resource to typed fields for its two FrameLayout slots, bannerAd and
 * unifiedAdView. Both inflate overloads inflate the resource and pass the root to bind. bind looks
 * up each slot by ID and either builds the binding or throws, naming the first ID it could not
 * find.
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

public final class HomeAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout unifiedAdView;

  private HomeAdsLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerAd,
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
  public static HomeAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout params rather than ones from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; the view is added
    // afterwards when attachToParent is set, so parent must then be non-null.
    View root = inflater.inflate(R.layout.home_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup records its ID and breaks out of this block, so only a complete set reaches
    // the return. If both slots are missing, the message names bannerAd because it is checked
    // first.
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

      return new HomeAdsLayoutBinding((FrameLayout) rootView, bannerAd, unifiedAdView);
    }
    // A missing unifiedAdView gives a message ending in ":id/unifiedAdView", since getResourceName
    // returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
