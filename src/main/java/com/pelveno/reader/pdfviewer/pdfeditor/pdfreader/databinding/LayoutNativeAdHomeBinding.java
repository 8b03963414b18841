/*
 * Binds the layout_native_ad_home layout to typed fields. inflate builds the tree and hands its
 * root to bind, which treats the root as clAds and wraps four included layouts, two ad layouts and
 * two shimmer layouts, in their own binding classes. bind then finds the ShimmerFrameLayout and
 * passes everything to the private constructor. All five children are required, so a missing one
 * ends binding with an exception, and any returned object has every field set.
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

public final class LayoutNativeAdHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAds;

  /**
   * includedAdmobLayout and includedAdmobLayoutNew use different binding classes and are both
   * required; during bind, neither one replaces the other.
   */
  @NonNull
  public final LayoutNativeAdNewBinding includedAdmobLayout;

  @NonNull
  public final LayoutNativeAdMainNewBinding includedAdmobLayoutNew;

  @NonNull
  public final ShimmerLayoutNativeAdNewBinding includedShimmerLayout;

  @NonNull
  public final ShimmerLayoutNativeAdMainNewBinding includedShimmerLayoutNew;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private LayoutNativeAdHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAds, @NonNull LayoutNativeAdNewBinding includedAdmobLayout,
      @NonNull LayoutNativeAdMainNewBinding includedAdmobLayoutNew,
      @NonNull ShimmerLayoutNativeAdNewBinding includedShimmerLayout,
      @NonNull ShimmerLayoutNativeAdMainNewBinding includedShimmerLayoutNew,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.clAds = clAds;
    this.includedAdmobLayout = includedAdmobLayout;
    this.includedAdmobLayoutNew = includedAdmobLayoutNew;
    this.includedShimmerLayout = includedShimmerLayout;
    this.includedShimmerLayoutNew = includedShimmerLayoutNew;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object as clAds, since bind passes the root for both.
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind gets the layout's own root; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_native_ad_home, parent, false);
    // On this path parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with a ClassCastException, before any
      // child lookup runs.
      ConstraintLayout clAds = (ConstraintLayout) rootView;

      id = R.id.includedAdmobLayout;
      View includedAdmobLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobLayout == null) {
        break missingId;
      }
      // The nested bind runs at once and may throw for its own children, so a fault inside the
      // first include is reported before includedAdmobLayoutNew is checked.
      LayoutNativeAdNewBinding binding_includedAdmobLayout = LayoutNativeAdNewBinding.bind(includedAdmobLayout);

      id = R.id.includedAdmobLayoutNew;
      View includedAdmobLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobLayoutNew == null) {
        break missingId;
      }
      LayoutNativeAdMainNewBinding binding_includedAdmobLayoutNew = LayoutNativeAdMainNewBinding.bind(includedAdmobLayoutNew);

      id = R.id.includedShimmerLayout;
      View includedShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedShimmerLayout == null) {
        break missingId;
      }
      ShimmerLayoutNativeAdNewBinding binding_includedShimmerLayout = ShimmerLayoutNativeAdNewBinding.bind(includedShimmerLayout);

      id = R.id.includedShimmerLayoutNew;
      View includedShimmerLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (includedShimmerLayoutNew == null) {
        break missingId;
      }
      ShimmerLayoutNativeAdMainNewBinding binding_includedShimmerLayoutNew = ShimmerLayoutNativeAdMainNewBinding.bind(includedShimmerLayoutNew);

      // This lookup runs last. If includedShimmerLayoutNew were missing, the message would name it
      // and this lookup would not run.
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The arguments are positional, but the four nested bindings have distinct types, so a
      // swapped pair among them would fail to compile.
      return new LayoutNativeAdHomeBinding((ConstraintLayout) rootView, clAds,
          binding_includedAdmobLayout, binding_includedAdmobLayoutNew, binding_includedShimmerLayout,
          binding_includedShimmerLayoutNew, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and passes out of both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
