/*
 * Inflates the layout_bottom_sheet_listing resource and keeps a typed, non-null reference to each
 * of its named views: two guidelines, a group, two images, the file name and path texts, a set of
 * option texts and two separators. Callers either use inflate, which always inflates detached and
 * passes the tree to bind, or call bind on a tree they already have. bind fetches every view by
 * id, stops and throws at the first one it cannot find, and otherwise hands them all to the
 * private constructor, so an instance exists only when the whole layout matched.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Instances are fixed holders: every field is set once in the constructor and never reassigned, so
 * a binding stays tied to the one view tree it was built from.
 */
public final class LayoutBottomSheetListingBinding implements ViewBinding {
  /**
   * The inflated or bound tree itself, kept private and exposed through getRoot as a
   * ConstraintLayout, which bind guarantees by casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  /**
   * A ConstraintLayout Group, so changing its visibility affects the views it references in the
   * layout, not just one view.
   */
  @NonNull
  public final Group groupTop;

  @NonNull
  public final AppCompatImageView ivFileFav;

  @NonNull
  public final ImageFilterView ivFileIcon;

  @NonNull
  public final AppCompatTextView tvDeleteFile;

  @NonNull
  public final AppCompatTextView tvDuplicateFile;

  @NonNull
  public final AppCompatTextView tvEditPdf;

  @NonNull
  public final AppCompatTextView tvFileDetails;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFilePath;

  @NonNull
  public final AppCompatTextView tvMergePdf;

  @NonNull
  public final AppCompatTextView tvPrintPdf;

  @NonNull
  public final AppCompatTextView tvRemoveFromRecent;

  @NonNull
  public final AppCompatTextView tvRenamePdf;

  @NonNull
  public final AppCompatTextView tvSetPassword;

  @NonNull
  public final AppCompatTextView tvShareFile;

  @NonNull
  public final AppCompatTextView tvShortcutFile;

  @NonNull
  public final AppCompatTextView tvSplitPdf;

  @NonNull
  public final View viewOptionSeparator;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so the only way in is bind, which has already checked that none of these arguments is
   * null.
   */
  private LayoutBottomSheetListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Group groupTop,
      @NonNull AppCompatImageView ivFileFav, @NonNull ImageFilterView ivFileIcon,
      @NonNull AppCompatTextView tvDeleteFile, @NonNull AppCompatTextView tvDuplicateFile,
      @NonNull AppCompatTextView tvEditPdf, @NonNull AppCompatTextView tvFileDetails,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvFilePath,
      @NonNull AppCompatTextView tvMergePdf, @NonNull AppCompatTextView tvPrintPdf,
      @NonNull AppCompatTextView tvRemoveFromRecent, @NonNull AppCompatTextView tvRenamePdf,
      @NonNull AppCompatTextView tvSetPassword, @NonNull AppCompatTextView tvShareFile,
      @NonNull AppCompatTextView tvShortcutFile, @NonNull AppCompatTextView tvSplitPdf,
      @NonNull View viewOptionSeparator, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.groupTop = groupTop;
    this.ivFileFav = ivFileFav;
    this.ivFileIcon = ivFileIcon;
    this.tvDeleteFile = tvDeleteFile;
    this.tvDuplicateFile = tvDuplicateFile;
    this.tvEditPdf = tvEditPdf;
    this.tvFileDetails = tvFileDetails;
    this.tvFileName = tvFileName;
    this.tvFilePath = tvFilePath;
    this.tvMergePdf = tvMergePdf;
    this.tvPrintPdf = tvPrintPdf;
    this.tvRemoveFromRecent = tvRemoveFromRecent;
    this.tvRenamePdf = tvRenamePdf;
    this.tvSetPassword = tvSetPassword;
    this.tvShareFile = tvShareFile;
    this.tvShortcutFile = tvShortcutFile;
    this.tvSplitPdf = tvSplitPdf;
    this.viewOptionSeparator = viewOptionSeparator;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Returns the same root object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no parent-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutBottomSheetListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root rather than the parent,
    // which is what bind needs; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_listing, parent, false);
    // Attaching is done by hand here; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout, not only one from inflate; rootView must be
   * a ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static LayoutBottomSheetListingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is set before each one, so when a lookup returns null
      // the variable already holds the id of the missing view.
      id = R.id.glEnd;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.group_top;
      Group groupTop = ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.iv_file_fav;
      AppCompatImageView ivFileFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFileFav == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      ImageFilterView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.tvDeleteFile;
      AppCompatTextView tvDeleteFile = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteFile == null) {
        break missingId;
      }

      id = R.id.tvDuplicateFile;
      AppCompatTextView tvDuplicateFile = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicateFile == null) {
        break missingId;
      }

      id = R.id.tvEditPdf;
      AppCompatTextView tvEditPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPdf == null) {
        break missingId;
      }

      id = R.id.tvFileDetails;
      AppCompatTextView tvFileDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetails == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_path;
      AppCompatTextView tvFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tvMergePdf;
      AppCompatTextView tvMergePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvMergePdf == null) {
        break missingId;
      }

      id = R.id.tvPrintPdf;
      AppCompatTextView tvPrintPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintPdf == null) {
        break missingId;
      }

      id = R.id.tvRemoveFromRecent;
      AppCompatTextView tvRemoveFromRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveFromRecent == null) {
        break missingId;
      }

      id = R.id.tvRenamePdf;
      AppCompatTextView tvRenamePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvRenamePdf == null) {
        break missingId;
      }

      id = R.id.tvSetPassword;
      AppCompatTextView tvSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPassword == null) {
        break missingId;
      }

      id = R.id.tvShareFile;
      AppCompatTextView tvShareFile = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFile == null) {
        break missingId;
      }

      id = R.id.tvShortcutFile;
      AppCompatTextView tvShortcutFile = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutFile == null) {
        break missingId;
      }

      id = R.id.tvSplitPdf;
      AppCompatTextView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitPdf == null) {
        break missingId;
      }

      id = R.id.viewOptionSeparator;
      View viewOptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewOptionSeparator == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new LayoutBottomSheetListingBinding((ConstraintLayout) rootView, glEnd, glStart,
          groupTop, ivFileFav, ivFileIcon, tvDeleteFile, tvDuplicateFile, tvEditPdf,
          tvFileDetails, tvFileName, tvFilePath, tvMergePdf, tvPrintPdf, tvRemoveFromRecent,
          tvRenamePdf, tvSetPassword, tvShareFile, tvShortcutFile, tvSplitPdf, viewOptionSeparator,
          viewSeparator);
    }
    // Turns the numeric id into its resource name for the message. For example, if glEnd and
    // glStart are found but group_top is not, id is R.id.group_top and the name ends in
    // id/group_top.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view therefore fails here, at bind time, instead of leaving a
    // null field to be hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
