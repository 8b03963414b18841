/*
 * Binds the add-text dialog layout. Its ConstraintLayout root holds a text field, a signature pad,
 * a horizontal strip of ten colour check boxes, a nested header, a guideline, a constraint group
 * and five text views. inflate creates the tree and hands it to bind. bind looks up each view by
 * id in a fixed order, stops at the first one absent and throws naming it; otherwise it passes all
 * twenty-two references plus the root to the private constructor. The root appears twice in the
 * result: as rootView, returned by getRoot, and as the public clMain field.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogAddTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView clChooseColor;

  /**
   * Refers to the very same object as rootView, not to a nested layout. bind assigns it from the
   * root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText etText;

  /**
   * Guideline and Group are ConstraintLayout helpers. The first positions constrained views; the
   * second changes the visibility of the views it references together.
   */
  @NonNull
  public final Guideline glButtonDivider;

  @NonNull
  public final Group groupSignatureText;

  @NonNull
  public final ConstraintLayout header;

  /**
   * Each colour is an independent check box. This class sets no relation among their checked
   * states.
   */
  @NonNull
  public final AppCompatCheckBox ivBlackColor;

  @NonNull
  public final AppCompatCheckBox ivBlueColor;

  @NonNull
  public final AppCompatCheckBox ivGreenColor;

  @NonNull
  public final AppCompatCheckBox ivOrangeColor;

  @NonNull
  public final AppCompatCheckBox ivPurpleColor;

  @NonNull
  public final AppCompatCheckBox ivRedColor;

  @NonNull
  public final AppCompatCheckBox ivSeaGreenColor;

  @NonNull
  public final AppCompatCheckBox ivSkyColor;

  @NonNull
  public final AppCompatCheckBox ivWhiteColor;

  @NonNull
  public final AppCompatCheckBox ivYellowColor;

  /**
   * Comes from the gcacace signature-pad library. bind requires it in the layout just like the
   * platform views.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvSignatureSubtitle;

  @NonNull
  public final AppCompatTextView tvSignatureTitle;

  private LayoutDialogAddTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView clChooseColor, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatEditText etText, @NonNull Guideline glButtonDivider,
      @NonNull Group groupSignatureText, @NonNull ConstraintLayout header,
      @NonNull AppCompatCheckBox ivBlackColor, @NonNull AppCompatCheckBox ivBlueColor,
      @NonNull AppCompatCheckBox ivGreenColor, @NonNull AppCompatCheckBox ivOrangeColor,
      @NonNull AppCompatCheckBox ivPurpleColor, @NonNull AppCompatCheckBox ivRedColor,
      @NonNull AppCompatCheckBox ivSeaGreenColor, @NonNull AppCompatCheckBox ivSkyColor,
      @NonNull AppCompatCheckBox ivWhiteColor, @NonNull AppCompatCheckBox ivYellowColor,
      @NonNull SignaturePad signaturePad, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvClear, @NonNull AppCompatTextView tvDone,
      @NonNull AppCompatTextView tvSignatureSubtitle, @NonNull AppCompatTextView tvSignatureTitle) {
    this.rootView = rootView;
    this.clChooseColor = clChooseColor;
    this.clMain = clMain;
    this.etText = etText;
    this.glButtonDivider = glButtonDivider;
    this.groupSignatureText = groupSignatureText;
    this.header = header;
    this.ivBlackColor = ivBlackColor;
    this.ivBlueColor = ivBlueColor;
    this.ivGreenColor = ivGreenColor;
    this.ivOrangeColor = ivOrangeColor;
    this.ivPurpleColor = ivPurpleColor;
    this.ivRedColor = ivRedColor;
    this.ivSeaGreenColor = ivSeaGreenColor;
    this.ivSkyColor = ivSkyColor;
    this.ivWhiteColor = ivWhiteColor;
    this.ivYellowColor = ivYellowColor;
    this.signaturePad = signaturePad;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvDone = tvDone;
    this.tvSignatureSubtitle = tvSignatureSubtitle;
    this.tvSignatureTitle = tvSignatureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view manually when asked, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_add_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAddTextBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.clChooseColor;
      HorizontalScrollView clChooseColor = ViewBindings.findChildViewById(rootView, id);
      if (clChooseColor == null) {
        break missingId;
      }

      // The root itself is used here because findChildViewById searches only beneath the root and
      // would not match the root's own id. The cast also means a root that is not a
      // ConstraintLayout throws ClassCastException at this point, before the remaining lookups
      // run.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.etText;
      AppCompatEditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.glButtonDivider;
      Guideline glButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (glButtonDivider == null) {
        break missingId;
      }

      id = R.id.groupSignatureText;
      Group groupSignatureText = ViewBindings.findChildViewById(rootView, id);
      if (groupSignatureText == null) {
        break missingId;
      }

      id = R.id.header;
      // header is a nested ConstraintLayout found by id, separate from clMain and the root.
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The ten colour lookups run in alphabetical order, and the first missing one is reported.
      // If ivOrangeColor and ivRedColor are both absent, the message names ivOrangeColor.
      id = R.id.ivBlackColor;
      AppCompatCheckBox ivBlackColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBlackColor == null) {
        break missingId;
      }

      id = R.id.ivBlueColor;
      AppCompatCheckBox ivBlueColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueColor == null) {
        break missingId;
      }

      id = R.id.ivGreenColor;
      AppCompatCheckBox ivGreenColor = ViewBindings.findChildViewById(rootView, id);
      if (ivGreenColor == null) {
        break missingId;
      }

      id = R.id.ivOrangeColor;
      AppCompatCheckBox ivOrangeColor = ViewBindings.findChildViewById(rootView, id);
      if (ivOrangeColor == null) {
        break missingId;
      }

      id = R.id.ivPurpleColor;
      AppCompatCheckBox ivPurpleColor = ViewBindings.findChildViewById(rootView, id);
      if (ivPurpleColor == null) {
        break missingId;
      }

      id = R.id.ivRedColor;
      AppCompatCheckBox ivRedColor = ViewBindings.findChildViewById(rootView, id);
      if (ivRedColor == null) {
        break missingId;
      }

      id = R.id.ivSeaGreenColor;
      AppCompatCheckBox ivSeaGreenColor = ViewBindings.findChildViewById(rootView, id);
      if (ivSeaGreenColor == null) {
        break missingId;
      }

      id = R.id.ivSkyColor;
      AppCompatCheckBox ivSkyColor = ViewBindings.findChildViewById(rootView, id);
      if (ivSkyColor == null) {
        break missingId;
      }

      id = R.id.ivWhiteColor;
      AppCompatCheckBox ivWhiteColor = ViewBindings.findChildViewById(rootView, id);
      if (ivWhiteColor == null) {
        break missingId;
      }

      id = R.id.ivYellowColor;
      AppCompatCheckBox ivYellowColor = ViewBindings.findChildViewById(rootView, id);
      if (ivYellowColor == null) {
        break missingId;
      }

      id = R.id.signaturePad;
      // findChildViewById returns whatever type the assignment asks for. A view with this id but
      // of another class therefore throws ClassCastException here, not the missing-view
      // NullPointerException.
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvDone;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvSignatureSubtitle;
      AppCompatTextView tvSignatureSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSignatureTitle;
      AppCompatTextView tvSignatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The ten AppCompatCheckBox
      // parameters and five AppCompatTextView parameters share types, so swapping two would still
      // compile but would bind the wrong views.
      return new LayoutDialogAddTextBinding((ConstraintLayout) rootView, clChooseColor, clMain,
          etText, glButtonDivider, groupSignatureText, header, ivBlackColor, ivBlueColor,
          ivGreenColor, ivOrangeColor, ivPurpleColor, ivRedColor, ivSeaGreenColor, ivSkyColor,
          ivWhiteColor, ivYellowColor, signaturePad, tvCancel, tvClear, tvDone, tvSignatureSubtitle,
          tvSignatureTitle);
    }
    // Example: if ivSkyColor is absent, id still holds R.id.ivSkyColor, and the message ends with
    // its resource name, package:id/ivSkyColor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
