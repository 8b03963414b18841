/*
 * Binds the five named child views of layout_shimmer_home_new, whose root is a CardView, to typed
 * final fields. The inflate overloads inflate that layout and pass the root to bind. bind looks up
 * btn, full_image, image, imageAd and title in sequence and constructs an instance only if all of
 * them are present. The first missing id raises a NullPointerException that names it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutShimmerHomeNewBinding implements ViewBinding {
  /**
   * Stored as a CardView; getRoot returns it with that type, matching the cast that bind applies.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btn;

  @NonNull
  public final View fullImage;

  @NonNull
  public final CardView image;

  @NonNull
  public final CardView imageAd;

  @NonNull
  public final View title;

  private LayoutShimmerHomeNewBinding(@NonNull CardView rootView, @NonNull CardView btn,
      @NonNull View fullImage, @NonNull CardView image, @NonNull CardView imageAd,
      @NonNull View title) {
    this.rootView = rootView;
    this.btn = btn;
    this.fullImage = fullImage;
    this.image = image;
    this.imageAd = imageAd;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not converted into LayoutParams,
    // so the caller that adds the root must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while not attaching gives the root LayoutParams from parent, and inflate
    // returns the root rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.layout_shimmer_home_new, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerHomeNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn;
      CardView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // full_image maps to fullImage; it and title are bound as plain View, so any
      // subclass-specific use needs a cast.
      id = R.id.full_image;
      View fullImage = ViewBindings.findChildViewById(rootView, id);
      if (fullImage == null) {
        break missingId;
      }

      id = R.id.image;
      CardView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageAd;
      CardView imageAd = ViewBindings.findChildViewById(rootView, id);
      if (imageAd == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root element is not a CardView.
      return new LayoutShimmerHomeNewBinding((CardView) rootView, btn, fullImage, image, imageAd,
          title);
    }
    // The break leaves id set to the constant that failed; getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
