/*
 * Inflates the layout_bottom_sheet_permission resource and keeps typed references to its two
 * MaterialDividers, three image views and six text views. Control runs from inflate to bind to the
 * private constructor. bind requires every one of those views to be present under the root and
 * throws at the first one that is not, so a returned binding never holds a null field.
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

/**
 * Holds only the root and the view references and adds no behaviour; listeners and text are set by
 * the code holding the binding.
 */
public final class LayoutBottomSheetPermissionBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; outside code reaches it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider dividerLeft;

  @NonNull
  public final MaterialDivider dividerRight;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivFileManager;

  @NonNull
  public final AppCompatImageView ivPermission;

  @NonNull
  public final AppCompatTextView tvAllow;

  @NonNull
  public final AppCompatTextView tvFileManagerDesc;

  @NonNull
  public final AppCompatTextView tvOpenManager;

  @NonNull
  public final AppCompatTextView tvOr;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The parameter order must match the argument order used in bind; swapping two same-typed
   * arguments, such as two AppCompatTextViews, would still compile but bind the wrong views.
   */
  private LayoutBottomSheetPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider dividerLeft, @NonNull MaterialDivider dividerRight,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivFileManager,
      @NonNull AppCompatImageView ivPermission, @NonNull AppCompatTextView tvAllow,
      @NonNull AppCompatTextView tvFileManagerDesc, @NonNull AppCompatTextView tvOpenManager,
      @NonNull AppCompatTextView tvOr, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.ivCancel = ivCancel;
    this.ivFileManager = ivFileManager;
    this.ivPermission = ivPermission;
    this.tvAllow = tvAllow;
    this.tvFileManagerDesc = tvFileManagerDesc;
    this.tvOpenManager = tvOpenManager;
    this.tvOr = tvOr;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root keeps default layout params and stays unattached.
   */
  @NonNull
  public static LayoutBottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent is used only to build layout params; attaching,
    // when asked for, happens just below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be the root of this layout, because it is cast to ConstraintLayout once every
   * lookup has passed.
   */
  @NonNull
  public static LayoutBottomSheetPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are tried in declaration order, starting with dividerLeft, and once an earlier
      // view is missing no later view is looked up.
      id = R.id.dividerLeft;
      MaterialDivider dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.dividerRight;
      MaterialDivider dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivFileManager;
      AppCompatImageView ivFileManager = ViewBindings.findChildViewById(rootView, id);
      if (ivFileManager == null) {
        break missingId;
      }

      id = R.id.ivPermission;
      AppCompatImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = R.id.tvAllow;
      AppCompatTextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tvFileManagerDesc;
      AppCompatTextView tvFileManagerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManagerDesc == null) {
        break missingId;
      }

      id = R.id.tvOpenManager;
      AppCompatTextView tvOpenManager = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenManager == null) {
        break missingId;
      }

      id = R.id.tvOr;
      AppCompatTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven views were found.
      return new LayoutBottomSheetPermissionBinding((ConstraintLayout) rootView, dividerLeft,
          dividerRight, ivCancel, ivFileManager, ivPermission, tvAllow, tvFileManagerDesc,
          tvOpenManager, tvOr, tvSubTitle, tvTitle);
    }
    // For example, if dividerLeft, dividerRight and ivCancel are found but ivFileManager is not,
    // id is R.id.ivFileManager and the message ends with id/ivFileManager.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view thus shows up as a NullPointerException carrying a readable name, not as a
    // null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
