/*
 * Binds the views of the activity_feedback layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up every required id under that root and throws if any is absent, then hands the
 * found views to the private constructor. Because instances are only created through bind, every
 * public field of a returned binding is non-null, and getRoot returns the same root that was
 * bound.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps referring to the
 * views of the tree it was created from.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ConstraintLayout because bind casts
   * the root view to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below matches one id checked in bind, in the same order as the
   * constructor parameters.
   */
  @NonNull
  public final ChipGroup cgFeedback;

  @NonNull
  public final Chip chipAddFeatures;

  @NonNull
  public final Chip chipBugsCrashes;

  @NonNull
  public final Chip chipFileCantOpened;

  @NonNull
  public final Chip chipImproveUi;

  @NonNull
  public final Chip chipLargeFileSize;

  @NonNull
  public final Chip chipOtherSuggestions;

  @NonNull
  public final Chip chipSlowAppResponse;

  @NonNull
  public final Chip chipTipsTutorials;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LottieAnimationView ivFeedback;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final Toolbar toolbarFeedback;

  @NonNull
  public final AppCompatTextView tvDescriptionTitle;

  @NonNull
  public final AppCompatTextView tvFeedbackDescription;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance can only be obtained through bind, either directly or via inflate. It
   * does no null checks of its own and relies on bind having verified every argument.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup cgFeedback,
      @NonNull Chip chipAddFeatures, @NonNull Chip chipBugsCrashes,
      @NonNull Chip chipFileCantOpened, @NonNull Chip chipImproveUi,
      @NonNull Chip chipLargeFileSize, @NonNull Chip chipOtherSuggestions,
      @NonNull Chip chipSlowAppResponse, @NonNull Chip chipTipsTutorials,
      @NonNull MaterialDivider divider, @NonNull AppCompatEditText etDescription,
      @NonNull AppCompatImageView ivBack, @NonNull LottieAnimationView ivFeedback,
      @NonNull ProgressBar progressCircular, @NonNull Toolbar toolbarFeedback,
      @NonNull AppCompatTextView tvDescriptionTitle,
      @NonNull AppCompatTextView tvFeedbackDescription, @NonNull AppCompatTextView tvSend,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cgFeedback = cgFeedback;
    this.chipAddFeatures = chipAddFeatures;
    this.chipBugsCrashes = chipBugsCrashes;
    this.chipFileCantOpened = chipFileCantOpened;
    this.chipImproveUi = chipImproveUi;
    this.chipLargeFileSize = chipLargeFileSize;
    this.chipOtherSuggestions = chipOtherSuggestions;
    this.chipSlowAppResponse = chipSlowAppResponse;
    this.chipTipsTutorials = chipTipsTutorials;
    this.divider = divider;
    this.etDescription = etDescription;
    this.ivBack = ivBack;
    this.ivFeedback = ivFeedback;
    this.progressCircular = progressCircular;
    this.toolbarFeedback = toolbarFeedback;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvFeedbackDescription = tvFeedbackDescription;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and attachToParent false, so
   * the returned root is not added to any view group.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater never attaches the view itself; attaching happens
    // below only when requested. A non-null parent is still used by the inflater to generate
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // fails with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order inside the labeled block. The first view not
   * found breaks out of the block, which skips the return, so control reaches the throw with id
   * still holding that view's id. For example, if both chip_add_features and divider are absent,
   * only chip_add_features is reported, because the lookups stop there.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cg_feedback;
      ChipGroup cgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cgFeedback == null) {
        break missingId;
      }

      id = R.id.chip_add_features;
      Chip chipAddFeatures = ViewBindings.findChildViewById(rootView, id);
      if (chipAddFeatures == null) {
        break missingId;
      }

      id = R.id.chip_bugs_crashes;
      Chip chipBugsCrashes = ViewBindings.findChildViewById(rootView, id);
      if (chipBugsCrashes == null) {
        break missingId;
      }

      id = R.id.chip_file_cant_opened;
      Chip chipFileCantOpened = ViewBindings.findChildViewById(rootView, id);
      if (chipFileCantOpened == null) {
        break missingId;
      }

      id = R.id.chip_improve_ui;
      Chip chipImproveUi = ViewBindings.findChildViewById(rootView, id);
      if (chipImproveUi == null) {
        break missingId;
      }

      id = R.id.chip_large_file_size;
      Chip chipLargeFileSize = ViewBindings.findChildViewById(rootView, id);
      if (chipLargeFileSize == null) {
        break missingId;
      }

      id = R.id.chip_other_suggestions;
      Chip chipOtherSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (chipOtherSuggestions == null) {
        break missingId;
      }

      id = R.id.chip_slow_app_response;
      Chip chipSlowAppResponse = ViewBindings.findChildViewById(rootView, id);
      if (chipSlowAppResponse == null) {
        break missingId;
      }

      id = R.id.chip_tips_tutorials;
      Chip chipTipsTutorials = ViewBindings.findChildViewById(rootView, id);
      if (chipTipsTutorials == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_description;
      AppCompatEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      LottieAnimationView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.toolbarFeedback;
      Toolbar toolbarFeedback = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFeedback == null) {
        break missingId;
      }

      id = R.id.tv_description_title;
      AppCompatTextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_feedback_description;
      AppCompatTextView tvFeedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDescription == null) {
        break missingId;
      }

      id = R.id.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast assumes the root passed in is a
      // ConstraintLayout; any other root type ends in a ClassCastException instead of the
      // missing-view error.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, cgFeedback, chipAddFeatures,
          chipBugsCrashes, chipFileCantOpened, chipImproveUi, chipLargeFileSize,
          chipOtherSuggestions, chipSlowAppResponse, chipTipsTutorials, divider, etDescription,
          ivBack, ivFeedback, progressCircular, toolbarFeedback, tvDescriptionTitle,
          tvFeedbackDescription, tvSend, tvTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry.
    // For a missing chip group, the name ends in id/cg_feedback.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind or inflate
    // never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
