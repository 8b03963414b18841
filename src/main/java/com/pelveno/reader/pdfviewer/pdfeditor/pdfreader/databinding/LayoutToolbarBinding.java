/*
 * Binds the toolbar layout, whose root is itself a Toolbar. inflate builds the tree from
 * R.layout.layout_toolbar and hands the root to bind. bind finds each icon and text child by id,
 * failing on the first absent one, and passes them to the private constructor. The root fills both
 * the private rootView and the public toolbar field, so getRoot and toolbar return the same
 * instance.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCrop;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final AppCompatImageView ivSelectionToggle;

  /**
   * The same instance as rootView; bind does not search for it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final TextView tvTitle;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivCrop, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivPremium, @NonNull AppCompatImageView ivSelectionToggle,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvDone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.ivDelete = ivDelete;
    this.ivPremium = ivPremium;
    this.ivSelectionToggle = ivSelectionToggle;
    this.toolbar = toolbar;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Inflating with attachToRoot true would return the
    // parent instead of the Toolbar that bind needs.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out here with id set, so the throw below can name the missing view.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCrop;
      AppCompatImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPremium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.ivSelectionToggle;
      AppCompatImageView ivSelectionToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectionToggle == null) {
        break missingId;
      }

      // The root Toolbar becomes this field by a cast rather than a lookup, since child search
      // only covers views below the root. The cast throws ClassCastException if the root is not a
      // Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvDone;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven child lookups have returned non-null views.
      return new LayoutToolbarBinding((Toolbar) rootView, ivBack, ivCrop, ivDelete, ivPremium,
          ivSelectionToggle, toolbar, tvDone, tvTitle);
    }
    // The message names the first missing id in lookup order; for example, ivCrop is reported
    // before tvTitle when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
