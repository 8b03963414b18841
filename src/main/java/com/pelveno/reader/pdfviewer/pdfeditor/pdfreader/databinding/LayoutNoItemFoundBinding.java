/*
 * Holds typed references for the empty-state layout: an image and a text view inside a constraint
 * layout root. inflate loads layout_no_item_found and hands its root to bind. bind looks up the
 * image, then the text, and reports the first missing id in a NullPointerException.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutNoItemFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoItemFound;

  @NonNull
  public final AppCompatTextView tvNoItemFound;

  private LayoutNoItemFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNoItemFound, @NonNull AppCompatTextView tvNoItemFound) {
    this.rootView = rootView;
    this.ivNoItemFound = ivNoItemFound;
    this.tvNoItemFound = tvNoItemFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoItemFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoItemFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching, if asked for, is done separately
    // after inflation.
    View root = inflater.inflate(R.layout.layout_no_item_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoItemFoundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids use snake case in the layout while fields are camel case, so iv_no_item_found maps to
      // ivNoItemFound.
      id = R.id.iv_no_item_found;
      AppCompatImageView ivNoItemFound = ViewBindings.findChildViewById(rootView, id);
      if (ivNoItemFound == null) {
        break missingId;
      }

      id = R.id.tv_no_item_found;
      AppCompatTextView tvNoItemFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItemFound == null) {
        break missingId;
      }

      // Both children were found. The root is cast here, and a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new LayoutNoItemFoundBinding((ConstraintLayout) rootView, ivNoItemFound, tvNoItemFound);
    }
    // getResourceName returns the package-qualified name, so the message identifies the id even
    // when several layouts use the same id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
