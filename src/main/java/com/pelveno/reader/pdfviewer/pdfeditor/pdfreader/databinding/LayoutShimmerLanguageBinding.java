/*
 * Binds the five named child views of layout_shimmer_language, rooted at a ConstraintLayout, to
 * typed final fields. Either inflate overload inflates the layout and hands its root to bind,
 * which can also be used on its own with an existing root. bind checks btn, desc, image, imageAd
 * and title in order and builds the instance only when every one is found. Otherwise it throws a
 * NullPointerException naming the first id that is absent.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutShimmerLanguageBinding implements ViewBinding {
  /**
   * Private; getRoot hands back the ConstraintLayout received by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btn;

  @NonNull
  public final View desc;

  @NonNull
  public final CardView image;

  @NonNull
  public final CardView imageAd;

  @NonNull
  public final View title;

  private LayoutShimmerLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btn,
      @NonNull View desc, @NonNull CardView image, @NonNull CardView imageAd, @NonNull View title) {
    this.rootView = rootView;
    this.btn = btn;
    this.desc = desc;
    this.image = image;
    this.imageAd = imageAd;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its layout_ attributes until a
    // container provides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the root itself along with LayoutParams
    // built from parent, so bind sees the layout root.
    View root = inflater.inflate(R.layout.layout_shimmer_language, parent, false);
    // A true attachToParent needs a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerLanguageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn;
      CardView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // desc and title are bound as plain View; callers that need a particular widget type must
      // cast them.
      id = R.id.desc;
      View desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // If both image and title are missing, only image is reported, since lookups stop at the
      // first failure.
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

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new LayoutShimmerLanguageBinding((ConstraintLayout) rootView, btn, desc, image, imageAd,
          title);
    }
    // id keeps the value that failed when the block is left by break; getResourceName renders it
    // as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
