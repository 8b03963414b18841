/*
 * Binds the share-with layout's six named child views to typed final fields: four
 * LinearLayoutCompat containers, one text view and one plain View. Either inflate overload loads
 * R.layout.layout_share_with and passes its root to bind, and bind can also be called on an
 * existing root. bind resolves each id in turn and builds the instance only when all six exist.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutShareWithBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns the ConstraintLayout given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat tvGmail;

  @NonNull
  public final LinearLayoutCompat tvMessenger;

  @NonNull
  public final AppCompatTextView tvShareWith;

  @NonNull
  public final LinearLayoutCompat tvSkype;

  @NonNull
  public final LinearLayoutCompat tvWhatsapp;

  @NonNull
  public final View viewShareStart;

  private LayoutShareWithBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat tvGmail, @NonNull LinearLayoutCompat tvMessenger,
      @NonNull AppCompatTextView tvShareWith, @NonNull LinearLayoutCompat tvSkype,
      @NonNull LinearLayoutCompat tvWhatsapp, @NonNull View viewShareStart) {
    this.rootView = rootView;
    this.tvGmail = tvGmail;
    this.tvMessenger = tvMessenger;
    this.tvShareWith = tvShareWith;
    this.tvSkype = tvSkype;
    this.tvWhatsapp = tvWhatsapp;
    this.viewShareStart = viewShareStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareWithBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root element's layout_ attributes produce no LayoutParams
    // until a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for LayoutParams, with attach set to false, makes the inflater return the
    // root itself instead of parent, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_share_with, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareWithBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The check order decides which id is reported: if tvSkype and viewShareStart are both
      // missing, the message names tvSkype.
      id = R.id.tvGmail;
      LinearLayoutCompat tvGmail = ViewBindings.findChildViewById(rootView, id);
      if (tvGmail == null) {
        break missingId;
      }

      id = R.id.tvMessenger;
      LinearLayoutCompat tvMessenger = ViewBindings.findChildViewById(rootView, id);
      if (tvMessenger == null) {
        break missingId;
      }

      id = R.id.tvShareWith;
      AppCompatTextView tvShareWith = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWith == null) {
        break missingId;
      }

      id = R.id.tvSkype;
      LinearLayoutCompat tvSkype = ViewBindings.findChildViewById(rootView, id);
      if (tvSkype == null) {
        break missingId;
      }

      id = R.id.tvWhatsapp;
      LinearLayoutCompat tvWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      id = R.id.viewShareStart;
      View viewShareStart = ViewBindings.findChildViewById(rootView, id);
      if (viewShareStart == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutShareWithBinding((ConstraintLayout) rootView, tvGmail, tvMessenger,
          tvShareWith, tvSkype, tvWhatsapp, viewShareStart);
    }
    // Only reached through a break, so id is the constant that failed; getResourceName turns it
    // into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
