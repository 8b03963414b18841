/*
 * Binds a dialog layout with one action control. Its ConstraintLayout root holds a CardView, two
 * image views, a RelativeLayout for pricing content, one AppCompatTextView action and four plain
 * text views. inflate builds R.layout.layout_dialog_single_button and passes its root to bind,
 * which can also be used on a view inflated elsewhere. bind checks the nine child ids in
 * declaration order and throws a NullPointerException naming the first missing one. A returned
 * instance therefore has every field non-null.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogSingleButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDialog;

  /**
   * Typed as RelativeLayout, so the view with this id must be a RelativeLayout or a subclass.
   * Otherwise the assignment in bind throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final RelativeLayout rlPricingContent;

  @NonNull
  public final AppCompatTextView tvAction;

  /**
   * Plain TextView fields accept any TextView subclass in the layout, including AppCompatTextView.
   * Among the text fields, only tvAction requires AppCompatTextView.
   */
  @NonNull
  public final TextView tvDescSub;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvPrice;

  private LayoutDialogSingleButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvMain, @NonNull ImageView ivCancel, @NonNull ImageView ivDialog,
      @NonNull RelativeLayout rlPricingContent, @NonNull AppCompatTextView tvAction,
      @NonNull TextView tvDescSub, @NonNull TextView tvDescription, @NonNull TextView tvHeading,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.ivCancel = ivCancel;
    this.ivDialog = ivDialog;
    this.rlPricingContent = rlPricingContent;
    this.tvAction = tvAction;
    this.tvDescSub = tvDescSub;
    this.tvDescription = tvDescription;
    this.tvHeading = tvHeading;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, which suits content that the caller hands to a dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so that attaching happens once, through addView, and
    // only on request.
    View root = inflater.inflate(R.layout.layout_dialog_single_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSingleButtonBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id still set to the failing resource. Reaching
    // the return means all nine lookups succeeded.
    missingId: {
      id = R.id.cvMain;
      CardView cvMain = ViewBindings.findChildViewById(rootView, id);
      if (cvMain == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivDialog;
      ImageView ivDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivDialog == null) {
        break missingId;
      }

      id = R.id.rlPricingContent;
      RelativeLayout rlPricingContent = ViewBindings.findChildViewById(rootView, id);
      if (rlPricingContent == null) {
        break missingId;
      }

      id = R.id.tvAction;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvDescSub;
      TextView tvDescSub = ViewBindings.findChildViewById(rootView, id);
      if (tvDescSub == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root cast comes after all child checks, so a wrong root type surfaces only once every
      // child has been found.
      return new LayoutDialogSingleButtonBinding((ConstraintLayout) rootView, cvMain, ivCancel,
          ivDialog, rlPricingContent, tvAction, tvDescSub, tvDescription, tvHeading, tvPrice);
    }
    // The message ends with the failing id's package:id/entry name, for example id/tvPrice if only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
