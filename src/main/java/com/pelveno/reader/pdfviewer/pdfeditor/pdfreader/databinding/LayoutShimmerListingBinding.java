/*
 * Binds the four named child views of layout_shimmer_listing, rooted at a ConstraintLayout, to
 * typed final fields. The inflate overloads inflate that layout and pass the root to bind. bind
 * looks up btnRedirection1, full_image, ll_text and thumbnail in order and creates the instance
 * only when all of them exist. The first missing id produces a NullPointerException naming it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutShimmerListingBinding implements ViewBinding {
  /**
   * Private; getRoot returns this ConstraintLayout, the same view bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnRedirection1;

  @NonNull
  public final View fullImage;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final CardView thumbnail;

  private LayoutShimmerListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnRedirection1, @NonNull View fullImage, @NonNull LinearLayout llText,
      @NonNull CardView thumbnail) {
    this.rootView = rootView;
    this.btnRedirection1 = btnRedirection1;
    this.fullImage = fullImage;
    this.llText = llText;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root element's layout_ attributes yield no LayoutParams until the root
    // is added to a container that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching gives the root LayoutParams from parent, and inflate
    // returns the root instead of parent, which bind needs.
    View root = inflater.inflate(R.layout.layout_shimmer_listing, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerListingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btnRedirection1;
      CardView btnRedirection1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirection1 == null) {
        break missingId;
      }

      // Resource ids full_image and ll_text fill the fields fullImage and llText; fullImage is
      // typed only as View.
      id = R.id.full_image;
      View fullImage = ViewBindings.findChildViewById(rootView, id);
      if (fullImage == null) {
        break missingId;
      }

      // With ll_text and thumbnail both absent, the message names ll_text, because it is checked
      // first.
      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      CardView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Requires the root element to be a ConstraintLayout; any other type throws
      // ClassCastException at this cast.
      return new LayoutShimmerListingBinding((ConstraintLayout) rootView, btnRedirection1, fullImage,
          llText, thumbnail);
    }
    // After a break, id is the constant whose lookup failed; getResourceName turns it into
    // package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
