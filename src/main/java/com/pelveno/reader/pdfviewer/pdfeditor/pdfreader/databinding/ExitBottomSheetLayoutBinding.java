/*
 * Binds the exit bottom sheet layout: a tap text view plus ad containers under a ConstraintLayout
 * root. bind looks up four children by id and treats the root itself as clAds. It passes the root
 * to the constructor twice, as rootView and as clAds, so getRoot() and clAds return the same
 * object.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ExitBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTapAgain;

  /**
   * Same instance as rootView, so changes made through either reference affect the one root
   * layout.
   */
  @NonNull
  public final ConstraintLayout clAds;

  @NonNull
  public final ConstraintLayout clNativeAds;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final FrameLayout unifiedAdView;

  private ExitBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnTapAgain, @NonNull ConstraintLayout clAds,
      @NonNull ConstraintLayout clNativeAds, @NonNull FrameLayout flAd,
      @NonNull FrameLayout unifiedAdView) {
    this.rootView = rootView;
    this.btnTapAgain = btnTapAgain;
    this.clAds = clAds;
    this.clNativeAds = clNativeAds;
    this.flAd = flAd;
    this.unifiedAdView = unifiedAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the sheet root. When attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.exit_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_tap_again;
      TextView btnTapAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTapAgain == null) {
        break missingId;
      }

      // clAds has no lookup: the root view is cast and reused. This cast throws a
      // ClassCastException if the root is not a ConstraintLayout, and it runs before clNativeAds
      // is looked up.
      ConstraintLayout clAds = (ConstraintLayout) rootView;

      id = R.id.clNativeAds;
      ConstraintLayout clNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (clNativeAds == null) {
        break missingId;
      }

      id = R.id.flAd;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.unifiedAdView;
      FrameLayout unifiedAdView = ViewBindings.findChildViewById(rootView, id);
      if (unifiedAdView == null) {
        break missingId;
      }

      // clAds fills both the rootView and the clAds constructor parameters.
      return new ExitBottomSheetLayoutBinding(clAds, btnTapAgain, clAds, clNativeAds, flAd,
          unifiedAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
