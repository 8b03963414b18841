/*
 * Binds the in_app_update_bottom_sheet resource to typed fields for its images, text views, a
 * nested ConstraintLayout, a Guideline and a LottieAnimationView. The inflate overloads inflate
 * the layout and pass the root to bind. bind runs nineteen lookups in a fixed order. It builds the
 * binding only if every one succeeds, and otherwise throws NullPointerException naming the first
 * missing ID. The root itself must be a ConstraintLayout and is kept apart from the looked-up
 * views.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class InAppUpdateBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All nineteen public fields are final and set once by the constructor, so a binding never
   * points at a different view after bind returns.
   */
  @NonNull
  public final AppCompatImageView backgroundCurveImg;

  @NonNull
  public final AppCompatImageView backgroundImg;

  @NonNull
  public final AppCompatImageView crossImg;

  @NonNull
  public final AppCompatTextView feature1;

  @NonNull
  public final AppCompatTextView feature2;

  @NonNull
  public final AppCompatTextView feature3;

  @NonNull
  public final AppCompatTextView feature4;

  /**
   * This is a child found by ID, not the root, even though both are ConstraintLayouts. Views
   * nested inside it are still found, because lookups search at any depth below the root.
   */
  @NonNull
  public final ConstraintLayout featureBlock;

  /**
   * A Guideline is a View, so it is looked up and checked for null like the other entries.
   */
  @NonNull
  public final Guideline guideline1;

  /**
   * The animation view gets no special treatment here; bind only checks that it exists.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final AppCompatTextView okTxt;

  @NonNull
  public final AppCompatImageView tick1;

  @NonNull
  public final AppCompatImageView tick2;

  @NonNull
  public final AppCompatImageView tick3;

  @NonNull
  public final AppCompatImageView tick4;

  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final AppCompatTextView tvNewUpdate;

  @NonNull
  public final AppCompatTextView versionText;

  /**
   * Arguments arrive in the same order as the lookups in bind. Swapping two parameters of the same
   * type, such as tick1 and tick2, would still compile but would bind the wrong views.
   */
  private InAppUpdateBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundCurveImg, @NonNull AppCompatImageView backgroundImg,
      @NonNull AppCompatImageView crossImg, @NonNull AppCompatTextView feature1,
      @NonNull AppCompatTextView feature2, @NonNull AppCompatTextView feature3,
      @NonNull AppCompatTextView feature4, @NonNull ConstraintLayout featureBlock,
      @NonNull Guideline guideline1, @NonNull LottieAnimationView lottie,
      @NonNull AppCompatTextView okTxt, @NonNull AppCompatImageView tick1,
      @NonNull AppCompatImageView tick2, @NonNull AppCompatImageView tick3,
      @NonNull AppCompatImageView tick4, @NonNull AppCompatTextView title1,
      @NonNull AppCompatTextView title2, @NonNull AppCompatTextView tvNewUpdate,
      @NonNull AppCompatTextView versionText) {
    this.rootView = rootView;
    this.backgroundCurveImg = backgroundCurveImg;
    this.backgroundImg = backgroundImg;
    this.crossImg = crossImg;
    this.feature1 = feature1;
    this.feature2 = feature2;
    this.feature3 = feature3;
    this.feature4 = feature4;
    this.featureBlock = featureBlock;
    this.guideline1 = guideline1;
    this.lottie = lottie;
    this.okTxt = okTxt;
    this.tick1 = tick1;
    this.tick2 = tick2;
    this.tick3 = tick3;
    this.tick4 = tick4;
    this.title1 = title1;
    this.title2 = title2;
    this.tvNewUpdate = tvNewUpdate;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppUpdateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the root has no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppUpdateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually means the same path serves
    // both cases. attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.in_app_update_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppUpdateBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the nineteen checks sets id and breaks on a null result, so the exception reports
    // only the first absent view in this order. For example, if crossImg and lottie are both
    // missing, only crossImg is named.
    missingId: {
      AppCompatImageView backgroundCurveImg = ViewBindings.findChildViewById(rootView, R.id.backgroundCurveImg);
      if (backgroundCurveImg == null) {
        id = R.id.backgroundCurveImg;
        break missingId;
      }

      AppCompatImageView backgroundImg = ViewBindings.findChildViewById(rootView, R.id.backgroundImg);
      if (backgroundImg == null) {
        id = R.id.backgroundImg;
        break missingId;
      }

      AppCompatImageView crossImg = ViewBindings.findChildViewById(rootView, R.id.crossImg);
      if (crossImg == null) {
        id = R.id.crossImg;
        break missingId;
      }

      AppCompatTextView feature1 = ViewBindings.findChildViewById(rootView, R.id.feature1);
      if (feature1 == null) {
        id = R.id.feature1;
        break missingId;
      }

      AppCompatTextView feature2 = ViewBindings.findChildViewById(rootView, R.id.feature2);
      if (feature2 == null) {
        id = R.id.feature2;
        break missingId;
      }

      AppCompatTextView feature3 = ViewBindings.findChildViewById(rootView, R.id.feature3);
      if (feature3 == null) {
        id = R.id.feature3;
        break missingId;
      }

      AppCompatTextView feature4 = ViewBindings.findChildViewById(rootView, R.id.feature4);
      if (feature4 == null) {
        id = R.id.feature4;
        break missingId;
      }

      ConstraintLayout featureBlock = ViewBindings.findChildViewById(rootView, R.id.featureBlock);
      if (featureBlock == null) {
        id = R.id.featureBlock;
        break missingId;
      }

      Guideline guideline1 = ViewBindings.findChildViewById(rootView, R.id.guideline1);
      if (guideline1 == null) {
        id = R.id.guideline1;
        break missingId;
      }

      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, R.id.lottie);
      if (lottie == null) {
        id = R.id.lottie;
        break missingId;
      }

      // The resource ID is ok_txt, while the field is named okTxt. A rename in the layout must
      // change both the lookup and the id assignment below it.
      AppCompatTextView okTxt = ViewBindings.findChildViewById(rootView, R.id.ok_txt);
      if (okTxt == null) {
        id = R.id.ok_txt;
        break missingId;
      }

      AppCompatImageView tick1 = ViewBindings.findChildViewById(rootView, R.id.tick1);
      if (tick1 == null) {
        id = R.id.tick1;
        break missingId;
      }

      AppCompatImageView tick2 = ViewBindings.findChildViewById(rootView, R.id.tick2);
      if (tick2 == null) {
        id = R.id.tick2;
        break missingId;
      }

      AppCompatImageView tick3 = ViewBindings.findChildViewById(rootView, R.id.tick3);
      if (tick3 == null) {
        id = R.id.tick3;
        break missingId;
      }

      AppCompatImageView tick4 = ViewBindings.findChildViewById(rootView, R.id.tick4);
      if (tick4 == null) {
        id = R.id.tick4;
        break missingId;
      }

      AppCompatTextView title1 = ViewBindings.findChildViewById(rootView, R.id.title1);
      if (title1 == null) {
        id = R.id.title1;
        break missingId;
      }

      AppCompatTextView title2 = ViewBindings.findChildViewById(rootView, R.id.title2);
      if (title2 == null) {
        id = R.id.title2;
        break missingId;
      }

      AppCompatTextView tvNewUpdate = ViewBindings.findChildViewById(rootView, R.id.tvNewUpdate);
      if (tvNewUpdate == null) {
        id = R.id.tvNewUpdate;
        break missingId;
      }

      // This is the last check; passing it means every lookup returned a view, so all constructor
      // arguments are non-null.
      AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, R.id.versionText);
      if (versionText == null) {
        id = R.id.versionText;
        break missingId;
      }

      // Casting the root to ConstraintLayout is the only check on the root's type, and a different
      // root type throws ClassCastException here.
      return new InAppUpdateBottomSheetBinding((ConstraintLayout) rootView, backgroundCurveImg,
          backgroundImg, crossImg, feature1, feature2, feature3, feature4, featureBlock, guideline1,
          lottie, okTxt, tick1, tick2, tick3, tick4, title1, title2, tvNewUpdate, versionText);
    }
    // getResourceName gives the package:type/entry form, so a missing ok_txt is reported as
    // "<package>:id/ok_txt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
