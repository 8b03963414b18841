/*
 * Binds the layout_main_screen layout to typed fields. The inflate overloads build the view tree
 * and pass its root to bind, which looks up 35 required children by ID and passes them, with the
 * root, to the private constructor. Unlike the ad bindings, this layout has no included layouts,
 * so every field is a plain view rather than a nested binding. A missing child ends binding with
 * an exception naming it, so a returned object has all fields non-null. getRoot then gives back
 * the same root that bind received.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Instances are created only through bind, because the constructor is private; the fields are
 * final and are never reassigned.
 */
public final class LayoutMainScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as MaterialCardView, so card methods can be called on it without a cast.
   */
  @NonNull
  public final MaterialCardView clMainPdfBanner;

  /**
   * This is one of four ConstraintLayouts whose ID suffixes ms_excel_reader, ms_other_files,
   * ms_ppt_reader and ms_word_reader each recur in one AppCompatImageView field and one TextView
   * field.
   */
  @NonNull
  public final ConstraintLayout clMsExcelReader;

  @NonNull
  public final ConstraintLayout clMsOtherFiles;

  @NonNull
  public final ConstraintLayout clMsPptReader;

  @NonNull
  public final ConstraintLayout clMsWordReader;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing, but bind still requires it like any
   * other child.
   */
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  /**
   * bind finds the tvToolsMain views from the root and not through hsTools, so moving them into or
   * out of it does not affect binding.
   */
  @NonNull
  public final HorizontalScrollView hsTools;

  @NonNull
  public final AppCompatImageView ivMsExcelReader;

  @NonNull
  public final AppCompatImageView ivMsOtherFiles;

  @NonNull
  public final AppCompatImageView ivMsPptReader;

  @NonNull
  public final AppCompatImageView ivMsWordReader;

  /**
   * This is a plain ImageView, unlike the four AppCompatImageView fields above.
   */
  @NonNull
  public final ImageView ivNextMainBanner;

  @NonNull
  public final MaterialDivider mdAppbar;

  @NonNull
  public final TextView tvEditPdf;

  /**
   * tvFilesCount, tvTitlePdfReader and tvViewEdit are AppCompatTextView; every other text field is
   * a plain TextView.
   */
  @NonNull
  public final TextView tvExcelCount;

  @NonNull
  public final AppCompatTextView tvFilesCount;

  @NonNull
  public final TextView tvMergePdf;

  @NonNull
  public final TextView tvMsExcelReader;

  @NonNull
  public final TextView tvMsOtherFiles;

  @NonNull
  public final TextView tvMsPptReader;

  @NonNull
  public final TextView tvMsWordReader;

  @NonNull
  public final TextView tvOtherDocs;

  @NonNull
  public final TextView tvOtherFilesCount;

  @NonNull
  public final TextView tvPptCount;

  @NonNull
  public final TextView tvSplitPdf;

  @NonNull
  public final AppCompatTextView tvTitlePdfReader;

  @NonNull
  public final TextView tvToolsMainImageToPdf;

  @NonNull
  public final TextView tvToolsMainLock;

  @NonNull
  public final TextView tvToolsMainPremium;

  @NonNull
  public final TextView tvToolsMainPrintPdf;

  @NonNull
  public final TextView tvToolsMainTextToPdf;

  @NonNull
  public final TextView tvToolsMainUnlock;

  @NonNull
  public final AppCompatTextView tvViewEdit;

  @NonNull
  public final TextView tvWordCount;

  /**
   * The parameters are positional and most share the type TextView, so swapping two arguments in
   * bind would still compile but store the wrong views; this order must match the call in bind.
   */
  private LayoutMainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView clMainPdfBanner, @NonNull ConstraintLayout clMsExcelReader,
      @NonNull ConstraintLayout clMsOtherFiles, @NonNull ConstraintLayout clMsPptReader,
      @NonNull ConstraintLayout clMsWordReader, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull HorizontalScrollView hsTools,
      @NonNull AppCompatImageView ivMsExcelReader, @NonNull AppCompatImageView ivMsOtherFiles,
      @NonNull AppCompatImageView ivMsPptReader, @NonNull AppCompatImageView ivMsWordReader,
      @NonNull ImageView ivNextMainBanner, @NonNull MaterialDivider mdAppbar,
      @NonNull TextView tvEditPdf, @NonNull TextView tvExcelCount,
      @NonNull AppCompatTextView tvFilesCount, @NonNull TextView tvMergePdf,
      @NonNull TextView tvMsExcelReader, @NonNull TextView tvMsOtherFiles,
      @NonNull TextView tvMsPptReader, @NonNull TextView tvMsWordReader,
      @NonNull TextView tvOtherDocs, @NonNull TextView tvOtherFilesCount,
      @NonNull TextView tvPptCount, @NonNull TextView tvSplitPdf,
      @NonNull AppCompatTextView tvTitlePdfReader, @NonNull TextView tvToolsMainImageToPdf,
      @NonNull TextView tvToolsMainLock, @NonNull TextView tvToolsMainPremium,
      @NonNull TextView tvToolsMainPrintPdf, @NonNull TextView tvToolsMainTextToPdf,
      @NonNull TextView tvToolsMainUnlock, @NonNull AppCompatTextView tvViewEdit,
      @NonNull TextView tvWordCount) {
    // These are plain assignments with no checks; the values are non-null because bind only
    // reaches the constructor after every lookup has returned a view.
    this.rootView = rootView;
    this.clMainPdfBanner = clMainPdfBanner;
    this.clMsExcelReader = clMsExcelReader;
    this.clMsOtherFiles = clMsOtherFiles;
    this.clMsPptReader = clMsPptReader;
    this.clMsWordReader = clMsWordReader;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.hsTools = hsTools;
    this.ivMsExcelReader = ivMsExcelReader;
    this.ivMsOtherFiles = ivMsOtherFiles;
    this.ivMsPptReader = ivMsPptReader;
    this.ivMsWordReader = ivMsWordReader;
    this.ivNextMainBanner = ivNextMainBanner;
    this.mdAppbar = mdAppbar;
    this.tvEditPdf = tvEditPdf;
    this.tvExcelCount = tvExcelCount;
    this.tvFilesCount = tvFilesCount;
    this.tvMergePdf = tvMergePdf;
    this.tvMsExcelReader = tvMsExcelReader;
    this.tvMsOtherFiles = tvMsOtherFiles;
    this.tvMsPptReader = tvMsPptReader;
    this.tvMsWordReader = tvMsWordReader;
    this.tvOtherDocs = tvOtherDocs;
    this.tvOtherFilesCount = tvOtherFilesCount;
    this.tvPptCount = tvPptCount;
    this.tvSplitPdf = tvSplitPdf;
    this.tvTitlePdfReader = tvTitlePdfReader;
    this.tvToolsMainImageToPdf = tvToolsMainImageToPdf;
    this.tvToolsMainLock = tvToolsMainLock;
    this.tvToolsMainPremium = tvToolsMainPremium;
    this.tvToolsMainPrintPdf = tvToolsMainPrintPdf;
    this.tvToolsMainTextToPdf = tvToolsMainTextToPdf;
    this.tvToolsMainUnlock = tvToolsMainUnlock;
    this.tvViewEdit = tvViewEdit;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static LayoutMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned root is always the layout's own
    // root, which bind expects; a parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_main_screen, parent, false);
    // On this path parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere as well as on one from inflate; it needs a ConstraintLayout
   * root whose subtree holds all 35 IDs.
   */
  @NonNull
  public static LayoutMainScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break skips the return at the end of this block and lands on the message code after it,
    // with id still holding the ID that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If both cl_ms_excel_reader and
      // tv_word_count were missing, the second lookup breaks and only cl_ms_excel_reader is
      // reported.
      id = R.id.cl_main_pdf_banner;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this ID but of another class throws ClassCastException here instead of reaching
      // the missing-view path.
      MaterialCardView clMainPdfBanner = ViewBindings.findChildViewById(rootView, id);
      if (clMainPdfBanner == null) {
        break missingId;
      }

      id = R.id.cl_ms_excel_reader;
      ConstraintLayout clMsExcelReader = ViewBindings.findChildViewById(rootView, id);
      if (clMsExcelReader == null) {
        break missingId;
      }

      id = R.id.cl_ms_other_files;
      ConstraintLayout clMsOtherFiles = ViewBindings.findChildViewById(rootView, id);
      if (clMsOtherFiles == null) {
        break missingId;
      }

      id = R.id.cl_ms_ppt_reader;
      ConstraintLayout clMsPptReader = ViewBindings.findChildViewById(rootView, id);
      if (clMsPptReader == null) {
        break missingId;
      }

      id = R.id.cl_ms_word_reader;
      ConstraintLayout clMsWordReader = ViewBindings.findChildViewById(rootView, id);
      if (clMsWordReader == null) {
        break missingId;
      }

      // Guidelines are checked in the same way, so removing one from the layout makes binding
      // fail.
      id = R.id.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.hsTools;
      HorizontalScrollView hsTools = ViewBindings.findChildViewById(rootView, id);
      if (hsTools == null) {
        break missingId;
      }

      id = R.id.iv_ms_excel_reader;
      AppCompatImageView ivMsExcelReader = ViewBindings.findChildViewById(rootView, id);
      if (ivMsExcelReader == null) {
        break missingId;
      }

      id = R.id.iv_ms_other_files;
      AppCompatImageView ivMsOtherFiles = ViewBindings.findChildViewById(rootView, id);
      if (ivMsOtherFiles == null) {
        break missingId;
      }

      id = R.id.iv_ms_ppt_reader;
      AppCompatImageView ivMsPptReader = ViewBindings.findChildViewById(rootView, id);
      if (ivMsPptReader == null) {
        break missingId;
      }

      id = R.id.iv_ms_word_reader;
      AppCompatImageView ivMsWordReader = ViewBindings.findChildViewById(rootView, id);
      if (ivMsWordReader == null) {
        break missingId;
      }

      // The view is fetched as a plain ImageView, so an AppCompatImageView under this ID also
      // satisfies the assignment, since it is a subclass.
      id = R.id.iv_next_main_banner;
      ImageView ivNextMainBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMainBanner == null) {
        break missingId;
      }

      id = R.id.mdAppbar;
      MaterialDivider mdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mdAppbar == null) {
        break missingId;
      }

      id = R.id.tv_edit_pdf;
      TextView tvEditPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPdf == null) {
        break missingId;
      }

      id = R.id.tv_excel_count;
      TextView tvExcelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvExcelCount == null) {
        break missingId;
      }

      // The field is declared as AppCompatTextView, so the view under this ID must be one, or a
      // subclass of one, for the assignment to succeed.
      id = R.id.tv_files_count;
      AppCompatTextView tvFilesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilesCount == null) {
        break missingId;
      }

      id = R.id.tv_merge_pdf;
      TextView tvMergePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvMergePdf == null) {
        break missingId;
      }

      id = R.id.tv_ms_excel_reader;
      TextView tvMsExcelReader = ViewBindings.findChildViewById(rootView, id);
      if (tvMsExcelReader == null) {
        break missingId;
      }

      id = R.id.tv_ms_other_files;
      TextView tvMsOtherFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvMsOtherFiles == null) {
        break missingId;
      }

      id = R.id.tv_ms_ppt_reader;
      TextView tvMsPptReader = ViewBindings.findChildViewById(rootView, id);
      if (tvMsPptReader == null) {
        break missingId;
      }

      id = R.id.tv_ms_word_reader;
      TextView tvMsWordReader = ViewBindings.findChildViewById(rootView, id);
      if (tvMsWordReader == null) {
        break missingId;
      }

      id = R.id.tv_other_docs;
      TextView tvOtherDocs = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDocs == null) {
        break missingId;
      }

      id = R.id.tv_other_files_count;
      TextView tvOtherFilesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherFilesCount == null) {
        break missingId;
      }

      id = R.id.tv_ppt_count;
      TextView tvPptCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPptCount == null) {
        break missingId;
      }

      id = R.id.tv_split_pdf;
      TextView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitPdf == null) {
        break missingId;
      }

      // This is another AppCompatTextView lookup; a plain TextView under this ID would throw
      // ClassCastException on assignment.
      id = R.id.tv_title_pdf_reader;
      AppCompatTextView tvTitlePdfReader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePdfReader == null) {
        break missingId;
      }

      id = R.id.tvToolsMainImageToPdf;
      TextView tvToolsMainImageToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsMainImageToPdf == null) {
        break missingId;
      }

      id = R.id.tvToolsMainLock;
      TextView tvToolsMainLock = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsMainLock == null) {
        break missingId;
      }

      id = R.id.tvToolsMainPremium;
      TextView tvToolsMainPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsMainPremium == null) {
        break missingId;
      }

      id = R.id.tvToolsMainPrintPdf;
      TextView tvToolsMainPrintPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsMainPrintPdf == null) {
        break missingId;
      }

      id = R.id.tvToolsMainTextToPdf;
      TextView tvToolsMainTextToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsMainTextToPdf == null) {
        break missingId;
      }

      id = R.id.tvToolsMainUnlock;
      TextView tvToolsMainUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsMainUnlock == null) {
        break missingId;
      }

      id = R.id.tv_view_edit;
      AppCompatTextView tvViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvViewEdit == null) {
        break missingId;
      }

      // This is the last of the 35 checks; passing it means every required child was found.
      id = R.id.tv_word_count;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all 35 lookups have already succeeded.
      return new LayoutMainScreenBinding((ConstraintLayout) rootView, clMainPdfBanner,
          clMsExcelReader, clMsOtherFiles, clMsPptReader, clMsWordReader, glEnd, glStart, hsTools,
          ivMsExcelReader, ivMsOtherFiles, ivMsPptReader, ivMsWordReader, ivNextMainBanner,
          mdAppbar, tvEditPdf, tvExcelCount, tvFilesCount, tvMergePdf, tvMsExcelReader,
          tvMsOtherFiles, tvMsPptReader, tvMsWordReader, tvOtherDocs, tvOtherFilesCount, tvPptCount,
          tvSplitPdf, tvTitlePdfReader, tvToolsMainImageToPdf, tvToolsMainLock, tvToolsMainPremium,
          tvToolsMainPrintPdf, tvToolsMainTextToPdf, tvToolsMainUnlock, tvViewEdit, tvWordCount);
    }
    // Reached only through a break. id holds the missing view's ID, which is turned into its full
    // resource name for the message, e.g.
    // "com.pelveno.reader.pdfviewer.pdfeditor.pdfreader:id/tv_word_count".
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is unchecked and passes out of both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
