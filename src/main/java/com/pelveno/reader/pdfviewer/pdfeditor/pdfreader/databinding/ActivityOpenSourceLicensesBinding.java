/*
 * Wraps R.layout.activity_open_source_licenses, exposing its divider, back icon, toolbar and two
 * text views as final fields. inflate creates the view tree and always finishes in bind. bind
 * finds each view below the root in a fixed order and builds the binding only when all five are
 * present. The first absent view stops the lookup and is named in a NullPointerException, so a
 * half-filled binding is never returned.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivityOpenSourceLicensesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final Toolbar toolbarOpenSourceLicenses;

  @NonNull
  public final AppCompatTextView tvLicenseText;

  @NonNull
  public final TextView tvTitle;

  private ActivityOpenSourceLicensesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider divider, @NonNull AppCompatImageView ivBack,
      @NonNull Toolbar toolbarOpenSourceLicenses, @NonNull AppCompatTextView tvLicenseText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBack = ivBack;
    this.toolbarOpenSourceLicenses = toolbarOpenSourceLicenses;
    this.tvLicenseText = tvLicenseText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenSourceLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no layout params from a
    // container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenSourceLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_source_licenses, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenSourceLicensesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still holding the ID that was not found. For example, if ivBack is absent, id is R.id.ivBack
    // and the message names that resource even if tvTitle is missing too.
    missingId: {
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbarOpenSourceLicenses;
      Toolbar toolbarOpenSourceLicenses = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOpenSourceLicenses == null) {
        break missingId;
      }

      id = R.id.tvLicenseText;
      AppCompatTextView tvLicenseText = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException only
      // after all five lookups have succeeded.
      return new ActivityOpenSourceLicensesBinding((ConstraintLayout) rootView, divider, ivBack,
          toolbarOpenSourceLicenses, tvLicenseText, tvTitle);
    }
    // Resolves the numeric ID to its resource name so the exception message is readable rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
