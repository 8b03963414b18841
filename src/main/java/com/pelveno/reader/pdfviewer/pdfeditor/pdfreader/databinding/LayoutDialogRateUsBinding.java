/*
 * Binds the rate-us dialog layout: a ConstraintLayout root holding a ScaleRatingBar from the app's
 * ratingBar package and four text views. inflate builds R.layout.layout_dialog_rate_us and hands
 * the result to bind, which may also be called on an already inflated view. bind resolves the five
 * child ids in sequence and throws a NullPointerException naming the first one absent. Any
 * instance it returns therefore holds all five references.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ratingBar.ScaleRatingBar;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogRateUsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDialogDesc;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  @NonNull
  public final AppCompatTextView tvExit;

  private LayoutDialogRateUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScaleRatingBar ratingBar, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvDialogDesc, @NonNull AppCompatTextView tvDialogTitle,
      @NonNull AppCompatTextView tvExit) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.tvCancel = tvCancel;
    this.tvDialogDesc = tvDialogDesc;
    this.tvDialogTitle = tvDialogTitle;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The addView below does it only when
    // attachToParent is true, so the parent otherwise just provides layout params.
    View root = inflater.inflate(R.layout.layout_dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogRateUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The rating bar is checked first. A layout missing both it and a text view therefore
      // reports ratingBar. Because the variable is typed ScaleRatingBar, a view of another class
      // under this id throws ClassCastException.
      id = R.id.ratingBar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogDesc;
      AppCompatTextView tvDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDesc == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvExit;
      AppCompatTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The root cast is the last check that
      // can still fail.
      return new LayoutDialogRateUsBinding((ConstraintLayout) rootView, ratingBar, tvCancel,
          tvDialogDesc, tvDialogTitle, tvExit);
    }
    // Converts the failing id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
