/*
 * Binds the snackbar layout: a ConstraintLayout root holding one plain View and two TextViews,
 * found by id and exposed as non-null final fields. Each inflate overload inflates the layout and
 * delegates to bind. bind either returns a complete binding or throws, naming the first absent id.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class CustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any widget class is accepted under R.id.bgInstall.
   */
  @NonNull
  public final View bgInstall;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvYes;

  private CustomSnackbarBinding(@NonNull ConstraintLayout rootView, @NonNull View bgInstall,
      @NonNull TextView tvUpdateTitle, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.bgInstall = bgInstall;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the snackbar root itself. Attaching
    // happens on the next lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order bgInstall, tv_update_title, tvYes. For example, if only tvYes is
    // absent, id is R.id.tvYes at the break, and that resource name goes into the exception
    // message.
    missingId: {
      id = R.id.bgInstall;
      View bgInstall = ViewBindings.findChildViewById(rootView, id);
      if (bgInstall == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is camelCase, so renaming the id in the
      // layout means changing this constant, not the field name.
      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      return new CustomSnackbarBinding((ConstraintLayout) rootView, bgInstall, tvUpdateTitle,
          tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
