/*
 * Binds the layout_listing_ad layout to typed fields. The inflate overloads build the view tree
 * and pass its root to bind, which checks each required child, wraps the two included layouts in
 * their own binding classes and hands all the views to the private constructor. Binding stops with
 * an exception at the first missing child, so any object that is returned has every field set.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Instances are built only through bind, because the constructor is private; every field is final
 * and is fixed at that point.
 */
public final class LayoutListingAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAds;

  @NonNull
  public final FileViewListingAdLayoutBinding includedAdmobLayout;

  @NonNull
  public final LayoutShimmerListingBinding includedShimmerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private LayoutListingAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAds, @NonNull FileViewListingAdLayoutBinding includedAdmobLayout,
      @NonNull LayoutShimmerListingBinding includedShimmerLayout,
      @NonNull ShimmerFrameLayout shimmer) {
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
  public static LayoutListingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which is
    // what bind needs; a parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_listing_ad, parent, false);
    // On this path parent must be non-null, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListingAdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root doubles as clAds, so both fields hold the same object; a root that is not a
      // ConstraintLayout fails this cast with a ClassCastException.
      ConstraintLayout clAds = (ConstraintLayout) rootView;

      id = R.id.includedAdmobLayout;
      View includedAdmobLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobLayout == null) {
        break missingId;
      }
      // The included view is bound by its own binding class, whose bind can throw for its own
      // missing children before the later lookups here run.
      FileViewListingAdLayoutBinding binding_includedAdmobLayout = FileViewListingAdLayoutBinding.bind(includedAdmobLayout);

      id = R.id.includedShimmerLayout;
      View includedShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedShimmerLayout == null) {
        break missingId;
      }
      LayoutShimmerListingBinding binding_includedShimmerLayout = LayoutShimmerListingBinding.bind(includedShimmerLayout);

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      return new LayoutListingAdBinding((ConstraintLayout) rootView, clAds,
          binding_includedAdmobLayout, binding_includedShimmerLayout, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and passes out of both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
