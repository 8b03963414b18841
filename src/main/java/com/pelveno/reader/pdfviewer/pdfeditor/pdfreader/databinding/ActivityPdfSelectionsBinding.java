/*
 * Wraps R.layout.activity_pdf_selections: a ConstraintLayout root holding a file RecyclerView, an
 * add icon with its background view and a Group, a split label, an anchor view and an included
 * toolbar. inflate builds the tree and always ends in bind. bind looks up the seven children in a
 * fixed order and fails on the first absent one with a NullPointerException naming its ID. The
 * included toolbar is held as its own LayoutToolbarBinding rather than as a plain View.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivityPdfSelectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupAddMore;

  /**
   * Built by LayoutToolbarBinding.bind from the view found under R.id.includedToolbarLayout, so
   * the toolbar's inner views are reached through this nested binding.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final AppCompatTextView tvSplitPdf;

  @NonNull
  public final View viewAnchor;

  @NonNull
  public final View viewBgAdd;

  /**
   * Private: instances come only from bind, after every argument has been found.
   */
  private ActivityPdfSelectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupAddMore, @NonNull LayoutToolbarBinding includedToolbarLayout,
      @NonNull AppCompatImageView ivAdd, @NonNull RecyclerView rvFiles,
      @NonNull AppCompatTextView tvSplitPdf, @NonNull View viewAnchor, @NonNull View viewBgAdd) {
    this.rootView = rootView;
    this.groupAddMore = groupAddMore;
    this.includedToolbarLayout = includedToolbarLayout;
    this.ivAdd = ivAdd;
    this.rvFiles = rvFiles;
    this.tvSplitPdf = tvSplitPdf;
    this.viewAnchor = viewAnchor;
    this.viewBgAdd = viewBgAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfSelectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfSelectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Passing attachToParent true
    // with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_pdf_selections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfSelectionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one so that, on the break, the error
    // below reports the view that failed. For example, it names R.id.rvFiles when the list is
    // missing even though the Group, toolbar and add icon were found.
    missingId: {
      id = R.id.groupAddMore;
      Group groupAddMore = ViewBindings.findChildViewById(rootView, id);
      if (groupAddMore == null) {
        break missingId;
      }

      id = R.id.includedToolbarLayout;
      // The include is first found as a plain View so that a missing include is reported by its
      // own ID through the common error path.
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      // Any exception from LayoutToolbarBinding.bind propagates from here unchanged, before ivAdd
      // and the later views are checked.
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.tvSplitPdf;
      AppCompatTextView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitPdf == null) {
        break missingId;
      }

      id = R.id.viewAnchor;
      View viewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.viewBgAdd;
      View viewBgAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewBgAdd == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException
      // after all lookups pass.
      return new ActivityPdfSelectionsBinding((ConstraintLayout) rootView, groupAddMore,
          binding_includedToolbarLayout, ivAdd, rvFiles, tvSplitPdf, viewAnchor, viewBgAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
