/*
 * Binds the premium purchased dialog layout, whose CardView root holds an okay text view, a top
 * image and title and description texts. inflate builds R.layout.layout_dialog_premium_purchased
 * and forwards its root to bind. bind checks the four children in order and throws a
 * NullPointerException naming the first missing id, so a returned instance has all four references
 * set.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogPremiumPurchasedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView btnOkay;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutDialogPremiumPurchasedBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView btnOkay, @NonNull AppCompatImageView ivTopBg,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.ivTopBg = ivTopBg;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPremiumPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPremiumPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that attaching happens only through the addView below,
    // and only when requested.
    View root = inflater.inflate(R.layout.layout_dialog_premium_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPremiumPurchasedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids use underscore names (btn_okay, iv_top_bg, tv_description, tv_title) while the
      // fields are camel case. The layout must keep the underscore ids, or the lookup fails at
      // runtime with the exception below.
      id = R.id.btn_okay;
      AppCompatTextView btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutDialogPremiumPurchasedBinding((CardView) rootView, btnOkay, ivTopBg,
          tvDescription, tvTitle);
    }
    // id still holds the lookup that failed, and its resource name becomes the suffix of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
