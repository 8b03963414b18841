/*
 * Inflates the layout_bottom_sheet_multiple_bookmark resource and binds its views to public final
 * fields, among them three LinearLayouts, two Groups, a fast-scroll RecyclerView and several
 * labels. inflate always inflates without attaching, adds the result to the parent itself if
 * asked, then calls bind. bind looks up each view under the root, throws naming the first id it
 * cannot find, and otherwise builds the binding through the private constructor.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Holds one inflated tree; nothing here reads or changes view state, so callers act on the fields
 * directly.
 */
public final class LayoutBottomSheetMultipleBookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addBookmarks;

  @NonNull
  public final LinearLayout btnAdd;

  @NonNull
  public final LinearLayout btnAdded;

  /**
   * groupBookmark and groupNoBookmark are ConstraintLayout Groups, so toggling the visibility of
   * either one applies to every view it references.
   */
  @NonNull
  public final Group groupBookmark;

  @NonNull
  public final Group groupNoBookmark;

  @NonNull
  public final AppCompatImageView imgMultiple;

  @NonNull
  public final AppCompatTextView labelDeleteAll;

  @NonNull
  public final AppCompatTextView labelDescription;

  @NonNull
  public final AppCompatTextView labelNo;

  /**
   * Typed as FastScrollRecyclerView, so the view behind rvBookmark must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FastScrollRecyclerView rvBookmark;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final View viewSeparator;

  /**
   * Receives only views bind has already found, so no argument is null.
   */
  private LayoutBottomSheetMultipleBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addBookmarks, @NonNull LinearLayout btnAdd,
      @NonNull LinearLayout btnAdded, @NonNull Group groupBookmark, @NonNull Group groupNoBookmark,
      @NonNull AppCompatImageView imgMultiple, @NonNull AppCompatTextView labelDeleteAll,
      @NonNull AppCompatTextView labelDescription, @NonNull AppCompatTextView labelNo,
      @NonNull FastScrollRecyclerView rvBookmark, @NonNull AppCompatTextView tvFileName,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.addBookmarks = addBookmarks;
    this.btnAdd = btnAdd;
    this.btnAdded = btnAdded;
    this.groupBookmark = groupBookmark;
    this.groupNoBookmark = groupNoBookmark;
    this.imgMultiple = imgMultiple;
    this.labelDeleteAll = labelDeleteAll;
    this.labelDescription = labelDescription;
    this.labelNo = labelNo;
    this.rvBookmark = rvBookmark;
    this.tvFileName = tvFileName;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result has no parent and no parent-derived layout
   * params.
   */
  @NonNull
  public static LayoutBottomSheetMultipleBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetMultipleBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_multiple_bookmark, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but when attachToParent is true it must be given,
      // since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to ConstraintLayout only after all lookups succeed, so a tree with another
   * root type throws ClassCastException at that point.
   */
  @NonNull
  public static LayoutBottomSheetMultipleBookmarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so a break leaves id pointing at exactly the view
      // that was not found.
      id = R.id.add_bookmarks;
      LinearLayout addBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (addBookmarks == null) {
        break missingId;
      }

      id = R.id.btn_add;
      LinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_added;
      LinearLayout btnAdded = ViewBindings.findChildViewById(rootView, id);
      if (btnAdded == null) {
        break missingId;
      }

      id = R.id.groupBookmark;
      Group groupBookmark = ViewBindings.findChildViewById(rootView, id);
      if (groupBookmark == null) {
        break missingId;
      }

      id = R.id.groupNoBookmark;
      Group groupNoBookmark = ViewBindings.findChildViewById(rootView, id);
      if (groupNoBookmark == null) {
        break missingId;
      }

      id = R.id.img_multiple;
      AppCompatImageView imgMultiple = ViewBindings.findChildViewById(rootView, id);
      if (imgMultiple == null) {
        break missingId;
      }

      id = R.id.label_deleteAll;
      AppCompatTextView labelDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (labelDeleteAll == null) {
        break missingId;
      }

      id = R.id.label_description;
      AppCompatTextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.label_no;
      AppCompatTextView labelNo = ViewBindings.findChildViewById(rootView, id);
      if (labelNo == null) {
        break missingId;
      }

      id = R.id.rvBookmark;
      FastScrollRecyclerView rvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmark == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new LayoutBottomSheetMultipleBookmarkBinding((ConstraintLayout) rootView, addBookmarks,
          btnAdd, btnAdded, groupBookmark, groupNoBookmark, imgMultiple, labelDeleteAll,
          labelDescription, labelNo, rvBookmark, tvFileName, viewSeparator);
    }
    // getResourceName returns a package:type/entry string; if every earlier view exists but
    // rvBookmark does not, the message ends with id/rvBookmark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
