/*
 * Binds a full-screen dialog layout that shows a CircularProgressIndicator and a text view under a
 * ConstraintLayout root. Callers inflate it through either inflate overload or bind an existing
 * view. bind requires both children, checking loader first, and only then creates the binding, so
 * both fields are set once and are never null.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material CircularProgressIndicator; the view with id loader must be this type or
   * a subclass, or bind fails on the assignment.
   */
  @NonNull
  public final CircularProgressIndicator loader;

  @NonNull
  public final AppCompatTextView tvAdIsLoading;

  private LayoutDialogFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator loader, @NonNull AppCompatTextView tvAdIsLoading) {
    this.rootView = rootView;
    this.loader = loader;
    this.tvAdIsLoading = tvAdIsLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a non-null parent is required, since the root is then added to
    // it with addView.
    View root = inflater.inflate(R.layout.layout_dialog_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFullscreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loader;
      CircularProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.tvAdIsLoading;
      AppCompatTextView tvAdIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdIsLoading == null) {
        break missingId;
      }

      return new LayoutDialogFullscreenBinding((ConstraintLayout) rootView, loader, tvAdIsLoading);
    }
    // Only the first missing id reaches this message, with loader checked before tvAdIsLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
