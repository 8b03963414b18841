/*
 * Wraps the fragment_gallery_albums_sheet layout in a holder with typed access to its twelve named
 * children and its ConstraintLayout root. inflate builds the tree from the resource, attaches it
 * to a parent only when asked, and hands the root to bind. bind finds each child by id in
 * declaration order and stops at the first one that is absent. Only when all twelve are found does
 * it call the private constructor, so every public field of a returned holder is non-null. The
 * holder stores nothing else, and getRoot returns the root for the sheet to show.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class FragmentGalleryAlbumsSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFileManager;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final MaterialCardView cvFileManager;

  /**
   * A constraint Group draws nothing itself; it applies visibility changes to the views it
   * references.
   */
  @NonNull
  public final Group groupCollapsed;

  @NonNull
  public final AppCompatImageView ivFileManager;

  @NonNull
  public final AppCompatImageView ivFileMangerForward;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final AppCompatTextView tvAlbumSize;

  @NonNull
  public final AppCompatTextView tvAlbumTitle;

  @NonNull
  public final AppCompatTextView tvFileManager;

  @NonNull
  public final AppCompatCheckedTextView tvImport;

  @NonNull
  public final View viewSeparator;

  /**
   * The constructor is private, so a holder can only come from bind, after every lookup has
   * succeeded.
   */
  private FragmentGalleryAlbumsSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFileManager, @NonNull ConstraintLayout clTop,
      @NonNull MaterialCardView cvFileManager, @NonNull Group groupCollapsed,
      @NonNull AppCompatImageView ivFileManager, @NonNull AppCompatImageView ivFileMangerForward,
      @NonNull RecyclerView rvFiles, @NonNull AppCompatTextView tvAlbumSize,
      @NonNull AppCompatTextView tvAlbumTitle, @NonNull AppCompatTextView tvFileManager,
      @NonNull AppCompatCheckedTextView tvImport, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.clFileManager = clFileManager;
    this.clTop = clTop;
    this.cvFileManager = cvFileManager;
    this.groupCollapsed = groupCollapsed;
    this.ivFileManager = ivFileManager;
    this.ivFileMangerForward = ivFileMangerForward;
    this.rvFiles = rvFiles;
    this.tvAlbumSize = tvAlbumSize;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvFileManager = tvFileManager;
    this.tvImport = tvImport;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryAlbumsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout params and remains unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryAlbumsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the sheet root instead of the parent. The
    // manual attach below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_gallery_albums_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryAlbumsSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the return with a single break. Because id is
    // reassigned just before each search, it then names the first missing child. For example, it
    // is R.id.clTop if clFileManager was found but clTop was not.
    missingId: {
      id = R.id.clFileManager;
      ConstraintLayout clFileManager = ViewBindings.findChildViewById(rootView, id);
      if (clFileManager == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cvFileManager;
      MaterialCardView cvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (cvFileManager == null) {
        break missingId;
      }

      id = R.id.groupCollapsed;
      Group groupCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (groupCollapsed == null) {
        break missingId;
      }

      id = R.id.ivFileManager;
      AppCompatImageView ivFileManager = ViewBindings.findChildViewById(rootView, id);
      if (ivFileManager == null) {
        break missingId;
      }

      id = R.id.ivFileMangerForward;
      AppCompatImageView ivFileMangerForward = ViewBindings.findChildViewById(rootView, id);
      if (ivFileMangerForward == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.tvAlbumSize;
      AppCompatTextView tvAlbumSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSize == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      AppCompatTextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvFileManager;
      AppCompatTextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = R.id.tvImport;
      // This is a checked text view, so it holds a checked state that the caller can toggle, not
      // just text.
      AppCompatCheckedTextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a ConstraintLayout; otherwise it throws
      // ClassCastException before any holder is built.
      return new FragmentGalleryAlbumsSheetBinding((ConstraintLayout) rootView, clFileManager, clTop,
          cvFileManager, groupCollapsed, ivFileManager, ivFileMangerForward, rvFiles, tvAlbumSize,
          tvAlbumTitle, tvFileManager, tvImport, viewSeparator);
    }
    // The message gives the view's resource name, so a layout that is missing a child can be
    // traced by name rather than by a raw id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
