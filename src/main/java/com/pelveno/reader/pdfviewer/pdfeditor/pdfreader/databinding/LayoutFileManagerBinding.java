/*
 * Binds the file-manager layout: two AppCompatImageViews and a text label under a ConstraintLayout
 * root. inflate creates the tree and, only on request, adds it to a parent, then bind resolves
 * each child by id. The binding keeps no state beyond these final references, so one instance
 * matches exactly one inflated tree.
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

public final class LayoutFileManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFileManger;

  @NonNull
  public final AppCompatImageView ivFileMangerForward;

  @NonNull
  public final AppCompatTextView tvFileManager;

  private LayoutFileManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFileManger, @NonNull AppCompatImageView ivFileMangerForward,
      @NonNull AppCompatTextView tvFileManager) {
    this.rootView = rootView;
    this.ivFileManger = ivFileManger;
    this.ivFileMangerForward = ivFileMangerForward;
    this.tvFileManager = tvFileManager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sizes the root's layout parameters for that
    // parent, while the choice to add it stays with the flag below.
    View root = inflater.inflate(R.layout.layout_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first id that cannot be found ends the block; for example, if ivFileMangerForward is
    // missing, id keeps R.id.ivFileMangerForward and tvFileManager is not looked up.
    missingId: {
      id = R.id.ivFileManger;
      AppCompatImageView ivFileManger = ViewBindings.findChildViewById(rootView, id);
      if (ivFileManger == null) {
        break missingId;
      }

      id = R.id.ivFileMangerForward;
      AppCompatImageView ivFileMangerForward = ViewBindings.findChildViewById(rootView, id);
      if (ivFileMangerForward == null) {
        break missingId;
      }

      id = R.id.tvFileManager;
      AppCompatTextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error below.
      return new LayoutFileManagerBinding((ConstraintLayout) rootView, ivFileManger,
          ivFileMangerForward, tvFileManager);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message points at
    // the exact layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
