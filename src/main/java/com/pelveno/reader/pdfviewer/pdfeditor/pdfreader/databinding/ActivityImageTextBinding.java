/*
 * Binds the activity_image_text layout: a ConstraintLayout root holding an image, a StickerView,
 * three LinearLayout actions and two included layouts. inflate builds the layout and delegates to
 * bind. bind searches for nine required ids in declaration order and passes them to the private
 * constructor, or throws a NullPointerException naming the first id that is absent.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.custom_views.stickerview.StickerView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivityImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a ConstraintLayout, so constraint-specific calls need no cast.
   */
  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final LayoutFragmentListProgressBinding includedProgressLayout;

  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * The field is named ivPremium, but bind finds it under the id iv_premium, so renaming the
   * layout id means changing that lookup, not this field.
   */
  @NonNull
  public final AppCompatImageView ivPremium;

  /**
   * Typed as the project's StickerView, so the layout's view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final StickerView stickerView;

  /**
   * Declared as a LinearLayout, so text methods are not available on it; the layout's view under
   * tvAddDate must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout tvAddDate;

  @NonNull
  public final LinearLayout tvAddText;

  @NonNull
  public final LinearLayout tvSignature;

  /**
   * Only bind calls this constructor, and only after all nine lookups returned non-null.
   */
  private ActivityImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout footer,
      @NonNull LayoutFragmentListProgressBinding includedProgressLayout,
      @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivPremium, @NonNull StickerView stickerView,
      @NonNull LinearLayout tvAddDate, @NonNull LinearLayout tvAddText,
      @NonNull LinearLayout tvSignature) {
    this.rootView = rootView;
    this.footer = footer;
    this.includedProgressLayout = includedProgressLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.ivImage = ivImage;
    this.ivPremium = ivPremium;
    this.stickerView = stickerView;
    this.tvAddDate = tvAddDate;
    this.tvAddText = tvAddText;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent, if given, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_image_text, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id at the missing view and skips all later
    // ones. For example, if stickerView is missing, id is R.id.stickerView and the three
    // LinearLayouts are never searched for.
    missingId: {
      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      // Exceptions from binding the included progress layout pass through unchanged, ahead of the
      // toolbar lookup.
      LayoutFragmentListProgressBinding binding_includedProgressLayout = LayoutFragmentListProgressBinding.bind(includedProgressLayout);

      id = R.id.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The only id here in underscore form; the lookup must use R.id.iv_premium even though the
      // field is ivPremium.
      id = R.id.iv_premium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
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

      id = R.id.tvSignature;
      LinearLayout tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new ActivityImageTextBinding((ConstraintLayout) rootView, footer,
          binding_includedProgressLayout, binding_includedToolbarLayout, ivImage, ivPremium,
          stickerView, tvAddDate, tvAddText, tvSignature);
    }
    // Looks up the readable name of the failing id for the exception message; the lookup itself
    // throws Resources.NotFoundException for an unnamed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
