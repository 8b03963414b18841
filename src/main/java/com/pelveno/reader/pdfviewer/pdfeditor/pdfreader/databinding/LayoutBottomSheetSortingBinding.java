/*
 * Binds the sorting bottom-sheet layout to typed view references. Both inflate methods expand
 * R.layout.layout_bottom_sheet_sorting and pass the new root to bind. bind looks up sixteen child
 * views by id and hands them, with the root, to the private constructor. The result is either a
 * binding whose final fields are all set and non-null, or an exception naming the first id that
 * was not found. Callers read the public fields directly and use getRoot for the top
 * ConstraintLayout.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutBottomSheetSortingBinding implements ViewBinding {
  /**
   * Set from the same object bind receives, cast rather than looked up, so getRoot returns exactly
   * the view that was bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is non-null once an instance exists, because bind reaches the
   * constructor only after each lookup has succeeded.
   */
  @NonNull
  public final AppCompatImageView ivDescending;

  @NonNull
  public final AppCompatImageView ivTickAscending;

  @NonNull
  public final AppCompatImageView ivTickDateCreated;

  @NonNull
  public final AppCompatImageView ivTickFileName;

  @NonNull
  public final AppCompatImageView ivTickFileSize;

  @NonNull
  public final MaterialDivider orderByDivider;

  @NonNull
  public final MaterialDivider topDivider;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvAscending;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDateCreated;

  @NonNull
  public final AppCompatTextView tvDescending;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvOrderBy;

  @NonNull
  public final AppCompatTextView tvSortBy;

  /**
   * Private, so bind is the only way in; the parameter order must match the argument order in
   * bind's constructor call, since most adjacent parameters share a type and a swap would still
   * compile.
   */
  private LayoutBottomSheetSortingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDescending, @NonNull AppCompatImageView ivTickAscending,
      @NonNull AppCompatImageView ivTickDateCreated, @NonNull AppCompatImageView ivTickFileName,
      @NonNull AppCompatImageView ivTickFileSize, @NonNull MaterialDivider orderByDivider,
      @NonNull MaterialDivider topDivider, @NonNull AppCompatTextView tvApply,
      @NonNull AppCompatTextView tvAscending, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvDateCreated, @NonNull AppCompatTextView tvDescending,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvFileSize,
      @NonNull AppCompatTextView tvOrderBy, @NonNull AppCompatTextView tvSortBy) {
    this.rootView = rootView;
    this.ivDescending = ivDescending;
    this.ivTickAscending = ivTickAscending;
    this.ivTickDateCreated = ivTickDateCreated;
    this.ivTickFileName = ivTickFileName;
    this.ivTickFileSize = ivTickFileSize;
    this.orderByDivider = orderByDivider;
    this.topDivider = topDivider;
    this.tvApply = tvApply;
    this.tvAscending = tvAscending;
    this.tvCancel = tvCancel;
    this.tvDateCreated = tvDateCreated;
    this.tvDescending = tvDescending;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvOrderBy = tvOrderBy;
    this.tvSortBy = tvSortBy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the view is built with no parent and left
   * detached.
   */
  @NonNull
  public static LayoutBottomSheetSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params suited to that
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_sorting, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is fully inflated here, so bind sees the same children whether or not the view was
    // attached.
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetSortingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break jumps past the return to the error code below, so only a complete set of views
    // reaches the constructor.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      id = R.id.ivDescending;
      // Looks up the id under rootView; a view of a different class with this id makes the
      // assignment throw ClassCastException rather than return null.
      AppCompatImageView ivDescending = ViewBindings.findChildViewById(rootView, id);
      if (ivDescending == null) {
        break missingId;
      }

      id = R.id.ivTickAscending;
      AppCompatImageView ivTickAscending = ViewBindings.findChildViewById(rootView, id);
      if (ivTickAscending == null) {
        break missingId;
      }

      id = R.id.ivTickDateCreated;
      AppCompatImageView ivTickDateCreated = ViewBindings.findChildViewById(rootView, id);
      if (ivTickDateCreated == null) {
        break missingId;
      }

      id = R.id.ivTickFileName;
      AppCompatImageView ivTickFileName = ViewBindings.findChildViewById(rootView, id);
      if (ivTickFileName == null) {
        break missingId;
      }

      id = R.id.ivTickFileSize;
      AppCompatImageView ivTickFileSize = ViewBindings.findChildViewById(rootView, id);
      if (ivTickFileSize == null) {
        break missingId;
      }

      id = R.id.orderByDivider;
      MaterialDivider orderByDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderByDivider == null) {
        break missingId;
      }

      id = R.id.topDivider;
      MaterialDivider topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvApply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvAscending;
      AppCompatTextView tvAscending = ViewBindings.findChildViewById(rootView, id);
      if (tvAscending == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDateCreated;
      AppCompatTextView tvDateCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCreated == null) {
        break missingId;
      }

      id = R.id.tvDescending;
      AppCompatTextView tvDescending = ViewBindings.findChildViewById(rootView, id);
      if (tvDescending == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvOrderBy;
      AppCompatTextView tvOrderBy = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderBy == null) {
        break missingId;
      }

      id = R.id.tvSortBy;
      AppCompatTextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new LayoutBottomSheetSortingBinding((ConstraintLayout) rootView, ivDescending,
          ivTickAscending, ivTickDateCreated, ivTickFileName, ivTickFileSize, orderByDivider,
          topDivider, tvApply, tvAscending, tvCancel, tvDateCreated, tvDescending, tvFileName,
          tvFileSize, tvOrderBy, tvSortBy);
    }
    // getResourceName gives the full name, for example "<package>:id/tvCancel" if tvCancel was the
    // first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
