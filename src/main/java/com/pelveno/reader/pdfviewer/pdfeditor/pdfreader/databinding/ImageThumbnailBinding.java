/*
 * Binds the image_thumbnail resource, a ConstraintLayout holding an image, an expand icon and a
 * number label, to typed fields. The inflate overloads inflate the layout and pass the root to
 * bind. bind fetches three children by ID and builds the binding, or throws NullPointerException
 * for the first one it does not find. The fl field refers to the root itself.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ImageThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fl;

  @NonNull
  public final ShapeableImageView iv;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final AppCompatTextView tvNumber;

  private ImageThumbnailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout fl,
      @NonNull ShapeableImageView iv, @NonNull ImageView ivExpand,
      @NonNull AppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.fl = fl;
    this.iv = iv;
    this.ivExpand = ivExpand;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because it is dereferenced just below.
    View root = inflater.inflate(R.layout.image_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageThumbnailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This line needs no lookup and cannot fail. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout fl = (ConstraintLayout) rootView;

      // findChildViewById searches below the root, at any depth. It never matches the root itself,
      // which is why fl is taken by cast.
      ShapeableImageView iv = ViewBindings.findChildViewById(rootView, R.id.iv);
      if (iv == null) {
        id = R.id.iv;
        break missingId;
      }

      ImageView ivExpand = ViewBindings.findChildViewById(rootView, R.id.ivExpand);
      if (ivExpand == null) {
        id = R.id.ivExpand;
        break missingId;
      }

      // Lookups run in the order iv, ivExpand, tvNumber. If all three are absent, only iv is
      // reported.
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, R.id.tvNumber);
      if (tvNumber == null) {
        id = R.id.tvNumber;
        break missingId;
      }

      return new ImageThumbnailBinding((ConstraintLayout) rootView, fl, iv, ivExpand, tvNumber);
    }
    // For example, a missing ivExpand gives "Missing required view with ID:
    // <package>:id/ivExpand".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
