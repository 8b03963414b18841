/*
 * Binds the image layout: a zoomable PhotoView and a close icon under a ConstraintLayout root.
 * inflate produces the view tree and passes it to bind, which resolves the two children by id and
 * fails fast if either is absent.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PhotoView comes from the chrisbanes PhotoView library, so zoom and pan calls are made on this
   * field directly.
   */
  @NonNull
  public final PhotoView imageViewMain;

  @NonNull
  public final AppCompatImageView ivClose;

  private LayoutImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView imageViewMain, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.imageViewMain = imageViewMain;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters; the tree is attached below, by hand, only
    // if requested.
    View root = inflater.inflate(R.layout.layout_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With two lookups the trace is short: a missing imageViewMain reports R.id.imageViewMain and
    // skips ivClose; a present image with a missing close icon reports R.id.ivClose.
    missingId: {
      id = R.id.imageViewMain;
      PhotoView imageViewMain = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMain == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; another root type throws ClassCastException before any
      // binding is returned.
      return new LayoutImageBinding((ConstraintLayout) rootView, imageViewMain, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
