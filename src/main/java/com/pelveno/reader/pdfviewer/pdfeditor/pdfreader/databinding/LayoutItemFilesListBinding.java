/*
 * Binds one R.layout.layout_item_files_list row: a ConstraintLayout root that is also exposed as
 * llParent, and eight child views covering a selection checkbox, icons, a divider and three text
 * labels. Creation goes through inflate, which produces the tree and calls bind, or through bind
 * directly on an existing tree. bind finds each required view before constructing the object, so a
 * returned instance has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutItemFilesListBinding implements ViewBinding {
  /**
   * Root returned by getRoot; llParent refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.cb_selection, not from an id spelled like the field name.
   */
  @NonNull
  public final AppCompatCheckBox cbSelection;

  @NonNull
  public final AppCompatImageView ivFav;

  @NonNull
  public final ImageFilterView ivFileIcon;

  @NonNull
  public final AppCompatImageView ivOptions;

  /**
   * Not looked up by id: bind stores the root here, so it is the same view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llParent;

  /**
   * Bound from R.id.md_item; field and id spellings differ here too.
   */
  @NonNull
  public final MaterialDivider mdItem;

  @NonNull
  public final AppCompatTextView tvFileDate;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  private LayoutItemFilesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelection, @NonNull AppCompatImageView ivFav,
      @NonNull ImageFilterView ivFileIcon, @NonNull AppCompatImageView ivOptions,
      @NonNull ConstraintLayout llParent, @NonNull MaterialDivider mdItem,
      @NonNull AppCompatTextView tvFileDate, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvFileSize) {
    this.rootView = rootView;
    this.cbSelection = cbSelection;
    this.ivFav = ivFav;
    this.ivFileIcon = ivFileIcon;
    this.ivOptions = ivOptions;
    this.llParent = llParent;
    this.mdItem = mdItem;
    this.tvFileDate = tvFileDate;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFilesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFilesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_files_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFilesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cb_selection;
      AppCompatCheckBox cbSelection = ViewBindings.findChildViewById(rootView, id);
      if (cbSelection == null) {
        break missingId;
      }

      id = R.id.ivFav;
      AppCompatImageView ivFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.ivFileIcon;
      ImageFilterView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      AppCompatImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      // Taken between the lookups without a null check. A root of another type throws
      // ClassCastException here, before md_item is searched.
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

      // rootView and llParent are passed as one object in two parameters, so the root field and
      // llParent stay identical.
      return new LayoutItemFilesListBinding((ConstraintLayout) rootView, cbSelection, ivFav,
          ivFileIcon, ivOptions, llParent, mdItem, tvFileDate, tvFileName, tvFileSize);
    }
    // For example, a layout that names its checkbox cbSelection instead of cb_selection fails at
    // the first lookup, and the message ends with :id/cb_selection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
