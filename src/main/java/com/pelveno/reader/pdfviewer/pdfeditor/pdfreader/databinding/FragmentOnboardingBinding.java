/*
 * Wraps the fragment_onboarding layout in a holder: a ConstraintLayout root with six required
 * children, namely a background view, a button, a LinearLayout, a media PlayerView and two text
 * views. inflate creates the tree from the resource, attaches it only on request, and calls bind.
 * bind finds the children by id in order and throws at the first missing one, so a returned holder
 * always has every field set. getRoot returns the root for the fragment to display.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundPlaceholder;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final LinearLayout overlayContent;

  /**
   * The binding only exposes this view; setting a player on it is up to the caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  /**
   * The constructor is private, so holders come only from bind once all six lookups have passed.
   */
  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundPlaceholder, @NonNull Button buttonContinue,
      @NonNull LinearLayout overlayContent, @NonNull PlayerView playerView,
      @NonNull TextView textDescription, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.backgroundPlaceholder = backgroundPlaceholder;
    this.buttonContinue = buttonContinue;
    this.overlayContent = overlayContent;
    this.playerView = playerView;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form passes no parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the onboarding root itself. Attaching is
    // done by hand below, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first absent view. For
    // example, it is R.id.overlayContent when the background and button were found but the overlay
    // was not.
    missingId: {
      id = R.id.backgroundPlaceholder;
      View backgroundPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPlaceholder == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.overlayContent;
      LinearLayout overlayContent = ViewBindings.findChildViewById(rootView, id);
      if (overlayContent == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, backgroundPlaceholder,
          buttonContinue, overlayContent, playerView, textDescription, textTitle);
    }
    // Reached only by break; the message uses the view's resource name instead of its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
