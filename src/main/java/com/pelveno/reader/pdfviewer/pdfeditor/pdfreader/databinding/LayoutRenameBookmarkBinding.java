/*
 * Binds the rename-bookmark layout's nine named child views to typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload inflates
 * R.layout.layout_rename_bookmark and hands the root to bind, or a caller can run bind on a root
 * that was inflated elsewhere. bind resolves each id in a fixed order and constructs the object
 * only once all of them are found, so every field of an instance is non-null. A missing id ends in
 * a NullPointerException naming that id's resource.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutRenameBookmarkBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same ConstraintLayout that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final AppCompatImageView ivNameError;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  @NonNull
  public final AppCompatTextView tvNameError;

  @NonNull
  public final View viewDivider;

  /**
   * Only bind calls this, after every lookup has succeeded; it stores the references exactly as
   * passed.
   */
  private LayoutRenameBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnOk,
      @NonNull AppCompatEditText etInput, @NonNull ImageView ivAction,
      @NonNull AppCompatImageView ivNameError, @NonNull LinearLayout mainLayout,
      @NonNull AppCompatTextView tvDialogTitle, @NonNull AppCompatTextView tvNameError,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etInput = etInput;
    this.ivAction = ivAction;
    this.ivNameError = ivNameError;
    this.mainLayout = mainLayout;
    this.tvDialogTitle = tvDialogTitle;
    this.tvNameError = tvNameError;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRenameBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root element's layout_ attributes into
    // LayoutParams, so whoever later adds the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRenameBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build LayoutParams for
    // the root from parent, yet still returns the inflated root rather than parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.layout_rename_bookmark, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRenameBookmarkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // If several views are absent, only the earliest in this sequence is reported: with both
      // btnOk and tvNameError gone, the message names btnOk.
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etInput;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivNameError;
      AppCompatImageView ivNameError = ViewBindings.findChildViewById(rootView, id);
      if (ivNameError == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      AppCompatTextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      // The resource id here is view_divider, while the field it fills is named viewDivider.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; a root of another
      // type fails with ClassCastException here, after all lookups have passed.
      return new LayoutRenameBookmarkBinding((ConstraintLayout) rootView, btnCancel, btnOk, etInput,
          ivAction, ivNameError, mainLayout, tvDialogTitle, tvNameError, viewDivider);
    }
    // Reached only through a break, so id still holds the constant whose lookup returned null;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
