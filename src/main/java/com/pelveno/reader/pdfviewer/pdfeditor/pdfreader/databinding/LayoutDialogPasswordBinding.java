/*
 * Binds the password dialog layout: a ConstraintLayout root holding a password EditText, two image
 * views, a MaterialDivider and seven text views, eleven children in all. inflate builds
 * R.layout.layout_dialog_password and passes its root to bind, and bind can also be called on a
 * view inflated elsewhere. bind resolves each child id in the order the fields are declared. It
 * stops at the first one that is absent and throws a NullPointerException carrying that id's
 * resource name, so every returned instance has all eleven references non-null. The instance holds
 * no other state, and its final references never change after construction.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogPasswordBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etTypePassword;

  @NonNull
  public final AppCompatImageView ivPasswordError;

  @NonNull
  public final AppCompatImageView ivShowPassword;

  @NonNull
  public final MaterialDivider mdDivider;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvEnterPassword;

  @NonNull
  public final AppCompatTextView tvPasswordError;

  @NonNull
  public final AppCompatTextView tvPasswordTitle;

  @NonNull
  public final AppCompatTextView tvSet;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, after bind has already checked each argument for
   * null.
   */
  private LayoutDialogPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etTypePassword, @NonNull AppCompatImageView ivPasswordError,
      @NonNull AppCompatImageView ivShowPassword, @NonNull MaterialDivider mdDivider,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvEnterPassword, @NonNull AppCompatTextView tvPasswordError,
      @NonNull AppCompatTextView tvPasswordTitle, @NonNull AppCompatTextView tvSet,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etTypePassword = etTypePassword;
    this.ivPasswordError = ivPasswordError;
    this.ivShowPassword = ivShowPassword;
    this.mdDivider = mdDivider;
    this.tvCancel = tvCancel;
    this.tvDescription = tvDescription;
    this.tvEnterPassword = tvEnterPassword;
    this.tvPasswordError = tvPasswordError;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvSet = tvSet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, which leaves placement to the caller, for
    // example setting the root as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The optional addView below does it instead, so the
    // parent only lends layout params during inflation.
    View root = inflater.inflate(R.layout.layout_dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id left at the failing resource, so a
    // single throw below can report it. Reaching the return means all eleven lookups succeeded.
    missingId: {
      // The lookups run in a fixed sequence and only the first failure is reported. For example,
      // if both tvSet and tvTitle were absent, the message would name tvSet, because its check
      // comes first.
      id = R.id.etTypePassword;
      AppCompatEditText etTypePassword = ViewBindings.findChildViewById(rootView, id);
      if (etTypePassword == null) {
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

      id = R.id.mdDivider;
      MaterialDivider mdDivider = ViewBindings.findChildViewById(rootView, id);
      if (mdDivider == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEnterPassword;
      AppCompatTextView tvEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordError;
      AppCompatTextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      AppCompatTextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = R.id.tvSet;
      AppCompatTextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast on rootView is safe only if the layout's top element is a ConstraintLayout; any
      // other root type throws ClassCastException here, after all child lookups have passed.
      return new LayoutDialogPasswordBinding((ConstraintLayout) rootView, etTypePassword,
          ivPasswordError, ivShowPassword, mdDivider, tvCancel, tvDescription, tvEnterPassword,
          tvPasswordError, tvPasswordTitle, tvSet, tvTitle);
    }
    // Turns the numeric id into its package:id/entry name so the exception names the missing view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
