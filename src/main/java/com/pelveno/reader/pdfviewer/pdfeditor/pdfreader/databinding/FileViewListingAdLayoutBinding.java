/*
 * Binds a small ad slot layout whose root is a FrameLayout holding two FrameLayout children,
 * bannerAd and unifiedAdView. inflate and bind work as in the other bindings. Both children must
 * be present, or bind throws with the resource name of the first missing id.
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

public final class FileViewListingAdLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout unifiedAdView;

  private FileViewListingAdLayoutBinding(@NonNull FrameLayout rootView,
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
  public static FileViewListingAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewListingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the FrameLayout root itself. A non-null parent is still
    // used for its LayoutParams, and parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.file_view_listing_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewListingAdLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // bannerAd is checked first, so when both children are missing, the message names bannerAd.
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

      // The root is cast to FrameLayout only after both lookups succeed, so a root of another
      // class throws a ClassCastException here.
      return new FileViewListingAdLayoutBinding((FrameLayout) rootView, bannerAd, unifiedAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
