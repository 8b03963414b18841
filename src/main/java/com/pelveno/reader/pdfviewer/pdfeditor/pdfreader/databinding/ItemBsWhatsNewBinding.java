/*
 * Binds the item_bs_whats_new layout to typed view fields. inflate builds the view tree,
 * optionally adds it to a parent and passes the root to bind. bind finds each required child by id
 * and constructs the holder only when every lookup succeeds, throwing otherwise.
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

import com.airbnb.lottie.LottieAnimationView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ItemBsWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelBookmark;

  @NonNull
  public final AppCompatTextView labelDescription;

  @NonNull
  public final LottieAnimationView lottieReadAloud;

  /**
   * Not found by id: bind passes the root view itself here, so this field and getRoot() refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootBookMark;

  private ItemBsWhatsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelBookmark, @NonNull AppCompatTextView labelDescription,
      @NonNull LottieAnimationView lottieReadAloud, @NonNull ConstraintLayout rootBookMark) {
    this.rootView = rootView;
    this.labelBookmark = labelBookmark;
    this.labelDescription = labelDescription;
    this.lottieReadAloud = lottieReadAloud;
    this.rootBookMark = rootBookMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBsWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBsWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still lets
    // it create fitting layout params; attaching is left to addView below.
    View root = inflater.inflate(R.layout.item_bs_whats_new, parent, false);
    // attachToParent true with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBsWhatsNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this block with id still naming the absent view, so only the
    // first missing one in this order is reported. For example, if label_description is missing,
    // the error names it and lottieReadAloud is never searched for.
    missingId: {
      id = R.id.labelBookmark;
      AppCompatTextView labelBookmark = ViewBindings.findChildViewById(rootView, id);
      if (labelBookmark == null) {
        break missingId;
      }

      id = R.id.label_description;
      AppCompatTextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.lottieReadAloud;
      LottieAnimationView lottieReadAloud = ViewBindings.findChildViewById(rootView, id);
      if (lottieReadAloud == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
      ConstraintLayout rootBookMark = (ConstraintLayout) rootView;

      return new ItemBsWhatsNewBinding((ConstraintLayout) rootView, labelBookmark,
          labelDescription, lottieReadAloud, rootBookMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
