/*
 * Binds one R.layout.layout_item_filter_image item: a ConstraintLayout root with a
 * ShapeableImageView, an AppCompatImageView and an AppCompatCheckedTextView. inflate creates the
 * tree and passes it to bind, and bind can also wrap a tree inflated elsewhere. All three views
 * are required, so bind either returns a fully populated instance or throws.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutItemFilterImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageViewMain;

  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final AppCompatCheckedTextView tvName;

  private LayoutItemFilterImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageViewMain, @NonNull AppCompatImageView ivFilter,
      @NonNull AppCompatCheckedTextView tvName) {
    this.rootView = rootView;
    this.imageViewMain = imageViewMain;
    this.ivFilter = ivFilter;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFilterImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFilterImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_filter_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFilterImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageViewMain;
      ShapeableImageView imageViewMain = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMain == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      AppCompatImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatCheckedTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutItemFilterImageBinding((ConstraintLayout) rootView, imageViewMain, ivFilter,
          tvName);
    }
    // For example, if only tvName is absent, the two earlier lookups succeed, and the message ends
    // with :id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
