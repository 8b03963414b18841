/*
 * Binds the go-to-page dialog layout: a ConstraintLayout root holding a page-number field, a
 * title, an error icon and error text, a divider and two more text views. inflate creates the tree
 * and calls bind. bind finds all seven children by id in a fixed order and throws naming the first
 * one absent. On success they are stored in final public fields alongside the root returned by
 * getRoot.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogChangePagePdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the snake_case id cancel_page_dialog_id; the field name is its camelCase form. Ids
   * such as ivNameError already match their fields.
   */
  @NonNull
  public final AppCompatTextView cancelPageDialogId;

  @NonNull
  public final AppCompatTextView goPageDialogId;

  @NonNull
  public final AppCompatImageView ivNameError;

  /**
   * A plain platform EditText, unlike the AppCompat text views beside it. The element with this id
   * must be an EditText or subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final EditText searchDialogPageNo;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final AppCompatTextView tvNameError;

  /**
   * Typed as plain View, so any element with id view_divider satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private LayoutDialogChangePagePdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelPageDialogId, @NonNull AppCompatTextView goPageDialogId,
      @NonNull AppCompatImageView ivNameError, @NonNull EditText searchDialogPageNo,
      @NonNull TextView tvDialogTitle, @NonNull AppCompatTextView tvNameError,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cancelPageDialogId = cancelPageDialogId;
    this.goPageDialogId = goPageDialogId;
    this.ivNameError = ivNameError;
    this.searchDialogPageNo = searchDialogPageNo;
    this.tvDialogTitle = tvDialogTitle;
    this.tvNameError = tvNameError;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogChangePagePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogChangePagePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. The addView below
    // then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_change_page_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogChangePagePdfBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The exception names the layout id, not the field. A missing cancel_page_dialog_id gives a
      // message ending in package:id/cancel_page_dialog_id.
      id = R.id.cancel_page_dialog_id;
      AppCompatTextView cancelPageDialogId = ViewBindings.findChildViewById(rootView, id);
      if (cancelPageDialogId == null) {
        break missingId;
      }

      id = R.id.go_page_dialog_id;
      AppCompatTextView goPageDialogId = ViewBindings.findChildViewById(rootView, id);
      if (goPageDialogId == null) {
        break missingId;
      }

      id = R.id.ivNameError;
      AppCompatImageView ivNameError = ViewBindings.findChildViewById(rootView, id);
      if (ivNameError == null) {
        break missingId;
      }

      id = R.id.search_dialog_page_no;
      EditText searchDialogPageNo = ViewBindings.findChildViewById(rootView, id);
      if (searchDialogPageNo == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      AppCompatTextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Lookup by the snake_case id view_divider. The result is stored in the camelCase
      // viewDivider field.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // cancelPageDialogId and goPageDialogId are both AppCompatTextView, so argument order alone
      // keeps them apart. The root cast runs last and throws ClassCastException for a root that is
      // not a ConstraintLayout.
      return new LayoutDialogChangePagePdfBinding((ConstraintLayout) rootView, cancelPageDialogId,
          goPageDialogId, ivNameError, searchDialogPageNo, tvDialogTitle, tvNameError, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
