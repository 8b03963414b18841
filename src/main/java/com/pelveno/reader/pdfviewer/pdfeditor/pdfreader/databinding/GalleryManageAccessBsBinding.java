/*
 * Wraps the gallery_manage_access_bs layout in a holder with its ConstraintLayout root and nine
 * children: two bullet images and seven text views. inflate builds the tree from the resource,
 * adds it to a parent only when asked, and passes it to bind. bind finds the children by id in
 * declaration order and stops at the first one not found. Otherwise it builds a holder whose
 * fields are all final and non-null. Since the fields are fixed at construction, each holder stays
 * tied to the one view tree it was bound from.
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

public final class GalleryManageAccessBsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBulletPickMore;

  @NonNull
  public final AppCompatImageView ivBulletSettings;

  @NonNull
  public final AppCompatTextView tvImpNote;

  @NonNull
  public final AppCompatTextView tvManageAccessSheetTitle;

  @NonNull
  public final AppCompatTextView tvPickMore;

  @NonNull
  public final AppCompatTextView tvPickMoreDesc;

  @NonNull
  public final AppCompatTextView tvSettingDesc;

  @NonNull
  public final AppCompatTextView tvSettings;

  @NonNull
  public final AppCompatTextView tvSettingsSteps;

  /**
   * The constructor is private, so instances come only from bind, which first checks that every
   * argument was found.
   */
  private GalleryManageAccessBsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBulletPickMore, @NonNull AppCompatImageView ivBulletSettings,
      @NonNull AppCompatTextView tvImpNote, @NonNull AppCompatTextView tvManageAccessSheetTitle,
      @NonNull AppCompatTextView tvPickMore, @NonNull AppCompatTextView tvPickMoreDesc,
      @NonNull AppCompatTextView tvSettingDesc, @NonNull AppCompatTextView tvSettings,
      @NonNull AppCompatTextView tvSettingsSteps) {
    this.rootView = rootView;
    this.ivBulletPickMore = ivBulletPickMore;
    this.ivBulletSettings = ivBulletSettings;
    this.tvImpNote = tvImpNote;
    this.tvManageAccessSheetTitle = tvManageAccessSheetTitle;
    this.tvPickMore = tvPickMore;
    this.tvPickMoreDesc = tvPickMoreDesc;
    this.tvSettingDesc = tvSettingDesc;
    this.tvSettings = tvSettings;
    this.tvSettingsSteps = tvSettingsSteps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryManageAccessBsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryManageAccessBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the sheet root rather than the parent. parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.gallery_manage_access_bs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryManageAccessBsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before it searches, so after a break id holds the first child that
    // was not found. For example, it is R.id.tvImpNote if both bullet images resolved but that
    // text view did not.
    missingId: {
      id = R.id.ivBulletPickMore;
      AppCompatImageView ivBulletPickMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletPickMore == null) {
        break missingId;
      }

      id = R.id.ivBulletSettings;
      AppCompatImageView ivBulletSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletSettings == null) {
        break missingId;
      }

      id = R.id.tvImpNote;
      AppCompatTextView tvImpNote = ViewBindings.findChildViewById(rootView, id);
      if (tvImpNote == null) {
        break missingId;
      }

      id = R.id.tvManageAccessSheetTitle;
      AppCompatTextView tvManageAccessSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManageAccessSheetTitle == null) {
        break missingId;
      }

      id = R.id.tvPickMore;
      AppCompatTextView tvPickMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPickMore == null) {
        break missingId;
      }

      id = R.id.tvPickMoreDesc;
      AppCompatTextView tvPickMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPickMoreDesc == null) {
        break missingId;
      }

      id = R.id.tvSettingDesc;
      AppCompatTextView tvSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDesc == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      AppCompatTextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvSettingsSteps;
      AppCompatTextView tvSettingsSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsSteps == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new GalleryManageAccessBsBinding((ConstraintLayout) rootView, ivBulletPickMore,
          ivBulletSettings, tvImpNote, tvManageAccessSheetTitle, tvPickMore, tvPickMoreDesc,
          tvSettingDesc, tvSettings, tvSettingsSteps);
    }
    // getResourceName gives the readable name of the failed id, so the exception names the missing
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
