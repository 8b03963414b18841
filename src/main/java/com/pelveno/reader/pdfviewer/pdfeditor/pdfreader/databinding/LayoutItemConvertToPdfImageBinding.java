/*
 * Binds one R.layout.layout_item_convert_to_pdf_image item, whose ConstraintLayout root holds a
 * checkbox, a ProgressBar, a FrameLayout, a ShapeableImageView and a number label. inflate creates
 * the tree and hands it to bind, and bind also accepts a tree inflated by other means. All five
 * views are resolved before the private constructor stores them, so no field of a returned
 * instance is null.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutItemConvertToPdfImageBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Unlike some sibling bindings, no public field refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelected;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final FrameLayout flSelection;

  @NonNull
  public final ShapeableImageView imageViewMain;

  @NonNull
  public final AppCompatTextView tvNumber;

  private LayoutItemConvertToPdfImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelected, @NonNull ProgressBar circularProgressBar,
      @NonNull FrameLayout flSelection, @NonNull ShapeableImageView imageViewMain,
      @NonNull AppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.circularProgressBar = circularProgressBar;
    this.flSelection = flSelection;
    this.imageViewMain = imageViewMain;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemConvertToPdfImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemConvertToPdfImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_convert_to_pdf_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemConvertToPdfImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cbSelected;
      AppCompatCheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.circularProgressBar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.flSelection;
      FrameLayout flSelection = ViewBindings.findChildViewById(rootView, id);
      if (flSelection == null) {
        break missingId;
      }

      id = R.id.imageViewMain;
      ShapeableImageView imageViewMain = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMain == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the unchecked cast is the last point at which
      // bind can fail.
      return new LayoutItemConvertToPdfImageBinding((ConstraintLayout) rootView, cbSelected,
          circularProgressBar, flSelection, imageViewMain, tvNumber);
    }
    // For example, if flSelection and tvNumber are both absent, id holds R.id.flSelection, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
