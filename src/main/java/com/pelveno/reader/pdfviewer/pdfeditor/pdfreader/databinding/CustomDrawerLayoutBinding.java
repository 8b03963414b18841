/*
 * Wraps the inflated drawer layout, giving typed, non-null handles to its root ConstraintLayout
 * and 36 named child views, so callers need no findViewById calls. Callers either inflate the
 * layout through one of the two inflate overloads or pass an already inflated view to bind. Both
 * routes end in bind, which looks up each child by id in a fixed order and hands them all to the
 * private constructor. A binding is built only when every one of those views was found; otherwise
 * bind throws, naming the first missing id. All fields are final and set once, so a binding always
 * refers to one view tree.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class CustomDrawerLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot(), which narrows
   * the ViewBinding return type to ConstraintLayout. bind casts the given view to this type, so
   * binding a view whose root is some other class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Lottie animation view found under R.id.animCrown. Like every public field here, it is non-null
   * once the binding exists, because bind throws rather than build a binding with a missing child.
   */
  @NonNull
  public final LottieAnimationView animCrown;

  @NonNull
  public final ConstraintLayout clAppTheme;

  @NonNull
  public final ConstraintLayout clFileManager;

  @NonNull
  public final ConstraintLayout clLanguage;

  @NonNull
  public final ConstraintLayout clPremiumView;

  @NonNull
  public final CardView cvPremiumView;

  @NonNull
  public final AppCompatImageView ivAppTheme;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCrownLeft;

  @NonNull
  public final AppCompatImageView ivCrownRight;

  @NonNull
  public final AppCompatImageView ivFileManager;

  @NonNull
  public final AppCompatImageView ivLanguage;

  /**
   * This class holds only references to the two SwitchCompat toggles; it sets no listener or
   * checked state on them.
   */
  @NonNull
  public final SwitchCompat swNotification;

  @NonNull
  public final SwitchCompat swShowThumbnail;

  @NonNull
  public final AppCompatTextView tvAppTheme;

  @NonNull
  public final AppCompatTextView tvFeatureOne;

  @NonNull
  public final AppCompatTextView tvFeatureTwo;

  @NonNull
  public final AppCompatTextView tvFeedbackSuggestion;

  @NonNull
  public final AppCompatTextView tvFileManager;

  @NonNull
  public final AppCompatTextView tvFileManagerDesc;

  @NonNull
  public final AppCompatTextView tvGeneral;

  @NonNull
  public final AppCompatTextView tvGoPro;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvNotification;

  @NonNull
  public final AppCompatTextView tvOpenSourceLicenses;

  @NonNull
  public final AppCompatTextView tvOthers;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvRateUs;

  @NonNull
  public final AppCompatTextView tvSelectedLanguage;

  @NonNull
  public final AppCompatTextView tvSelectedTheme;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvShowThumbnail;

  @NonNull
  public final AppCompatTextView tvTitlePdf;

  @NonNull
  public final AppCompatTextView tvTitleReader;

  @NonNull
  public final AppCompatTextView tvUnlockPremium;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.viewTopDrawer and no cast can
   * fail for it.
   */
  @NonNull
  public final View viewTopDrawer;

  /**
   * Private, so instances come only from bind. It stores the references it is given with no
   * checks, relying on bind having already rejected nulls. Parameter order must match the argument
   * order at the single call in bind. Many neighbours share a type (21 AppCompatTextView
   * parameters in a row), so a reordering there would still compile yet swap which view a field
   * points to.
   */
  private CustomDrawerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animCrown, @NonNull ConstraintLayout clAppTheme,
      @NonNull ConstraintLayout clFileManager, @NonNull ConstraintLayout clLanguage,
      @NonNull ConstraintLayout clPremiumView, @NonNull CardView cvPremiumView,
      @NonNull AppCompatImageView ivAppTheme, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivCrownLeft, @NonNull AppCompatImageView ivCrownRight,
      @NonNull AppCompatImageView ivFileManager, @NonNull AppCompatImageView ivLanguage,
      @NonNull SwitchCompat swNotification, @NonNull SwitchCompat swShowThumbnail,
      @NonNull AppCompatTextView tvAppTheme, @NonNull AppCompatTextView tvFeatureOne,
      @NonNull AppCompatTextView tvFeatureTwo, @NonNull AppCompatTextView tvFeedbackSuggestion,
      @NonNull AppCompatTextView tvFileManager, @NonNull AppCompatTextView tvFileManagerDesc,
      @NonNull AppCompatTextView tvGeneral, @NonNull AppCompatTextView tvGoPro,
      @NonNull AppCompatTextView tvLanguage, @NonNull AppCompatTextView tvNotification,
      @NonNull AppCompatTextView tvOpenSourceLicenses, @NonNull AppCompatTextView tvOthers,
      @NonNull AppCompatTextView tvPrivacyPolicy, @NonNull AppCompatTextView tvRateUs,
      @NonNull AppCompatTextView tvSelectedLanguage, @NonNull AppCompatTextView tvSelectedTheme,
      @NonNull AppCompatTextView tvShare, @NonNull AppCompatTextView tvShowThumbnail,
      @NonNull AppCompatTextView tvTitlePdf, @NonNull AppCompatTextView tvTitleReader,
      @NonNull AppCompatTextView tvUnlockPremium, @NonNull View viewTopDrawer) {
    this.rootView = rootView;
    this.animCrown = animCrown;
    this.clAppTheme = clAppTheme;
    this.clFileManager = clFileManager;
    this.clLanguage = clLanguage;
    this.clPremiumView = clPremiumView;
    this.cvPremiumView = cvPremiumView;
    this.ivAppTheme = ivAppTheme;
    this.ivBack = ivBack;
    this.ivCrownLeft = ivCrownLeft;
    this.ivCrownRight = ivCrownRight;
    this.ivFileManager = ivFileManager;
    this.ivLanguage = ivLanguage;
    this.swNotification = swNotification;
    this.swShowThumbnail = swShowThumbnail;
    this.tvAppTheme = tvAppTheme;
    this.tvFeatureOne = tvFeatureOne;
    this.tvFeatureTwo = tvFeatureTwo;
    this.tvFeedbackSuggestion = tvFeedbackSuggestion;
    this.tvFileManager = tvFileManager;
    this.tvFileManagerDesc = tvFileManagerDesc;
    this.tvGeneral = tvGeneral;
    this.tvGoPro = tvGoPro;
    this.tvLanguage = tvLanguage;
    this.tvNotification = tvNotification;
    this.tvOpenSourceLicenses = tvOpenSourceLicenses;
    this.tvOthers = tvOthers;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRateUs = tvRateUs;
    this.tvSelectedLanguage = tvSelectedLanguage;
    this.tvSelectedTheme = tvSelectedTheme;
    this.tvShare = tvShare;
    this.tvShowThumbnail = tvShowThumbnail;
    this.tvTitlePdf = tvTitlePdf;
    this.tvTitleReader = tvTitleReader;
    this.tvUnlockPremium = tvUnlockPremium;
    this.viewTopDrawer = viewTopDrawer;
  }

  /**
   * Returns the same root instance on every call. For a binding made by inflate this is the
   * freshly inflated view; for bind it is the view that was passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root are not turned into
   * LayoutParams and the root is not attached anywhere. The caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static CustomDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it supplies the LayoutParams type for the root even when
   * attachToParent is false. If attachToParent is true, parent must be non-null, because addView
   * is called on it directly.
   */
  @NonNull
  public static CustomDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. With true, LayoutInflater would return the parent
    // rather than the inflated root, and bind would then receive the parent as its root. Attaching
    // is done by hand on the next lines instead.
    View root = inflater.inflate(R.layout.custom_drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view that is already inflated, such as one produced by inflate above. Each child is
   * found with ViewBindings.findChildViewById and assigned straight to a typed local. A view whose
   * id matches but whose class differs therefore fails with a ClassCastException at that
   * assignment, rather than with the missing-id error.
   */
  @NonNull
  public static CustomDrawerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block used as a forward jump. Every lookup writes its id into id before searching,
    // so at any break, id names exactly the view that was not found. Reaching the end without a
    // break means all 36 lookups succeeded, and the method returns from inside the block. Example:
    // if animCrown through clFileManager are found but clLanguage is not, id is R.id.clLanguage
    // when control jumps past the block, and the later lookups never run.
    missingId: {
      id = R.id.animCrown;
      LottieAnimationView animCrown = ViewBindings.findChildViewById(rootView, id);
      if (animCrown == null) {
        break missingId;
      }

      id = R.id.clAppTheme;
      ConstraintLayout clAppTheme = ViewBindings.findChildViewById(rootView, id);
      if (clAppTheme == null) {
        break missingId;
      }

      id = R.id.clFileManager;
      ConstraintLayout clFileManager = ViewBindings.findChildViewById(rootView, id);
      if (clFileManager == null) {
        break missingId;
      }

      id = R.id.clLanguage;
      ConstraintLayout clLanguage = ViewBindings.findChildViewById(rootView, id);
      if (clLanguage == null) {
        break missingId;
      }

      id = R.id.clPremiumView;
      ConstraintLayout clPremiumView = ViewBindings.findChildViewById(rootView, id);
      if (clPremiumView == null) {
        break missingId;
      }

      id = R.id.cvPremiumView;
      CardView cvPremiumView = ViewBindings.findChildViewById(rootView, id);
      if (cvPremiumView == null) {
        break missingId;
      }

      id = R.id.ivAppTheme;
      AppCompatImageView ivAppTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivAppTheme == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCrownLeft;
      AppCompatImageView ivCrownLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownLeft == null) {
        break missingId;
      }

      id = R.id.ivCrownRight;
      AppCompatImageView ivCrownRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownRight == null) {
        break missingId;
      }

      id = R.id.ivFileManager;
      AppCompatImageView ivFileManager = ViewBindings.findChildViewById(rootView, id);
      if (ivFileManager == null) {
        break missingId;
      }

      id = R.id.ivLanguage;
      AppCompatImageView ivLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.swNotification;
      SwitchCompat swNotification = ViewBindings.findChildViewById(rootView, id);
      if (swNotification == null) {
        break missingId;
      }

      id = R.id.swShowThumbnail;
      SwitchCompat swShowThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (swShowThumbnail == null) {
        break missingId;
      }

      id = R.id.tvAppTheme;
      AppCompatTextView tvAppTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTheme == null) {
        break missingId;
      }

      id = R.id.tvFeatureOne;
      AppCompatTextView tvFeatureOne = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureOne == null) {
        break missingId;
      }

      id = R.id.tvFeatureTwo;
      AppCompatTextView tvFeatureTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTwo == null) {
        break missingId;
      }

      id = R.id.tvFeedbackSuggestion;
      AppCompatTextView tvFeedbackSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSuggestion == null) {
        break missingId;
      }

      id = R.id.tvFileManager;
      AppCompatTextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = R.id.tvFileManagerDesc;
      AppCompatTextView tvFileManagerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManagerDesc == null) {
        break missingId;
      }

      id = R.id.tvGeneral;
      AppCompatTextView tvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = R.id.tvGoPro;
      AppCompatTextView tvGoPro = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPro == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      AppCompatTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvOpenSourceLicenses;
      AppCompatTextView tvOpenSourceLicenses = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSourceLicenses == null) {
        break missingId;
      }

      id = R.id.tvOthers;
      AppCompatTextView tvOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvOthers == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      AppCompatTextView tvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tvSelectedLanguage;
      AppCompatTextView tvSelectedLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedLanguage == null) {
        break missingId;
      }

      id = R.id.tvSelectedTheme;
      AppCompatTextView tvSelectedTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTheme == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShowThumbnail;
      AppCompatTextView tvShowThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (tvShowThumbnail == null) {
        break missingId;
      }

      id = R.id.tvTitlePdf;
      AppCompatTextView tvTitlePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePdf == null) {
        break missingId;
      }

      id = R.id.tvTitleReader;
      AppCompatTextView tvTitleReader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReader == null) {
        break missingId;
      }

      id = R.id.tvUnlockPremium;
      AppCompatTextView tvUnlockPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockPremium == null) {
        break missingId;
      }

      id = R.id.viewTopDrawer;
      View viewTopDrawer = ViewBindings.findChildViewById(rootView, id);
      if (viewTopDrawer == null) {
        break missingId;
      }

      // The only call to the constructor. The root cast happens here, after every child lookup, so
      // a root of the wrong class is reported as a ClassCastException only when no child was
      // missing.
      return new CustomDrawerLayoutBinding((ConstraintLayout) rootView, animCrown, clAppTheme,
          clFileManager, clLanguage, clPremiumView, cvPremiumView, ivAppTheme, ivBack, ivCrownLeft,
          ivCrownRight, ivFileManager, ivLanguage, swNotification, swShowThumbnail, tvAppTheme,
          tvFeatureOne, tvFeatureTwo, tvFeedbackSuggestion, tvFileManager, tvFileManagerDesc,
          tvGeneral, tvGoPro, tvLanguage, tvNotification, tvOpenSourceLicenses, tvOthers,
          tvPrivacyPolicy, tvRateUs, tvSelectedLanguage, tvSelectedTheme, tvShare, tvShowThumbnail,
          tvTitlePdf, tvTitleReader, tvUnlockPremium, viewTopDrawer);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // is readable; in the clLanguage example it ends in id/clLanguage. getResourceName throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind and on both inflate
    // overloads. The message names only the first missing view in lookup order, even if later ones
    // are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
