/*
 * Binds the five named child views of layout_shimmer_home, whose root is a CardView, to typed
 * final fields. Either inflate overload inflates the layout and hands its root to bind. bind
 * resolves btn, full_image, image, imageAd and title in that order and returns an instance only
 * when all five exist. The first absent id causes a NullPointerException that names it.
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

public final class LayoutShimmerHomeBinding implements ViewBinding {
  /**
   * Typed as CardView rather than ConstraintLayout, so getRoot returns the CardView that bind cast
   * and stored.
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

  private LayoutShimmerHomeBinding(@NonNull CardView rootView, @NonNull CardView btn,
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
  public static LayoutShimmerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams derived from its layout_ attributes until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields LayoutParams from parent while returning
    // the root itself, which bind requires.
    View root = inflater.inflate(R.layout.layout_shimmer_home, parent, false);
    // attachToParent true is valid only with a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn;
      CardView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The id full_image fills fullImage, and like title it is typed only as View, so callers
      // needing a subclass must cast it themselves.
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

      // The root element must be a CardView; another type throws ClassCastException at this cast,
      // even after every lookup has succeeded.
      return new LayoutShimmerHomeBinding((CardView) rootView, btn, fullImage, image, imageAd,
          title);
    }
    // id still holds the constant that failed when control breaks out; getResourceName renders it
    // as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
