/*
 * Wraps the fragment_file_listing layout in a holder with one typed field per required child.
 * inflate builds the tree from the resource, adds it to a parent only on request, then calls bind.
 * bind looks up nine children by id in a fixed order and calls the private constructor only once
 * every lookup succeeds, so each field of a returned holder is set. Two of the children,
 * layoutNoFiles and layoutProgress, are included layouts, so bind wraps each in its own binding
 * object instead of exposing the raw View. getRoot returns the ConstraintLayout root for the
 * fragment to display.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class FragmentFileListingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupRecentlyAdded;

  @NonNull
  public final AppCompatImageView ivScrollTop;

  @NonNull
  public final ConstraintLayout layoutListing;

  /**
   * A nested binding for the included empty-state layout; callers reach its inner views through
   * this object.
   */
  @NonNull
  public final LayoutNoItemFoundBinding layoutNoFiles;

  /**
   * A nested binding for the included progress layout, built the same way as layoutNoFiles.
   */
  @NonNull
  public final LayoutProgressBinding layoutProgress;

  @NonNull
  public final FastScrollRecyclerView rvFiles;

  @NonNull
  public final SwipeRefreshLayout srlFiles;

  @NonNull
  public final AppCompatTextView tvRecentFiles;

  @NonNull
  public final AppCompatTextView tvRecentlyAdded;

  private FragmentFileListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupRecentlyAdded, @NonNull AppCompatImageView ivScrollTop,
      @NonNull ConstraintLayout layoutListing, @NonNull LayoutNoItemFoundBinding layoutNoFiles,
      @NonNull LayoutProgressBinding layoutProgress, @NonNull FastScrollRecyclerView rvFiles,
      @NonNull SwipeRefreshLayout srlFiles, @NonNull AppCompatTextView tvRecentFiles,
      @NonNull AppCompatTextView tvRecentlyAdded) {
    this.rootView = rootView;
    this.groupRecentlyAdded = groupRecentlyAdded;
    this.ivScrollTop = ivScrollTop;
    this.layoutListing = layoutListing;
    this.layoutNoFiles = layoutNoFiles;
    this.layoutProgress = layoutProgress;
    this.rvFiles = rvFiles;
    this.srlFiles = srlFiles;
    this.tvRecentFiles = tvRecentFiles;
    this.tvRecentlyAdded = tvRecentlyAdded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileListingBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form uses no parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so inflate returns the root itself while
    // parent still supplies the layout params. parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_file_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileListingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first missing child. For
    // example, if groupRecentlyAdded is found but ivScrollTop is not, id is R.id.ivScrollTop when
    // the block exits.
    missingId: {
      id = R.id.group_recently_added;
      Group groupRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (groupRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.ivScrollTop;
      AppCompatImageView ivScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTop == null) {
        break missingId;
      }

      id = R.id.layoutListing;
      ConstraintLayout layoutListing = ViewBindings.findChildViewById(rootView, id);
      if (layoutListing == null) {
        break missingId;
      }

      id = R.id.layoutNoFiles;
      View layoutNoFiles = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFiles == null) {
        break missingId;
      }
      // The view found here is the root of an included layout, so it is wrapped in
      // LayoutNoItemFoundBinding before the next lookup.
      LayoutNoItemFoundBinding binding_layoutNoFiles = LayoutNoItemFoundBinding.bind(layoutNoFiles);

      id = R.id.layoutProgress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      id = R.id.rvFiles;
      FastScrollRecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.srlFiles;
      SwipeRefreshLayout srlFiles = ViewBindings.findChildViewById(rootView, id);
      if (srlFiles == null) {
        break missingId;
      }

      id = R.id.tv_recent_files;
      AppCompatTextView tvRecentFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentFiles == null) {
        break missingId;
      }

      id = R.id.tv_recently_added;
      AppCompatTextView tvRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyAdded == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentFileListingBinding((ConstraintLayout) rootView, groupRecentlyAdded,
          ivScrollTop, layoutListing, binding_layoutNoFiles, binding_layoutProgress, rvFiles,
          srlFiles, tvRecentFiles, tvRecentlyAdded);
    }
    // getResourceName turns the numeric id into its named form, so the message names the missing
    // view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
