/*
 * Holds typed references to every view of the choose-file layout. inflate inflates the layout
 * unattached and hands the root to bind. bind looks up each child id in turn, wraps included
 * layouts in their own binding classes, and only then calls the private constructor. The first id
 * it cannot find stops the lookups and is reported by resource name in a NullPointerException, so
 * an instance exists only when every listed view was found.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Binds activity_choose_file: the file chooser of the PDF tools, with its own toolbar views, search box,
 * pull-to-refresh list, storage-access prompt and the included progress, empty-list and file-manager layouts.
 */
public final class ActivityChooseFileBinding implements ViewBinding {
  /**
   * The inflated layout's root, cast to ConstraintLayout in bind and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnAllow;

  @NonNull
  public final ConstraintLayout clFileManager;

  @NonNull
  public final AppCompatEditText etSearch;

  /**
   * Included layouts are exposed as their own bindings rather than as views, so their children are
   * reached as includedFileManager.someView.
   */
  @NonNull
  public final LayoutFileManagerBinding includedFileManager;

  @NonNull
  public final LayoutNoItemFoundBinding includedMessageLayout;

  @NonNull
  public final LayoutFragmentListProgressBinding includedProgressLayout;

  /**
   * The included toolbar is typed as a plain Toolbar view, not as a nested binding like the other
   * included layouts.
   */
  @NonNull
  public final Toolbar includedToolbarLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final AppCompatImageView ivCrop;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final SwipeRefreshLayout srlFiles;

  @NonNull
  public final AppCompatTextView tvConvertToPdf;

  @NonNull
  public final AppCompatTextView tvFileManager;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, which passes views it has
   * already checked for null.
   */
  private ActivityChooseFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnAllow,
      @NonNull ConstraintLayout clFileManager,
      @NonNull AppCompatEditText etSearch,
      @NonNull LayoutFileManagerBinding includedFileManager,
      @NonNull LayoutNoItemFoundBinding includedMessageLayout,
      @NonNull LayoutFragmentListProgressBinding includedProgressLayout,
      @NonNull Toolbar includedToolbarLayout,
      @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivClearSearch,
      @NonNull AppCompatImageView ivCrop,
      @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivPremium,
      @NonNull RecyclerView rvFiles,
      @NonNull SwipeRefreshLayout srlFiles,
      @NonNull AppCompatTextView tvConvertToPdf,
      @NonNull AppCompatTextView tvFileManager,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.clFileManager = clFileManager;
    this.etSearch = etSearch;
    this.includedFileManager = includedFileManager;
    this.includedMessageLayout = includedMessageLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.ivBack = ivBack;
    this.ivClearSearch = ivClearSearch;
    this.ivCrop = ivCrop;
    this.ivDelete = ivDelete;
    this.ivPremium = ivPremium;
    this.rvFiles = rvFiles;
    this.srlFiles = srlFiles;
    this.tvConvertToPdf = tvConvertToPdf;
    this.tvFileManager = tvFileManager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the XML root are not applied to the inflated view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; parent is passed only so the root gets layout
    // params from it, and it is added by addView afterwards when asked. attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFileBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view.
    int id;
    // break missingId jumps past the block to the throw. The block itself always ends in return,
    // so control reaches the throw only through a break.
    missingId: {
      id = R.id.btnAllow;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id.
      AppCompatTextView btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.clFileManager;
      ConstraintLayout clFileManager = ViewBindings.findChildViewById(rootView, id);
      if (clFileManager == null) {
        break missingId;
      }

      // The XML id et_search becomes the camel-case field etSearch.
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.includedFileManager;
      View includedFileManager = ViewBindings.findChildViewById(rootView, id);
      if (includedFileManager == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own ids and throws its own missing-id
      // exception if one of them is absent.
      LayoutFileManagerBinding binding_includedFileManager =
          LayoutFileManagerBinding.bind(includedFileManager);

      id = R.id.includedMessageLayout;
      View includedMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedMessageLayout == null) {
        break missingId;
      }
      LayoutNoItemFoundBinding binding_includedMessageLayout =
          LayoutNoItemFoundBinding.bind(includedMessageLayout);

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      LayoutFragmentListProgressBinding binding_includedProgressLayout =
          LayoutFragmentListProgressBinding.bind(includedProgressLayout);

      id = R.id.includedToolbarLayout;
      Toolbar includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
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

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.srlFiles;
      SwipeRefreshLayout srlFiles = ViewBindings.findChildViewById(rootView, id);
      if (srlFiles == null) {
        break missingId;
      }

      id = R.id.tvConvertToPdf;
      AppCompatTextView tvConvertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertToPdf == null) {
        break missingId;
      }

      id = R.id.tvFileManager;
      AppCompatTextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityChooseFileBinding((ConstraintLayout) rootView,
          btnAllow,
          clFileManager,
          etSearch,
          binding_includedFileManager,
          binding_includedMessageLayout,
          binding_includedProgressLayout,
          includedToolbarLayout,
          ivBack,
          ivClearSearch,
          ivCrop,
          ivDelete,
          ivPremium,
          rvFiles,
          srlFiles,
          tvConvertToPdf,
          tvFileManager,
          tvTitle);
    }
    // getResourceName returns the form package:type/entry, so a missing btnAllow gives a name
    // ending in ":id/btnAllow".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, in keeping with the
    // binding's non-null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
