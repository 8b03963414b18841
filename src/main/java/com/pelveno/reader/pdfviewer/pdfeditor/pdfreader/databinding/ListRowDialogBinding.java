/*
 * Binds the list row dialog layout. inflate builds it from R.layout.list_row_dialog and passes the
 * root to bind. bind looks up the flag image, the checked text, the name label and the background
 * view by id, stopping at the first absent one. The root ConstraintLayout is used both as rootView
 * and as the public rlCreateAccount, so those two fields hold the same object.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ListRowDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCountryImage;

  /**
   * The same object as rootView; it is taken from the root, not found by id.
   */
  @NonNull
  public final ConstraintLayout rlCreateAccount;

  @NonNull
  public final AppCompatCheckedTextView text1;

  @NonNull
  public final TextView tvLanguageName;

  @NonNull
  public final View viewBgLanguage;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ListRowDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCountryImage, @NonNull ConstraintLayout rlCreateAccount,
      @NonNull AppCompatCheckedTextView text1, @NonNull TextView tvLanguageName,
      @NonNull View viewBgLanguage) {
    this.rootView = rootView;
    this.ivCountryImage = ivCountryImage;
    this.rlCreateAccount = rlCreateAccount;
    this.text1 = text1;
    this.tvLanguageName = tvLanguageName;
    this.viewBgLanguage = viewBgLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. attachToRoot is false so that inflate returns this row's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.list_row_dialog, parent, false);
    // With true, a non-null parent is required, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Failed lookups break here with id set to the view that was not found.
    missingId: {
      id = R.id.ivCountryImage;
      ShapeableImageView ivCountryImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryImage == null) {
        break missingId;
      }

      // Cast rather than searched, because findChildViewById only looks below the root. A root of
      // another type throws ClassCastException.
      ConstraintLayout rlCreateAccount = (ConstraintLayout) rootView;

      // Uses the platform id android.R.id.text1 instead of an app id, so if this view is absent
      // the error message names an android resource.
      id = android.R.id.text1;
      AppCompatCheckedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tvLanguageName;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      id = R.id.viewBgLanguage;
      View viewBgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viewBgLanguage == null) {
        break missingId;
      }

      // Reached only when all four child lookups have succeeded.
      return new ListRowDialogBinding((ConstraintLayout) rootView, ivCountryImage, rlCreateAccount,
          text1, tvLanguageName, viewBgLanguage);
    }
    // getResourceName gives the full name of the first missing id. For example, with both
    // tvLanguageName and viewBgLanguage absent, only tvLanguageName is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
