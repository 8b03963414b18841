/*
 * Holds typed references to the views of one R.layout.layout_item_choose_file item: a
 * ConstraintLayout root and thirteen public view fields, one of which, llParent, is that root
 * itself. Either inflate builds the view tree and passes it to bind, or bind is called directly on
 * a tree inflated elsewhere. bind looks up every required id before the private constructor runs.
 * As a result, a returned instance never holds a null view, and a layout missing any of these ids
 * produces an exception instead of an object.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutItemChooseFileBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores the same object in llParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelection;

  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final Group groupInfo;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final AppCompatImageView ivRemove;

  @NonNull
  public final AppCompatImageView ivRename;

  @NonNull
  public final AppCompatImageView ivSort;

  /**
   * Not found by id: bind assigns the root view itself, so this is the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llParent;

  /**
   * Bound from R.id.md_item, whose spelling differs from the field name.
   */
  @NonNull
  public final MaterialDivider mdItem;

  @NonNull
  public final AppCompatTextView tvFileDate;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvFilename;

  @NonNull
  public final AppCompatTextView tvNumberOfPages;

  private LayoutItemChooseFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelection, @NonNull ConstraintLayout clMore,
      @NonNull Group groupInfo, @NonNull ImageFilterView ivIcon,
      @NonNull AppCompatImageView ivRemove, @NonNull AppCompatImageView ivRename,
      @NonNull AppCompatImageView ivSort, @NonNull ConstraintLayout llParent,
      @NonNull MaterialDivider mdItem, @NonNull AppCompatTextView tvFileDate,
      @NonNull AppCompatTextView tvFileSize, @NonNull AppCompatTextView tvFilename,
      @NonNull AppCompatTextView tvNumberOfPages) {
    this.rootView = rootView;
    this.cbSelection = cbSelection;
    this.clMore = clMore;
    this.groupInfo = groupInfo;
    this.ivIcon = ivIcon;
    this.ivRemove = ivRemove;
    this.ivRename = ivRename;
    this.ivSort = ivSort;
    this.llParent = llParent;
    this.mdItem = mdItem;
    this.tvFileDate = tvFileDate;
    this.tvFileSize = tvFileSize;
    this.tvFilename = tvFilename;
    this.tvNumberOfPages = tvNumberOfPages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_choose_file, parent, false);
    if (attachToParent) {
      // The view is added by hand rather than through the inflater's attach flag, because with
      // that flag the inflater returns the parent instead of the new root, and bind needs the
      // layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChooseFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cbSelection;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when no view carries the id.
      AppCompatCheckBox cbSelection = ViewBindings.findChildViewById(rootView, id);
      if (cbSelection == null) {
        break missingId;
      }

      id = R.id.clMore;
      ConstraintLayout clMore = ViewBindings.findChildViewById(rootView, id);
      if (clMore == null) {
        break missingId;
      }

      id = R.id.groupInfo;
      Group groupInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupInfo == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.ivRename;
      AppCompatImageView ivRename = ViewBindings.findChildViewById(rootView, id);
      if (ivRename == null) {
        break missingId;
      }

      id = R.id.ivSort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      // Assigned between lookups with no null check, since the root was passed in non-null. The
      // cast fails here first if the root has another type.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      id = R.id.md_item;
      MaterialDivider mdItem = ViewBindings.findChildViewById(rootView, id);
      if (mdItem == null) {
        break missingId;
      }

      id = R.id.tvFileDate;
      AppCompatTextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDate == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvFilename;
      AppCompatTextView tvFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvFilename == null) {
        break missingId;
      }

      id = R.id.tvNumberOfPages;
      AppCompatTextView tvNumberOfPages = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfPages == null) {
        break missingId;
      }

      return new LayoutItemChooseFileBinding((ConstraintLayout) rootView, cbSelection, clMore,
          groupInfo, ivIcon, ivRemove, ivRename, ivSort, llParent, mdItem, tvFileDate, tvFileSize,
          tvFilename, tvNumberOfPages);
    }
    // id still holds the value that failed. For example, if ivIcon is absent while cbSelection,
    // clMore and groupInfo are present, the message ends with the package-qualified name ending in
    // :id/ivIcon. Checks run in field order, so when several views are missing, only the earliest
    // one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
