/*
 * Gives typed access to the shimmer_layout_native_ad_new views: ten children (advertiser text,
 * icon card, text holder, redirect text, image, description, price, rating, title, separator)
 * under a FrameLayout root. inflate creates the view, adds it to the parent only when
 * attachToParent is true, and always ends in bind. bind searches for each child by id, in the
 * order of the constructor parameters. It returns a binding only when all ten are found, and
 * otherwise throws NullPointerException naming the first id that failed. Every field is final and
 * non-null once construction succeeds.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ShimmerLayoutNativeAdNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the id ad_advertiser.
   */
  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final CardView adAppIconHolder;

  @NonNull
  public final FrameLayout adtextHolder;

  @NonNull
  public final AppCompatTextView btnRedirection;

  @NonNull
  public final AppCompatImageView ivAdImg;

  @NonNull
  public final AppCompatTextView tvAdDesc;

  @NonNull
  public final AppCompatTextView tvAdPrice;

  @NonNull
  public final AppCompatTextView tvAdRating;

  @NonNull
  public final AppCompatTextView tvAdTitle;

  /**
   * Found by the id view_separator and typed as AppCompatTextView, so the view with that id must
   * be one, or the lookup throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView viewSeparator;

  private ShimmerLayoutNativeAdNewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adAdvertiser, @NonNull CardView adAppIconHolder,
      @NonNull FrameLayout adtextHolder, @NonNull AppCompatTextView btnRedirection,
      @NonNull AppCompatImageView ivAdImg, @NonNull AppCompatTextView tvAdDesc,
      @NonNull AppCompatTextView tvAdPrice, @NonNull AppCompatTextView tvAdRating,
      @NonNull AppCompatTextView tvAdTitle, @NonNull AppCompatTextView viewSeparator) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIconHolder = adAppIconHolder;
    this.adtextHolder = adtextHolder;
    this.btnRedirection = btnRedirection;
    this.ivAdImg = ivAdImg;
    this.tvAdDesc = tvAdDesc;
    this.tvAdPrice = tvAdPrice;
    this.tvAdRating = tvAdRating;
    this.tvAdTitle = tvAdTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLayoutNativeAdNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLayoutNativeAdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout params only. Attaching happens through
    // addView so it occurs once, and only on request.
    View root = inflater.inflate(R.layout.shimmer_layout_native_ad_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLayoutNativeAdNewBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Ten lookups run in sequence and the first null ends the block. For example, if tvAdPrice and
    // tvAdRating are both missing, seven views are found before tvAdPrice, which is the one
    // reported.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.adAppIconHolder;
      CardView adAppIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (adAppIconHolder == null) {
        break missingId;
      }

      id = R.id.adtextHolder;
      FrameLayout adtextHolder = ViewBindings.findChildViewById(rootView, id);
      if (adtextHolder == null) {
        break missingId;
      }

      id = R.id.btnRedirection;
      AppCompatTextView btnRedirection = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirection == null) {
        break missingId;
      }

      // Expected as AppCompatImageView, and a view of another type with this id throws
      // ClassCastException.
      id = R.id.ivAdImg;
      AppCompatImageView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = R.id.tvAdDesc;
      AppCompatTextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = R.id.tvAdPrice;
      AppCompatTextView tvAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPrice == null) {
        break missingId;
      }

      id = R.id.tvAdRating;
      AppCompatTextView tvAdRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRating == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      AppCompatTextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      AppCompatTextView viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Argument order must match the constructor, since several parameters share the
      // AppCompatTextView type and a swap would still compile.
      return new ShimmerLayoutNativeAdNewBinding((FrameLayout) rootView, adAdvertiser, adAppIconHolder,
          adtextHolder, btnRedirection, ivAdImg, tvAdDesc, tvAdPrice, tvAdRating, tvAdTitle,
          viewSeparator);
    }
    // Only reached after a break. The numeric id is converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
