/*
 * Exposes the file-info dialog layout as thirteen typed fields under a ConstraintLayout root: a
 * back image view, a MaterialDivider and eleven AppCompatTextView children. The inflate overloads
 * inflate the layout and call bind. bind looks up the children one after another and builds the
 * binding only when all thirteen are present, so callers can read any field without null checks.
 * The first absent child stops the lookups and is reported by resource name, and a root that is
 * not a ConstraintLayout fails at the cast in the constructor call.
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

public final class LayoutDialogFileInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only image view in this binding; every other child except topDivider is an
   * AppCompatTextView.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Typed as MaterialDivider, so the layout must declare this id on a MaterialDivider or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialDivider topDivider;

  @NonNull
  public final AppCompatTextView tvDetails;

  @NonNull
  public final AppCompatTextView tvFileNameTitle;

  /**
   * tvFileSize and tvSize, like tvLastModified and tvLastModifiedTitle, are distinct ids, and both
   * views of each pair must exist for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvLastModified;

  @NonNull
  public final AppCompatTextView tvLastModifiedTitle;

  @NonNull
  public final AppCompatTextView tvNumberOfPages;

  @NonNull
  public final AppCompatTextView tvOK;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvStoragePathTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutDialogFileInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull MaterialDivider topDivider,
      @NonNull AppCompatTextView tvDetails, @NonNull AppCompatTextView tvFileNameTitle,
      @NonNull AppCompatTextView tvFileSize, @NonNull AppCompatTextView tvLastModified,
      @NonNull AppCompatTextView tvLastModifiedTitle,
      @NonNull AppCompatTextView tvNumberOfPages, @NonNull AppCompatTextView tvOK,
      @NonNull AppCompatTextView tvPath, @NonNull AppCompatTextView tvSize,
      @NonNull AppCompatTextView tvStoragePathTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.topDivider = topDivider;
    this.tvDetails = tvDetails;
    this.tvFileNameTitle = tvFileNameTitle;
    this.tvFileSize = tvFileSize;
    this.tvLastModified = tvLastModified;
    this.tvLastModifiedTitle = tvLastModifiedTitle;
    this.tvNumberOfPages = tvNumberOfPages;
    this.tvOK = tvOK;
    this.tvPath = tvPath;
    this.tvSize = tvSize;
    this.tvStoragePathTitle = tvStoragePathTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards means the inflated root is
    // returned in both cases, rather than the parent. With attachToParent true, the parent must
    // not be null.
    View root = inflater.inflate(R.layout.layout_dialog_file_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFileInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow this order. If both tvPath and tvTitle were missing, for example, tvPath
      // would be checked first and named in the exception.
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.topDivider;
      MaterialDivider topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      AppCompatTextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvFileNameTitle;
      AppCompatTextView tvFileNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNameTitle == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvLastModified;
      AppCompatTextView tvLastModified = ViewBindings.findChildViewById(rootView, id);
      if (tvLastModified == null) {
        break missingId;
      }

      id = R.id.tvLastModifiedTitle;
      AppCompatTextView tvLastModifiedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastModifiedTitle == null) {
        break missingId;
      }

      id = R.id.tvNumberOfPages;
      AppCompatTextView tvNumberOfPages = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfPages == null) {
        break missingId;
      }

      id = R.id.tvOK;
      AppCompatTextView tvOK = ViewBindings.findChildViewById(rootView, id);
      if (tvOK == null) {
        break missingId;
      }

      id = R.id.tvPath;
      AppCompatTextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvStoragePathTitle;
      AppCompatTextView tvStoragePathTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoragePathTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Eleven of them share the type
      // AppCompatTextView, so swapping two would still compile but bind the wrong views to the
      // fields.
      return new LayoutDialogFileInfoBinding((ConstraintLayout) rootView, ivBack, topDivider,
          tvDetails, tvFileNameTitle, tvFileSize, tvLastModified, tvLastModifiedTitle,
          tvNumberOfPages, tvOK, tvPath, tvSize, tvStoragePathTitle, tvTitle);
    }
    // getResourceName turns the numeric id saved in id into a readable name, such as
    // package:id/tvOK, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
