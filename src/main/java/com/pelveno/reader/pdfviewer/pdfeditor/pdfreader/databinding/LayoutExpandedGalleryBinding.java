/*
 * Wraps one inflated expanded-gallery layout and keeps typed references to its zoomable PhotoView,
 * its image-number label and its checkable select label. An instance comes from inflate, which
 * builds the view tree and passes it to bind, or from bind alone on a tree that already exists.
 * bind resolves every child once, so the public fields can be read later without further lookups.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutExpandedGalleryBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, where it is typed as the layout's
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView ivSelectedImage;

  @NonNull
  public final AppCompatTextView tvImageNumber;

  @NonNull
  public final AppCompatCheckedTextView tvSelect;

  private LayoutExpandedGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView ivSelectedImage, @NonNull AppCompatTextView tvImageNumber,
      @NonNull AppCompatCheckedTextView tvSelect) {
    this.rootView = rootView;
    this.ivSelectedImage = ivSelectedImage;
    this.tvImageNumber = tvImageNumber;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandedGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandedGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only lets the inflater give the root layout
    // parameters that fit it, and attaching happens by hand below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.layout_expanded_gallery, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpandedGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are looked up in declaration order, and id always holds the last one tried; if
    // tvImageNumber is absent, the break leaves id at R.id.tvImageNumber, tvSelect is never
    // searched, and the exception names that entry.
    missingId: {
      id = R.id.ivSelectedImage;
      PhotoView ivSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedImage == null) {
        break missingId;
      }

      id = R.id.tvImageNumber;
      AppCompatTextView tvImageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvImageNumber == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      AppCompatCheckedTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      return new LayoutExpandedGalleryBinding((ConstraintLayout) rootView, ivSelectedImage,
          tvImageNumber, tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
