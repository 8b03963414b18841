/*
 * Holds typed references to the views of the activity_read_pdf_file layout, so callers reach them
 * without repeated id lookups. Both inflate overloads inflate that layout and pass the root to
 * bind, which is also the entry point for a root that is already inflated. bind looks up every
 * required child by id and wraps the four included sub-layouts in their own binding objects. It
 * calls the private constructor only when nothing is missing; otherwise it throws before any
 * instance exists, so each view it looked up directly is non-null.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorrodex.databinding.LayoutNativeAdBothBinding;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

import jp.wasabeef.richeditor.RichEditor;

public final class ActivityReadPdfFileBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the inflated root to this type,
   * so a root of any other class fails with a ClassCastException before anything is stored.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Binding for the included sub-layout found under R.id.bottom_flow; reach that sub-layout's
   * children through this object rather than by searching the root again.
   */
  @NonNull
  public final LayoutBottomNavBinding bottomFlow;

  @NonNull
  public final View colorOverlay;

  @NonNull
  public final LayoutNativeAdBothBinding includedAdLayout;

  @NonNull
  public final LayoutFragmentListProgressBinding includedProgressLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivOptions;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LayoutTextToSpeechPlayerBinding playerLayout;

  @NonNull
  public final RichEditor richWebView;

  @NonNull
  public final Toolbar toolbarPdf;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final View viewBottom;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor stores the references and does no lookups of its own.
   */
  private ActivityReadPdfFileBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull LayoutBottomNavBinding bottomFlow, @NonNull View colorOverlay,
      @NonNull LayoutNativeAdBothBinding includedAdLayout,
      @NonNull LayoutFragmentListProgressBinding includedProgressLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivOptions,
      @NonNull AppCompatImageView ivShare, @NonNull PDFView pdfView,
      @NonNull LayoutTextToSpeechPlayerBinding playerLayout, @NonNull RichEditor richWebView,
      @NonNull Toolbar toolbarPdf, @NonNull AppCompatTextView tvFileName,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomFlow = bottomFlow;
    this.colorOverlay = colorOverlay;
    this.includedAdLayout = includedAdLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.ivBack = ivBack;
    this.ivOptions = ivOptions;
    this.ivShare = ivShare;
    this.pdfView = pdfView;
    this.playerLayout = playerLayout;
    this.richWebView = richWebView;
    this.toolbarPdf = toolbarPdf;
    this.tvFileName = tvFileName;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root is inflated detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityReadPdfFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself when attachToParent is
   * true, so parent supplies layout parameters in both cases. parent must be non-null when
   * attachToParent is true, because addView is called on it. The result always goes through bind,
   * so a layout that lacks a required id fails here.
   */
  @NonNull
  public static ActivityReadPdfFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read_pdf_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing view tree, checking ids in a fixed order and stopping at
   * the first one that is absent.
   */
  @NonNull
  public static ActivityReadPdfFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a null result breaks out of this block it still
    // holds the identifier that was not found; reaching the return inside means every lookup
    // succeeded.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_flow;
      View bottomFlow = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlow == null) {
        break missingId;
      }
      // The include's root must be found before it can be wrapped, and the wrapping happens at
      // once, before any of the remaining ids are checked.
      LayoutBottomNavBinding bindingBottomFlow = LayoutBottomNavBinding.bind(bottomFlow);

      id = R.id.color_overlay;
      View colorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (colorOverlay == null) {
        break missingId;
      }

      id = R.id.includedAdLayout;
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      LayoutNativeAdBothBinding bindingIncludedAdLayout = LayoutNativeAdBothBinding.bind(includedAdLayout);

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      LayoutFragmentListProgressBinding bindingIncludedProgressLayout = LayoutFragmentListProgressBinding.bind(includedProgressLayout);

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_options;
      AppCompatImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.playerLayout;
      View playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }
      LayoutTextToSpeechPlayerBinding bindingPlayerLayout = LayoutTextToSpeechPlayerBinding.bind(playerLayout);

      id = R.id.richWebView;
      RichEditor richWebView = ViewBindings.findChildViewById(rootView, id);
      if (richWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_pdf;
      Toolbar toolbarPdf = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPdf == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only beneath
      // rootView; the cast runs only after every child lookup has passed.
      return new ActivityReadPdfFileBinding((ConstraintLayout) rootView, barrier,
          bindingBottomFlow, colorOverlay, bindingIncludedAdLayout, bindingIncludedProgressLayout,
          ivBack, ivOptions, ivShare, pdfView, bindingPlayerLayout, richWebView, toolbarPdf,
          tvFileName, viewBottom);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; for
    // example, a missing tv_file_name is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so callers get no compile-time
    // prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
