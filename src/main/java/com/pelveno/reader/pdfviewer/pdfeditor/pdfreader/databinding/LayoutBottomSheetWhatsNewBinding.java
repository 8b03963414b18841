package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class LayoutBottomSheetWhatsNewBinding implements ViewBinding {
  /**
   * Holds the same object as the public rootView field; bind casts the one root view twice and
   * passes it as both arguments.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final AppCompatImageView ivCancel;

  /**
   * Public alias of the root, so callers can reach it without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvBookmark;

  @NonNull
  public final ViewPager2 viewPager2;

  private LayoutBottomSheetWhatsNewBinding(@NonNull ConstraintLayout root,
      @NonNull DotsIndicator dotsIndicator, @NonNull AppCompatImageView ivCancel,
      @NonNull ConstraintLayout rootView, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvBookmark, @NonNull ViewPager2 viewPager2) {
    this.root = root;
    this.dotsIndicator = dotsIndicator;
    this.ivCancel = ivCancel;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvBookmark = tvBookmark;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBottomSheetWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but attaches only through the addView below; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetWhatsNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break on any failed lookup skips the constructor and leaves id holding the missing view's
    // id.
    missingId: {
      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before scrollView is searched.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvBookmark;
      AppCompatTextView tvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new LayoutBottomSheetWhatsNewBinding((ConstraintLayout) rootView, dotsIndicator,
          ivCancel, rootView_, scrollView, tvBookmark, viewPager2);
    }
    // For example, if viewPager2 is absent, id is still R.id.view_pager2 and the message ends with
    // "id/view_pager2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
