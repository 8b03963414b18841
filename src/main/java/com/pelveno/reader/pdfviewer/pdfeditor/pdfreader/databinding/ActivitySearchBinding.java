/*
 * Gives typed access to the views of the activity_search layout: an editable text field, seven
 * radio buttons alongside a RadioGroup, a horizontal scroll view, a fast-scroll recycler list, an
 * included layout and several image and text views. Both inflate overloads inflate that layout and
 * delegate to bind, which also accepts a root that is already inflated. bind resolves twenty-three
 * child ids in a fixed sequence and wraps the included one in LayoutNoItemFoundBinding. It calls
 * the private constructor only when none is missing; otherwise it throws with the resource name of
 * the first id that failed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from the inflated root in bind; this is separate from
   * clFileManager, which is a nested ConstraintLayout found by id.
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
   * A ConstraintLayout Group is itself a View with its own id, so it is found and null-checked
   * like any other child even though it draws nothing of its own.
   */
  @NonNull
  public final Group groupRecentSearches;

  @NonNull
  public final HorizontalScrollView hsFileType;

  /**
   * Binding for the included layout under R.id.includedNoFilesLayout; its children are reached
   * through this object.
   */
  @NonNull
  public final LayoutNoItemFoundBinding includedNoFilesLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final AppCompatImageView ivExpandRecentSearches;

  @NonNull
  public final AppCompatImageView ivFileManager;

  @NonNull
  public final MaterialDivider mdHsDivider;

  /**
   * Each radio button is held in its own field, so callers can check or style one directly without
   * going through rgFileType.
   */
  @NonNull
  public final AppCompatRadioButton rbAll;

  @NonNull
  public final AppCompatRadioButton rbExcel;

  @NonNull
  public final AppCompatRadioButton rbOther;

  @NonNull
  public final AppCompatRadioButton rbPPT;

  @NonNull
  public final AppCompatRadioButton rbPdf;

  @NonNull
  public final AppCompatRadioButton rbText;

  @NonNull
  public final AppCompatRadioButton rbWord;

  @NonNull
  public final RadioGroup rgFileType;

  /**
   * FastScrollRecyclerView is a third-party RecyclerView subclass, so the lookup in bind only
   * succeeds if the layout declares that exact class or a subclass under rvFiles.
   */
  @NonNull
  public final FastScrollRecyclerView rvFiles;

  @NonNull
  public final AppCompatTextView tvFileManager;

  @NonNull
  public final AppCompatTextView tvRecentSearches;

  @NonNull
  public final View viewToolbarSearch;

  /**
   * Private so that every instance passes through bind's null checks; the argument order must
   * match the order of the new call at the end of bind.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnAllow, @NonNull ConstraintLayout clFileManager,
      @NonNull AppCompatEditText etSearch, @NonNull Group groupRecentSearches,
      @NonNull HorizontalScrollView hsFileType,
      @NonNull LayoutNoItemFoundBinding includedNoFilesLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivClearSearch, @NonNull AppCompatImageView ivExpandRecentSearches,
      @NonNull AppCompatImageView ivFileManager, @NonNull MaterialDivider mdHsDivider,
      @NonNull AppCompatRadioButton rbAll, @NonNull AppCompatRadioButton rbExcel,
      @NonNull AppCompatRadioButton rbOther, @NonNull AppCompatRadioButton rbPPT,
      @NonNull AppCompatRadioButton rbPdf, @NonNull AppCompatRadioButton rbText,
      @NonNull AppCompatRadioButton rbWord, @NonNull RadioGroup rgFileType,
      @NonNull FastScrollRecyclerView rvFiles, @NonNull AppCompatTextView tvFileManager,
      @NonNull AppCompatTextView tvRecentSearches, @NonNull View viewToolbarSearch) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.clFileManager = clFileManager;
    this.etSearch = etSearch;
    this.groupRecentSearches = groupRecentSearches;
    this.hsFileType = hsFileType;
    this.includedNoFilesLayout = includedNoFilesLayout;
    this.ivBack = ivBack;
    this.ivClearSearch = ivClearSearch;
    this.ivExpandRecentSearches = ivExpandRecentSearches;
    this.ivFileManager = ivFileManager;
    this.mdHsDivider = mdHsDivider;
    this.rbAll = rbAll;
    this.rbExcel = rbExcel;
    this.rbOther = rbOther;
    this.rbPPT = rbPPT;
    this.rbPdf = rbPdf;
    this.rbText = rbText;
    this.rbWord = rbWord;
    this.rgFileType = rgFileType;
    this.rvFiles = rvFiles;
    this.tvFileManager = tvFileManager;
    this.tvRecentSearches = tvRecentSearches;
    this.viewToolbarSearch = viewToolbarSearch;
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
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root manually when attachToParent is true, so
   * parent still supplies layout parameters; parent must be non-null in that case, because addView
   * is called on it.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in declaration order and stops at the first absent one; for example, if both
   * rbExcel and rvFiles were missing, only rbExcel would be named in the exception.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the identifier
    // that was not found; the only way to leave normally is the return at its end.
    missingId: {
      id = R.id.btnAllow;
      AppCompatTextView btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.clFileManager;
      ConstraintLayout clFileManager = ViewBindings.findChildViewById(rootView, id);
      if (clFileManager == null) {
        break missingId;
      }

      // Field names do not always follow the id spelling; for example, etSearch comes from
      // R.id.et_search while ivBack comes from R.id.ivBack, so search the layout by the id shown
      // here.
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.group_recent_searches;
      Group groupRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (groupRecentSearches == null) {
        break missingId;
      }

      id = R.id.hs_file_type;
      HorizontalScrollView hsFileType = ViewBindings.findChildViewById(rootView, id);
      if (hsFileType == null) {
        break missingId;
      }

      // The included layout's root is located by the id given on the include tag, then wrapped
      // immediately, before any later id is checked.
      id = R.id.includedNoFilesLayout;
      View includedNoFilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedNoFilesLayout == null) {
        break missingId;
      }
      LayoutNoItemFoundBinding bindingIncludedNoFilesLayout = LayoutNoItemFoundBinding.bind(includedNoFilesLayout);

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

      id = R.id.ivExpandRecentSearches;
      AppCompatImageView ivExpandRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandRecentSearches == null) {
        break missingId;
      }

      id = R.id.ivFileManager;
      AppCompatImageView ivFileManager = ViewBindings.findChildViewById(rootView, id);
      if (ivFileManager == null) {
        break missingId;
      }

      id = R.id.md_hs_divider;
      MaterialDivider mdHsDivider = ViewBindings.findChildViewById(rootView, id);
      if (mdHsDivider == null) {
        break missingId;
      }

      id = R.id.rbAll;
      AppCompatRadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rbExcel;
      AppCompatRadioButton rbExcel = ViewBindings.findChildViewById(rootView, id);
      if (rbExcel == null) {
        break missingId;
      }

      id = R.id.rbOther;
      AppCompatRadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rbPPT;
      AppCompatRadioButton rbPPT = ViewBindings.findChildViewById(rootView, id);
      if (rbPPT == null) {
        break missingId;
      }

      id = R.id.rbPdf;
      AppCompatRadioButton rbPdf = ViewBindings.findChildViewById(rootView, id);
      if (rbPdf == null) {
        break missingId;
      }

      id = R.id.rbText;
      AppCompatRadioButton rbText = ViewBindings.findChildViewById(rootView, id);
      if (rbText == null) {
        break missingId;
      }

      id = R.id.rbWord;
      AppCompatRadioButton rbWord = ViewBindings.findChildViewById(rootView, id);
      if (rbWord == null) {
        break missingId;
      }

      // The RadioGroup is looked up after all seven buttons, so a missing button is reported
      // before a missing group.
      id = R.id.rgFileType;
      RadioGroup rgFileType = ViewBindings.findChildViewById(rootView, id);
      if (rgFileType == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      FastScrollRecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.tvFileManager;
      AppCompatTextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = R.id.tvRecentSearches;
      AppCompatTextView tvRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSearches == null) {
        break missingId;
      }

      id = R.id.viewToolbarSearch;
      View viewToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbarSearch == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only beneath
      // rootView; the cast runs only after all twenty-three lookups have passed.
      return new ActivitySearchBinding((ConstraintLayout) rootView, btnAllow, clFileManager,
          etSearch, groupRecentSearches, hsFileType, bindingIncludedNoFilesLayout, ivBack,
          ivClearSearch, ivExpandRecentSearches, ivFileManager, mdHsDivider, rbAll, rbExcel, rbOther,
          rbPPT, rbPdf, rbText, rbWord, rgFileType, rvFiles, tvFileManager, tvRecentSearches,
          viewToolbarSearch);
    }
    // Converts the failing numeric id into its readable package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so callers get no compile-time
    // prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
