/*
 * Wraps the inflated rate-us bottom-sheet layout, exposing its ConstraintLayout root and eleven
 * child views as fields: a Group, image views, a LinearLayout, a ScaleRatingBar and text views.
 * Either inflate overload inflates the layout resource and passes its root to bind, or a caller
 * binds an existing tree directly. bind looks up each child in a fixed order and builds the object
 * only if all eleven exist; otherwise it throws, naming the first missing ID.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ratingBar.ScaleRatingBar;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutBottomSheetRateUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group holds references to other views rather than children of its own, so
   * changes made through it, such as visibility, apply to every view it references.
   */
  @NonNull
  public final Group groupBestRating;

  @NonNull
  public final ImageView ivGooglePlay;

  @NonNull
  public final AppCompatImageView ivRateUsArrow;

  /**
   * Typed as a plain View, so only View members are available through this field.
   */
  @NonNull
  public final View ivRateUsBg;

  @NonNull
  public final AppCompatImageView ivRateUsTop;

  @NonNull
  public final LinearLayout llBgRateUs;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final AppCompatTextView tvRateUsDesc;

  @NonNull
  public final AppCompatTextView tvRateUsTagline;

  @NonNull
  public final AppCompatTextView tvRateUsTitle;

  /**
   * Private, so every instance comes from bind with all eleven views already checked as non-null.
   */
  private LayoutBottomSheetRateUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupBestRating, @NonNull ImageView ivGooglePlay,
      @NonNull AppCompatImageView ivRateUsArrow, @NonNull View ivRateUsBg,
      @NonNull AppCompatImageView ivRateUsTop, @NonNull LinearLayout llBgRateUs,
      @NonNull ScaleRatingBar ratingBar, @NonNull TextView tvRateUs,
      @NonNull AppCompatTextView tvRateUsDesc, @NonNull AppCompatTextView tvRateUsTagline,
      @NonNull AppCompatTextView tvRateUsTitle) {
    this.rootView = rootView;
    this.groupBestRating = groupBestRating;
    this.ivGooglePlay = ivGooglePlay;
    this.ivRateUsArrow = ivRateUsArrow;
    this.ivRateUsBg = ivRateUsBg;
    this.ivRateUsTop = ivRateUsTop;
    this.llBgRateUs = llBgRateUs;
    this.ratingBar = ratingBar;
    this.tvRateUs = tvRateUs;
    this.tvRateUsDesc = tvRateUsDesc;
    this.tvRateUsTagline = tvRateUsTagline;
    this.tvRateUsTitle = tvRateUsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true, the root is added manually
    // afterwards, which requires a non-null parent. bind therefore always sees the layout root,
    // never the parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetRateUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Each lookup first stores its ID in id so that, after a break, the message names the view
      // that was missing rather than an earlier one.
      id = R.id.groupBestRating;
      Group groupBestRating = ViewBindings.findChildViewById(rootView, id);
      if (groupBestRating == null) {
        break missingId;
      }

      id = R.id.ivGooglePlay;
      ImageView ivGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivGooglePlay == null) {
        break missingId;
      }

      // From here, several fields are looked up by snake_case IDs, such as iv_rate_us_arrow for
      // ivRateUsArrow, so renaming an ID in the layout means changing the matching R.id reference
      // here.
      id = R.id.iv_rate_us_arrow;
      AppCompatImageView ivRateUsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUsArrow == null) {
        break missingId;
      }

      id = R.id.iv_rate_us_bg;
      View ivRateUsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUsBg == null) {
        break missingId;
      }

      id = R.id.iv_rate_us_top;
      AppCompatImageView ivRateUsTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUsTop == null) {
        break missingId;
      }

      id = R.id.llBgRateUs;
      LinearLayout llBgRateUs = ViewBindings.findChildViewById(rootView, id);
      if (llBgRateUs == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // The lookup's result is generic and takes the declared type at assignment; a view with this
      // ID that is not a ScaleRatingBar throws ClassCastException instead of returning null.
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      TextView tvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tv_rate_us_desc;
      AppCompatTextView tvRateUsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUsDesc == null) {
        break missingId;
      }

      id = R.id.tv_rate_us_tagline;
      AppCompatTextView tvRateUsTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUsTagline == null) {
        break missingId;
      }

      id = R.id.tv_rate_us_title;
      AppCompatTextView tvRateUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUsTitle == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type fails this cast.
      return new LayoutBottomSheetRateUsBinding((ConstraintLayout) rootView, groupBestRating,
          ivGooglePlay, ivRateUsArrow, ivRateUsBg, ivRateUsTop, llBgRateUs, ratingBar, tvRateUs,
          tvRateUsDesc, tvRateUsTagline, tvRateUsTitle);
    }
    // Converts the ID recorded by the last lookup to its resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
