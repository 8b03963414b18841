/*
 * Wraps the activity_select_language layout in an object with a typed field for each view bind
 * needs. Both inflate overloads delegate to bind, which finds each child by id, wraps the included
 * ad layout in LayoutNativeAdLanguageBinding, and throws naming the first missing id. Unlike the
 * other lookups, rlCreateAccount is not searched for: it is the root view itself, so it and
 * getRoot return the same object.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivitySelectLanguageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so a root of another
   * class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAds;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final LayoutNativeAdLanguageBinding includedAdLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView langTitle;

  @NonNull
  public final LottieAnimationView languageTickAnim;

  /**
   * Refers to the same object as rootView, because the layout's top-level view carries this id;
   * there is no separate child behind it.
   */
  @NonNull
  public final ConstraintLayout rlCreateAccount;

  @NonNull
  public final RecyclerView rvLanguages;

  @NonNull
  public final AppCompatImageView selectLanguage;

  @NonNull
  public final View viewToolbar;

  /**
   * Private so that instances come only from bind after all of its null checks; it stores
   * references and does no lookups.
   */
  private ActivitySelectLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAds, @NonNull FrameLayout flAd,
      @NonNull LayoutNativeAdLanguageBinding includedAdLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView langTitle,
      @NonNull LottieAnimationView languageTickAnim,
      @NonNull ConstraintLayout rlCreateAccount, @NonNull RecyclerView rvLanguages,
      @NonNull AppCompatImageView selectLanguage, @NonNull View viewToolbar) {
    this.rootView = rootView;
    this.clAds = clAds;
    this.flAd = flAd;
    this.includedAdLayout = includedAdLayout;
    this.ivBack = ivBack;
    this.langTitle = langTitle;
    this.languageTickAnim = languageTickAnim;
    this.rlCreateAccount = rlCreateAccount;
    this.rvLanguages = rvLanguages;
    this.selectLanguage = selectLanguage;
    this.viewToolbar = viewToolbar;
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
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root manually when attachToParent is true, so
   * parent supplies layout parameters either way; parent must be non-null in that case.
   */
  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so breaking out of this block leaves it holding the
    // identifier that was not found.
    missingId: {
      id = R.id.clAds;
      ConstraintLayout clAds = ViewBindings.findChildViewById(rootView, id);
      if (clAds == null) {
        break missingId;
      }

      id = R.id.flAd;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.includedAdLayout;
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      LayoutNativeAdLanguageBinding bindingIncludedAdLayout = LayoutNativeAdLanguageBinding.bind(includedAdLayout);

      // The field is named ivBack but the id is spelled iv_back here, unlike R.id.ivBack in the
      // other screens.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lang_title;
      AppCompatTextView langTitle = ViewBindings.findChildViewById(rootView, id);
      if (langTitle == null) {
        break missingId;
      }

      id = R.id.languageTickAnim;
      LottieAnimationView languageTickAnim = ViewBindings.findChildViewById(rootView, id);
      if (languageTickAnim == null) {
        break missingId;
      }

      // No lookup or null check here: findChildViewById searches only beneath rootView and would
      // not find the root's own id, so the root is cast and reused.
      ConstraintLayout rlCreateAccount = (ConstraintLayout) rootView;

      id = R.id.rv_languages;
      RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguages == null) {
        break missingId;
      }

      id = R.id.select_language;
      AppCompatImageView selectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguage == null) {
        break missingId;
      }

      id = R.id.viewToolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlCreateAccount, so both fields
      // refer to one object.
      return new ActivitySelectLanguageBinding((ConstraintLayout) rootView, clAds, flAd,
          bindingIncludedAdLayout, ivBack, langTitle, languageTickAnim, rlCreateAccount, rvLanguages,
          selectLanguage, viewToolbar);
    }
    // Turns the failing numeric id into its resource name so the exception names the missing view
    // rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
