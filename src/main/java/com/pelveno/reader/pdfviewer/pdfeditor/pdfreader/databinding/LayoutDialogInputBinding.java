/*
 * Maps the input dialog layout to typed fields: a ConstraintLayout root and eleven children. Among
 * them are an AppCompatEditText, text and image views, a LinearLayout, a RelativeLayout and a
 * plain View. inflate inflates the layout and hands its root to bind, which finds each id anywhere
 * beneath the root, so children nested in containers are found as well as direct ones. bind builds
 * the binding only when all eleven children are present; otherwise it throws, naming the first id
 * it could not find.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnOk;

  /**
   * The editable field. bind requires it like every other child, so the layout must keep a view
   * with id etInput that is an AppCompatEditText or a subclass.
   */
  @NonNull
  public final AppCompatEditText etInput;

  /**
   * Typed as a plain ImageView, while ivNameError is an AppCompatImageView; each id's view must
   * match its own field type, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final AppCompatImageView ivNameError;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout rlFile;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvNameError;

  /**
   * Typed as a bare View, so any view type may carry the view_divider id; the field name is the
   * camel-case form of that snake-case id.
   */
  @NonNull
  public final View viewDivider;

  private LayoutDialogInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnOk,
      @NonNull AppCompatEditText etInput, @NonNull ImageView ivAction,
      @NonNull AppCompatImageView ivNameError, @NonNull LinearLayout mainLayout,
      @NonNull RelativeLayout rlFile, @NonNull TextView tvDialogTitle,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvNameError,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etInput = etInput;
    this.ivAction = ivAction;
    this.ivNameError = ivNameError;
    this.mainLayout = mainLayout;
    this.rlFile = rlFile;
    this.tvDialogTitle = tvDialogTitle;
    this.tvFileName = tvFileName;
    this.tvNameError = tvNameError;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, returning an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the inflated root rather than the parent. The
    // root is then added only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etInput;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivNameError;
      AppCompatImageView ivNameError = ViewBindings.findChildViewById(rootView, id);
      if (ivNameError == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rlFile;
      RelativeLayout rlFile = ViewBindings.findChildViewById(rootView, id);
      if (rlFile == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      AppCompatTextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      // This is the last lookup. If only this view were missing, all ten earlier checks would pass
      // and the message would name the view_divider id.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. btnCancel, btnOk, tvFileName and tvNameError
      // share one type, so swapping them would compile yet bind the wrong fields.
      return new LayoutDialogInputBinding((ConstraintLayout) rootView, btnCancel, btnOk, etInput,
          ivAction, ivNameError, mainLayout, rlFile, tvDialogTitle, tvFileName, tvNameError,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
