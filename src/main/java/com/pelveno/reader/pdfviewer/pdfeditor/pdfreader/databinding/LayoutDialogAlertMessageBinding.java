/*
 * Binds the alert-message dialog layout: a ConstraintLayout root with an image and four text
 * views. Callers go through inflate, which creates the tree, optionally attaches it, and delegates
 * to bind. bind resolves the five children by id and reports the first missing one as a
 * NullPointerException. Otherwise it fills final fields that stay fixed for the life of the
 * object.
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

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogAlertMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so the layout element with this id must be that class or a
   * subclass. Any other class makes bind throw ClassCastException at the lookup.
   */
  @NonNull
  public final AppCompatImageView ivAlertImage;

  @NonNull
  public final AppCompatTextView tvActionCancel;

  @NonNull
  public final AppCompatTextView tvActionDone;

  @NonNull
  public final AppCompatTextView tvAlertDesc;

  @NonNull
  public final AppCompatTextView tvAlertTitle;

  private LayoutDialogAlertMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAlertImage, @NonNull AppCompatTextView tvActionCancel,
      @NonNull AppCompatTextView tvActionDone, @NonNull AppCompatTextView tvAlertDesc,
      @NonNull AppCompatTextView tvAlertTitle) {
    this.rootView = rootView;
    this.ivAlertImage = ivAlertImage;
    this.tvActionCancel = tvActionCancel;
    this.tvActionDone = tvActionDone;
    this.tvAlertDesc = tvAlertDesc;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives the root no container layout parameters and avoids
    // addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. Attaching is done by the explicit addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_alert_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAlertMessageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.ivAlertImage;
      AppCompatImageView ivAlertImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertImage == null) {
        break missingId;
      }

      // tvActionCancel and tvActionDone share a type, so only the argument order in the
      // constructor call below keeps them apart.
      id = R.id.tvActionCancel;
      AppCompatTextView tvActionCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCancel == null) {
        break missingId;
      }

      id = R.id.tvActionDone;
      AppCompatTextView tvActionDone = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDone == null) {
        break missingId;
      }

      id = R.id.tvAlertDesc;
      AppCompatTextView tvAlertDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDesc == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      AppCompatTextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // The root cast happens after every lookup succeeds. A root of another class throws
      // ClassCastException here.
      return new LayoutDialogAlertMessageBinding((ConstraintLayout) rootView, ivAlertImage,
          tvActionCancel, tvActionDone, tvAlertDesc, tvAlertTitle);
    }
    // Example: with tvAlertDesc absent, lookup stops there even if tvAlertTitle is also missing,
    // and the message ends with package:id/tvAlertDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
