/*
 * Binds one album item layout: a ShapeableImageView, a size label and a checkable title under a
 * ConstraintLayout root. Each inflate call creates a fresh tree and passes it to bind, so every
 * item gets its own binding and its own child references. bind resolves the three children in
 * order and stops at the first missing one.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutItemAlbumsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ShapeableImageView from the Material library lets the layout give the image a shaped outline
   * without extra code here.
   */
  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatTextView tvSize;

  /**
   * The title is an AppCompatCheckedTextView, so it holds a checked state as well as text.
   */
  @NonNull
  public final AppCompatCheckedTextView tvTitle;

  private LayoutItemAlbumsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivImage, @NonNull AppCompatTextView tvSize,
      @NonNull AppCompatCheckedTextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false builds layout parameters for that parent but leaves the
    // item detached unless attachToParent asks for it.
    View root = inflater.inflate(R.layout.layout_item_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAlbumsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is ivImage, tvSize, tvTitle; if tvSize is absent, id keeps R.id.tvSize and the title
    // is not searched.
    missingId: {
      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatCheckedTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new LayoutItemAlbumsBinding((ConstraintLayout) rootView, ivImage, tvSize, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
