/*
 * Wraps the inflated native ad language layout in a typed holder whose fields point at its root
 * constraint layout, two nested bindings and a shimmer frame. Either inflate method loads the
 * layout and hands the root to bind. bind looks up each required child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The nested holders are
 * produced by their own bind methods from the included root views.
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

public final class LayoutNativeAdLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout clAds;

  @NonNull
  public final LanguageNativeAdLayoutBinding includedAdmobLayout;

  @NonNull
  public final LayoutShimmerLanguageBinding includedShimmerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private LayoutNativeAdLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAds, @NonNull LanguageNativeAdLayoutBinding includedAdmobLayout,
      @NonNull LayoutShimmerLanguageBinding includedShimmerLayout,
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
  public static LayoutNativeAdLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout parameters. The view is
    // added afterwards only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_native_ad_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clAds = (ConstraintLayout) rootView;

      id = R.id.includedAdmobLayout;
      View includedAdmobLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobLayout == null) {
        break missingId;
      }
      // Bound right after the lookup, so the nested holder exists before the next lookup runs. The
      // outer null check only covers the included root.
      LanguageNativeAdLayoutBinding binding_includedAdmobLayout = LanguageNativeAdLayoutBinding.bind(includedAdmobLayout);

      id = R.id.includedShimmerLayout;
      View includedShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedShimmerLayout == null) {
        break missingId;
      }
      LayoutShimmerLanguageBinding binding_includedShimmerLayout = LayoutShimmerLanguageBinding.bind(includedShimmerLayout);

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      return new LayoutNativeAdLanguageBinding((ConstraintLayout) rootView, clAds,
          binding_includedAdmobLayout, binding_includedShimmerLayout, shimmer);
    }
    // Example: if includedAdmobLayout is found but includedShimmerLayout is not, id still holds
    // R.id.includedShimmerLayout, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
