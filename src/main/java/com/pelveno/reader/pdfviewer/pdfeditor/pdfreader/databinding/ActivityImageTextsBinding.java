/*
 * Binds the activity_image_texts layout, whose ConstraintLayout root holds a MyViewPager with
 * previous and next arrows, a numbering area, a footer of LinearLayout actions and an included
 * toolbar. inflate produces the view tree and defers to bind, which resolves eleven required ids
 * in order. bind builds the instance only when all are present, and otherwise throws a
 * NullPointerException naming the first missing id. Unlike the single-image text layout, it
 * includes no progress layout, so this binding has no includedProgressLayout field.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.MyViewPager;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivityImageTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a ConstraintLayout in the layout; any other class under this id fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clViewPagerNumbering;

  @NonNull
  public final ConstraintLayout footer;

  /**
   * Held as a LayoutToolbarBinding, so toolbar children are reached through its fields rather than
   * by id.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final AppCompatImageView ivNext;

  /**
   * Filled from the id iv_premium, not an id spelled like the field.
   */
  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final AppCompatImageView ivPrevious;

  @NonNull
  public final LinearLayout tvAddDate;

  @NonNull
  public final LinearLayout tvAddText;

  @NonNull
  public final AppCompatTextView tvImages;

  @NonNull
  public final LinearLayout tvSignature;

  /**
   * Typed as MyViewPager, so the layout must declare that class, or a subclass, under viewPager.
   */
  @NonNull
  public final MyViewPager viewPager;

  /**
   * Reached only from bind once all eleven views are found, so each NonNull holds.
   */
  private ActivityImageTextsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clViewPagerNumbering, @NonNull ConstraintLayout footer,
      @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivPremium, @NonNull AppCompatImageView ivPrevious,
      @NonNull LinearLayout tvAddDate, @NonNull LinearLayout tvAddText,
      @NonNull AppCompatTextView tvImages, @NonNull LinearLayout tvSignature,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.clViewPagerNumbering = clViewPagerNumbering;
    this.footer = footer;
    this.includedToolbarLayout = includedToolbarLayout;
    this.ivNext = ivNext;
    this.ivPremium = ivPremium;
    this.ivPrevious = ivPrevious;
    this.tvAddDate = tvAddDate;
    this.tvAddText = tvAddText;
    this.tvImages = tvImages;
    this.tvSignature = tvSignature;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageTextsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a non-null parent contributes only layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.activity_image_texts, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageTextsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup breaks out with id still holding its value; lookups after it are
    // skipped. For example, if tvImages is absent, id is R.id.tvImages and tvSignature and
    // viewPager are not searched for.
    missingId: {
      id = R.id.clViewPagerNumbering;
      ConstraintLayout clViewPagerNumbering = ViewBindings.findChildViewById(rootView, id);
      if (clViewPagerNumbering == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      // An exception from the toolbar binding propagates directly and is not reported through the
      // missing-id message.
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // Uses the underscore id iv_premium, unlike the camel-case ids around it.
      id = R.id.iv_premium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.tvAddDate;
      LinearLayout tvAddDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDate == null) {
        break missingId;
      }

      id = R.id.tvAddText;
      LinearLayout tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      id = R.id.tvImages;
      AppCompatTextView tvImages = ViewBindings.findChildViewById(rootView, id);
      if (tvImages == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      LinearLayout tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // every child has been found.
      return new ActivityImageTextsBinding((ConstraintLayout) rootView, clViewPagerNumbering,
          footer, binding_includedToolbarLayout, ivNext, ivPremium, ivPrevious, tvAddDate,
          tvAddText, tvImages, tvSignature, viewPager);
    }
    // Builds the message from the failing id's full resource name; if the id has no name,
    // Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
