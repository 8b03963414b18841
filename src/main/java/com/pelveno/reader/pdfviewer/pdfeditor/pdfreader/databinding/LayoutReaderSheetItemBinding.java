/*
 * Gives typed access to one reader sheet item: a constraint layout root holding a Group, a
 * background ImageFilterView, forward and icon images, a SwitchCompat, and title and description
 * texts. inflate loads layout_reader_sheet_item, and bind resolves the seven children one by one
 * in a fixed order. The current id is kept in a local so a failed lookup can report it. The holder
 * is built only when every lookup succeeds; otherwise a NullPointerException names the first
 * missing id.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutReaderSheetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that sets the visibility and elevation of the views it
   * references. It is found like any child but draws nothing itself.
   */
  @NonNull
  public final Group groupReaderSheet;

  @NonNull
  public final ImageFilterView ivBg;

  @NonNull
  public final AppCompatImageView ivForward;

  @NonNull
  public final AppCompatImageView ivReaderSheet;

  @NonNull
  public final SwitchCompat swReader;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutReaderSheetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupReaderSheet, @NonNull ImageFilterView ivBg,
      @NonNull AppCompatImageView ivForward, @NonNull AppCompatImageView ivReaderSheet,
      @NonNull SwitchCompat swReader, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.groupReaderSheet = groupReaderSheet;
    this.ivBg = ivBg;
    this.ivForward = ivForward;
    this.ivReaderSheet = ivReaderSheet;
    this.swReader = swReader;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The root is added afterwards only if attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_reader_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderSheetItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order here decides which id is named on failure: a layout missing both the group and
      // tv_title reports group_reader_sheet.
      id = R.id.group_reader_sheet;
      Group groupReaderSheet = ViewBindings.findChildViewById(rootView, id);
      if (groupReaderSheet == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageFilterView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      AppCompatImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_reader_sheet;
      AppCompatImageView ivReaderSheet = ViewBindings.findChildViewById(rootView, id);
      if (ivReaderSheet == null) {
        break missingId;
      }

      id = R.id.sw_reader;
      // The generic findChildViewById returns whatever type is assigned. A view with this id that
      // is not a SwitchCompat therefore throws ClassCastException here, not a missing-view error.
      SwitchCompat swReader = ViewBindings.findChildViewById(rootView, id);
      if (swReader == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException.
      return new LayoutReaderSheetItemBinding((ConstraintLayout) rootView, groupReaderSheet, ivBg,
          ivForward, ivReaderSheet, swReader, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
