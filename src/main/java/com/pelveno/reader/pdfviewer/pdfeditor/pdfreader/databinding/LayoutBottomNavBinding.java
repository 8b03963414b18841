/*
 * Binds the layout_bottom_nav layout to typed fields covering a count text view, a Flow helper,
 * four checkable labels, two tag images and the root container. inflate produces and optionally
 * attaches the view tree. bind then looks up the eight children by id in a fixed order and builds
 * the holder only when all are found, otherwise throwing with the first missing id. The root is
 * exposed twice, through getRoot() and through mainContainer.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutBottomNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookmarkValue;

  @NonNull
  public final Flow bottomFlow;

  @NonNull
  public final AppCompatCheckedTextView labelAudio;

  @NonNull
  public final AppCompatCheckedTextView labelBookmark;

  @NonNull
  public final AppCompatCheckedTextView labelEyeContact;

  @NonNull
  public final AppCompatCheckedTextView labelHorizontal;

  /**
   * Not looked up: bind assigns the root view, so this is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageFilterView newTagBookMark;

  @NonNull
  public final ImageFilterView newTagListen;

  private LayoutBottomNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookmarkValue, @NonNull Flow bottomFlow,
      @NonNull AppCompatCheckedTextView labelAudio, @NonNull AppCompatCheckedTextView labelBookmark,
      @NonNull AppCompatCheckedTextView labelEyeContact,
      @NonNull AppCompatCheckedTextView labelHorizontal,
      @NonNull ConstraintLayout mainContainer, @NonNull ImageFilterView newTagBookMark,
      @NonNull ImageFilterView newTagListen) {
    this.rootView = rootView;
    this.bookmarkValue = bookmarkValue;
    this.bottomFlow = bottomFlow;
    this.labelAudio = labelAudio;
    this.labelBookmark = labelBookmark;
    this.labelEyeContact = labelEyeContact;
    this.labelHorizontal = labelHorizontal;
    this.mainContainer = mainContainer;
    this.newTagBookMark = newTagBookMark;
    this.newTagListen = newTagListen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below does it when attachToParent is true,
    // which then needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // The order of checks decides the error: with label_audio and newTagListen both missing, the
    // break happens at label_audio and only it is named.
    missingId: {
      id = R.id.bookmark_value;
      TextView bookmarkValue = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkValue == null) {
        break missingId;
      }

      id = R.id.bottom_flow;
      Flow bottomFlow = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlow == null) {
        break missingId;
      }

      id = R.id.label_audio;
      AppCompatCheckedTextView labelAudio = ViewBindings.findChildViewById(rootView, id);
      if (labelAudio == null) {
        break missingId;
      }

      id = R.id.label_bookmark;
      AppCompatCheckedTextView labelBookmark = ViewBindings.findChildViewById(rootView, id);
      if (labelBookmark == null) {
        break missingId;
      }

      id = R.id.label_eye_contact;
      AppCompatCheckedTextView labelEyeContact = ViewBindings.findChildViewById(rootView, id);
      if (labelEyeContact == null) {
        break missingId;
      }

      id = R.id.label_horizontal;
      AppCompatCheckedTextView labelHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (labelHorizontal == null) {
        break missingId;
      }

      // Placed among the lookups but sets no id, so a later failure still reports the id of the
      // view that was missing, not the root.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.newTagBookMark;
      ImageFilterView newTagBookMark = ViewBindings.findChildViewById(rootView, id);
      if (newTagBookMark == null) {
        break missingId;
      }

      id = R.id.newTagListen;
      ImageFilterView newTagListen = ViewBindings.findChildViewById(rootView, id);
      if (newTagListen == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout would already have failed the cast to mainContainer,
      // after the first six lookups succeeded, so this cast cannot be the first to throw.
      return new LayoutBottomNavBinding((ConstraintLayout) rootView, bookmarkValue, bottomFlow,
          labelAudio, labelBookmark, labelEyeContact, labelHorizontal, mainContainer,
          newTagBookMark, newTagListen);
    }
    // Reached only by a break; getResourceName turns the saved int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
