package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutConvertPdfNamePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated or supplied top view itself, not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatCheckBox cbShowPassword;

  @NonNull
  public final AppCompatEditText etFilename;

  @NonNull
  public final AppCompatEditText etPassword;

  /**
   * A ConstraintLayout Group, which is itself a View, so the same id lookup used for the other
   * children finds it.
   */
  @NonNull
  public final Group groupPassword;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivNameError;

  @NonNull
  public final AppCompatImageView ivPasswordError;

  @NonNull
  public final AppCompatImageView ivShowPassword;

  @NonNull
  public final AppCompatTextView tvConvertToPdf;

  @NonNull
  public final AppCompatTextView tvNameError;

  @NonNull
  public final AppCompatTextView tvPassword;

  @NonNull
  public final AppCompatTextView tvPasswordError;

  @NonNull
  public final AppCompatTextView tvPdfName;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup; the other fields
   * need their exact widget class.
   */
  @NonNull
  public final View viewDivider;

  /**
   * The parameter order must match the argument list in bind, since many neighbours share a type
   * and a swap would compile silently.
   */
  private LayoutConvertPdfNamePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatCheckBox cbShowPassword,
      @NonNull AppCompatEditText etFilename, @NonNull AppCompatEditText etPassword,
      @NonNull Group groupPassword, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivNameError,
      @NonNull AppCompatImageView ivPasswordError, @NonNull AppCompatImageView ivShowPassword,
      @NonNull AppCompatTextView tvConvertToPdf, @NonNull AppCompatTextView tvNameError,
      @NonNull AppCompatTextView tvPassword, @NonNull AppCompatTextView tvPasswordError,
      @NonNull AppCompatTextView tvPdfName, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.cbShowPassword = cbShowPassword;
    this.etFilename = etFilename;
    this.etPassword = etPassword;
    this.groupPassword = groupPassword;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.ivNameError = ivNameError;
    this.ivPasswordError = ivPasswordError;
    this.ivShowPassword = ivShowPassword;
    this.tvConvertToPdf = tvConvertToPdf;
    this.tvNameError = tvNameError;
    this.tvPassword = tvPassword;
    this.tvPasswordError = tvPasswordError;
    this.tvPdfName = tvPdfName;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConvertPdfNamePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConvertPdfNamePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the view is then added below
    // only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_convert_pdf_name_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConvertPdfNamePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the same order as the constructor parameters, and the first null ends the
    // block with id still set to that view's id.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById is generic, so the cast happens at this assignment: a view of a
      // different class under this id throws ClassCastException here.
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cbShowPassword;
      AppCompatCheckBox cbShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPassword == null) {
        break missingId;
      }

      id = R.id.etFilename;
      AppCompatEditText etFilename = ViewBindings.findChildViewById(rootView, id);
      if (etFilename == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.group_password;
      // The resource id is R.id.group_password while the field is groupPassword, so the error
      // message shows the resource name, not the field name.
      Group groupPassword = ViewBindings.findChildViewById(rootView, id);
      if (groupPassword == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivNameError;
      AppCompatImageView ivNameError = ViewBindings.findChildViewById(rootView, id);
      if (ivNameError == null) {
        break missingId;
      }

      id = R.id.ivPasswordError;
      AppCompatImageView ivPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordError == null) {
        break missingId;
      }

      id = R.id.ivShowPassword;
      AppCompatImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = R.id.tv_convert_to_pdf;
      AppCompatTextView tvConvertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertToPdf == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      AppCompatTextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tv_password;
      AppCompatTextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordError;
      AppCompatTextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tvPdfName;
      AppCompatTextView tvPdfName = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Last lookup; reaching past it means all seventeen views were found.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new LayoutConvertPdfNamePasswordBinding((ConstraintLayout) rootView, btnCancel,
          cbShowPassword, etFilename, etPassword, groupPassword, ivClear, ivClose, ivNameError,
          ivPasswordError, ivShowPassword, tvConvertToPdf, tvNameError, tvPassword,
          tvPasswordError, tvPdfName, tvTitle, viewDivider);
    }
    // For example, with etPassword missing but btnCancel, cbShowPassword and etFilename present,
    // id is R.id.etPassword and the message ends with "id/etPassword".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
