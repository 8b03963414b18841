/*
 * Binds the text-to-speech player layout. inflate builds the tree from
 * R.layout.layout_text_to_speech_player, bind resolves each child by id in field order and stops
 * at the first absent one, and the private constructor stores the results in final fields. The
 * root ConstraintLayout appears twice: as rootView behind getRoot and as the public
 * playerParentLayout. Both refer to the same object, so changes made through either one affect the
 * same view.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.slider.Slider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutTextToSpeechPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, whose visibility applies to the views it references rather than to
   * children of its own.
   */
  @NonNull
  public final Group groupProgress;

  @NonNull
  public final AppCompatImageView ivReplay;

  @NonNull
  public final ImageView languageAccent;

  /**
   * Typed as a MaterialCheckBox, so the control carries a checked state that callers can read or
   * set.
   */
  @NonNull
  public final MaterialCheckBox playButton;

  @NonNull
  public final AppCompatImageView playNext;

  @NonNull
  public final AppCompatImageView playPrevious;

  @NonNull
  public final AppCompatImageView playerCancel;

  /**
   * The same object as rootView; bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout playerParentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Slider sliderIndicator;

  @NonNull
  public final TextView tvLanguageCode;

  @NonNull
  public final AppCompatTextView tvSetSpeed;

  @NonNull
  public final View viewSpeakProgress;

  /**
   * Private, so instances come only from bind after every lookup has passed its null check.
   */
  private LayoutTextToSpeechPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupProgress, @NonNull AppCompatImageView ivReplay,
      @NonNull ImageView languageAccent, @NonNull MaterialCheckBox playButton,
      @NonNull AppCompatImageView playNext, @NonNull AppCompatImageView playPrevious,
      @NonNull AppCompatImageView playerCancel, @NonNull ConstraintLayout playerParentLayout,
      @NonNull ProgressBar progressBar, @NonNull Slider sliderIndicator,
      @NonNull TextView tvLanguageCode, @NonNull AppCompatTextView tvSetSpeed,
      @NonNull View viewSpeakProgress) {
    this.rootView = rootView;
    this.groupProgress = groupProgress;
    this.ivReplay = ivReplay;
    this.languageAccent = languageAccent;
    this.playButton = playButton;
    this.playNext = playNext;
    this.playPrevious = playPrevious;
    this.playerCancel = playerCancel;
    this.playerParentLayout = playerParentLayout;
    this.progressBar = progressBar;
    this.sliderIndicator = sliderIndicator;
    this.tvLanguageCode = tvLanguageCode;
    this.tvSetSpeed = tvSetSpeed;
    this.viewSpeakProgress = viewSpeakProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextToSpeechPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextToSpeechPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot stays false so that inflate returns the
    // new root, not the parent, which bind requires.
    View root = inflater.inflate(R.layout.layout_text_to_speech_player, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextToSpeechPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block to the throw, with id naming the view that was
    // missing.
    missingId: {
      id = R.id.groupProgress;
      Group groupProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupProgress == null) {
        break missingId;
      }

      id = R.id.ivReplay;
      AppCompatImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.languageAccent;
      ImageView languageAccent = ViewBindings.findChildViewById(rootView, id);
      if (languageAccent == null) {
        break missingId;
      }

      id = R.id.playButton;
      MaterialCheckBox playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playNext;
      AppCompatImageView playNext = ViewBindings.findChildViewById(rootView, id);
      if (playNext == null) {
        break missingId;
      }

      id = R.id.playPrevious;
      AppCompatImageView playPrevious = ViewBindings.findChildViewById(rootView, id);
      if (playPrevious == null) {
        break missingId;
      }

      id = R.id.playerCancel;
      AppCompatImageView playerCancel = ViewBindings.findChildViewById(rootView, id);
      if (playerCancel == null) {
        break missingId;
      }

      // Taken from the root directly because findChildViewById only searches below the root and
      // would not find it, so no null check is needed here. The cast fails with ClassCastException
      // for a root of another type.
      ConstraintLayout playerParentLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sliderIndicator;
      Slider sliderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sliderIndicator == null) {
        break missingId;
      }

      id = R.id.tvLanguageCode;
      TextView tvLanguageCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageCode == null) {
        break missingId;
      }

      id = R.id.tvSetSpeed;
      AppCompatTextView tvSetSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSetSpeed == null) {
        break missingId;
      }

      id = R.id.viewSpeakProgress;
      // Typed as plain View, so a view of any class with this id satisfies the lookup.
      View viewSpeakProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeakProgress == null) {
        break missingId;
      }

      // Runs only after all twelve child lookups succeed; the root is passed for both rootView and
      // playerParentLayout.
      return new LayoutTextToSpeechPlayerBinding((ConstraintLayout) rootView, groupProgress,
          ivReplay, languageAccent, playButton, playNext, playPrevious, playerCancel,
          playerParentLayout, progressBar, sliderIndicator, tvLanguageCode, tvSetSpeed,
          viewSpeakProgress);
    }
    // The saved id becomes a full resource name. For example, if both progressBar and tvSetSpeed
    // are absent, the message names progressBar, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
