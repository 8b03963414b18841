/*
 * Binds the item_multiple_bookmark layout, whose root is a ConstraintLayout holding three image
 * views and a filename text view, to typed fields. inflate produces and optionally attaches the
 * view tree, then bind resolves the four children by id and builds the holder. A holder can only
 * come from bind, since the constructor is private.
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

public final class ItemMultipleBookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView rename;

  @NonNull
  public final AppCompatTextView tvFilename;

  private ItemMultipleBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView delete, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView rename, @NonNull AppCompatTextView tvFilename) {
    this.rootView = rootView;
    this.delete = delete;
    this.ivIcon = ivIcon;
    this.rename = rename;
    this.tvFilename = tvFilename;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultipleBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent-based layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultipleBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means addView below is the only place the root is attached. That happens only
    // when attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.item_multiple_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultipleBookmarkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run delete, ivIcon, rename, tvFilename, and the first null one breaks to the throw
    // with id left at its resource. For example, a missing rename reports rename even if
    // tvFilename is also absent.
    missingId: {
      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rename;
      AppCompatImageView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = R.id.tvFilename;
      AppCompatTextView tvFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvFilename == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemMultipleBookmarkBinding((ConstraintLayout) rootView, delete, ivIcon, rename,
          tvFilename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
