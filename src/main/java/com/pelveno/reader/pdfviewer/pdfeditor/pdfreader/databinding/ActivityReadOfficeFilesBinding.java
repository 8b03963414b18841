/*
 * Wraps R.layout.activity_read_office_files, giving typed access to a toolbar with back, search,
 * clear, bookmark, share and option icons, a file name label, backward and forward icons, two
 * Groups, a RelativeLayout host, an overlay view and two included layouts. inflate produces the
 * tree and hands it to bind. bind takes the root as clOffice, then checks eighteen IDs below it in
 * a fixed order, stopping on the first miss. The IDs mix camelCase and snake_case, so the R.id
 * constant behind each field must be read from bind rather than inferred from the field name.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrodex.databinding.LayoutNativeAdBothBinding;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Holds the views of R.layout.activity_read_office_files. Two included layouts are held as their
 * own bindings: the ad layout as LayoutNativeAdBothBinding from com.dorrodex and the progress layout
 * as LayoutFragmentListProgressBinding. All fields are non-null, since bind throws on the first
 * absent view.
 */
public final class ActivityReadOfficeFilesBinding implements ViewBinding {
  /**
   * Holds the same object as clOffice, since bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so clOffice and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clOffice;

  @NonNull
  public final View colorOverlay;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final Group groupFileMoveOptions;

  @NonNull
  public final Group groupFileReadOptions;

  /**
   * Created from the view under R.id.includedAdLayout.
   */
  @NonNull
  public final LayoutNativeAdBothBinding includedAdLayout;

  /**
   * Created from the view under R.id.includedProgressLayout.
   */
  @NonNull
  public final LayoutFragmentListProgressBinding includedProgressLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBackward;

  @NonNull
  public final AppCompatImageView ivBookmark;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivForward;

  @NonNull
  public final AppCompatImageView ivOptions;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final RelativeLayout officeView;

  @NonNull
  public final ConstraintLayout rightHeader;

  @NonNull
  public final Toolbar toolbarOffice;

  @NonNull
  public final AppCompatTextView tvFileName;

  /**
   * Private: only bind calls this, after every view has been found.
   */
  private ActivityReadOfficeFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOffice, @NonNull View colorOverlay, @NonNull AppCompatEditText etSearch,
      @NonNull Group groupFileMoveOptions, @NonNull Group groupFileReadOptions,
      @NonNull LayoutNativeAdBothBinding includedAdLayout,
      @NonNull LayoutFragmentListProgressBinding includedProgressLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBackward,
      @NonNull AppCompatImageView ivBookmark,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivForward,
      @NonNull AppCompatImageView ivOptions, @NonNull AppCompatImageView ivSearch,
      @NonNull AppCompatImageView ivShare, @NonNull RelativeLayout officeView,
      @NonNull ConstraintLayout rightHeader,
      @NonNull Toolbar toolbarOffice, @NonNull AppCompatTextView tvFileName) {
    this.rootView = rootView;
    this.clOffice = clOffice;
    this.colorOverlay = colorOverlay;
    this.etSearch = etSearch;
    this.groupFileMoveOptions = groupFileMoveOptions;
    this.groupFileReadOptions = groupFileReadOptions;
    this.includedAdLayout = includedAdLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.ivBack = ivBack;
    this.ivBackward = ivBackward;
    this.ivBookmark = ivBookmark;
    this.ivClear = ivClear;
    this.ivForward = ivForward;
    this.ivOptions = ivOptions;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.officeView = officeView;
    this.rightHeader = rightHeader;
    this.toolbarOffice = toolbarOffice;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadOfficeFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadOfficeFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Passing attachToParent true
    // with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_read_office_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadOfficeFilesBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast to ConstraintLayout at the top of this block, before any lookup. A root of
    // another type fails there with ClassCastException instead of the missing-ID error.
    missingId: {
      // clOffice is the layout root itself, which findChildViewById does not search.
      ConstraintLayout clOffice = (ConstraintLayout) rootView;

      // Each lookup sets id first, so the break leaves the failing ID for the message below. If
      // both et_search and iv_share are absent, only R.id.et_search is reported, because it is
      // checked earlier.
      id = R.id.color_overlay;
      View colorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (colorOverlay == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.group_file_move_options;
      Group groupFileMoveOptions = ViewBindings.findChildViewById(rootView, id);
      if (groupFileMoveOptions == null) {
        break missingId;
      }

      id = R.id.group_file_read_options;
      Group groupFileReadOptions = ViewBindings.findChildViewById(rootView, id);
      if (groupFileReadOptions == null) {
        break missingId;
      }

      id = R.id.includedAdLayout;
      // The include is found as a plain View first, so a missing include is reported by its own ID
      // through the common error path.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its include is found, so any exception from
      // LayoutNativeAdBothBinding.bind surfaces before the progress layout and the icons are
      // checked.
      LayoutNativeAdBothBinding binding_includedAdLayout = LayoutNativeAdBothBinding.bind(includedAdLayout);

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      // A failure inside LayoutFragmentListProgressBinding.bind propagates from here unchanged,
      // not through the missing-ID message.
      LayoutFragmentListProgressBinding binding_includedProgressLayout = LayoutFragmentListProgressBinding.bind(includedProgressLayout);

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_backward;
      AppCompatImageView ivBackward = ViewBindings.findChildViewById(rootView, id);
      if (ivBackward == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      AppCompatImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      AppCompatImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_options;
      AppCompatImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.officeView;
      RelativeLayout officeView = ViewBindings.findChildViewById(rootView, id);
      if (officeView == null) {
        break missingId;
      }

      id = R.id.rightHeader;
      ConstraintLayout rightHeader = ViewBindings.findChildViewById(rootView, id);
      if (rightHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_office;
      Toolbar toolbarOffice = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOffice == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Eight neighbouring parameters
      // share the type AppCompatImageView, so swapping two would still compile but bind the wrong
      // icons.
      return new ActivityReadOfficeFilesBinding((ConstraintLayout) rootView, clOffice, colorOverlay,
          etSearch, groupFileMoveOptions, groupFileReadOptions, binding_includedAdLayout,
          binding_includedProgressLayout, ivBack, ivBackward, ivBookmark, ivClear, ivForward, ivOptions,
          ivSearch, ivShare, officeView, rightHeader, toolbarOffice, tvFileName);
    }
    // The label missingId and this String of the same name do not clash, because Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
