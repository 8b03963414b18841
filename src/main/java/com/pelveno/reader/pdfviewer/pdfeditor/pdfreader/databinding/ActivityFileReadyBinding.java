/*
 * Binds the views of the activity_file_ready layout to typed fields, including one nested binding
 * for an included layout. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each required id under that root in a fixed order, converts the included layout's
 * view into its own binding object, and throws on the first id it cannot find. Instances come only
 * from bind through the private constructor, so every public field of a returned binding is
 * non-null, and getRoot returns the bound root.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * All fields are final and set once in the constructor; a binding never switches to views from
 * another tree.
 */
public final class ActivityFileReadyBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the root to ConstraintLayout before it is stored
   * here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardFileImage;

  @NonNull
  public final MaterialDivider divider;

  /**
   * A ConstraintLayout Group, a helper that controls the visibility of the views it references
   * rather than drawing content itself.
   */
  @NonNull
  public final Group groupArrows;

  /**
   * Unlike the other fields, this holds a binding object rather than a view. bind produces it by
   * passing the view found under includedShareLayout to LayoutShareWithBinding.bind.
   */
  @NonNull
  public final LayoutShareWithBinding includedShareLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEditName;

  @NonNull
  public final AppCompatImageView ivFileImage;

  @NonNull
  public final AppCompatImageView ivFileLocation;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPdf;

  @NonNull
  public final AppCompatImageView ivPrevious;

  /**
   * A ConstraintLayout found under the root and separate from rootView; getRoot never returns this
   * one.
   */
  @NonNull
  public final ConstraintLayout layoutDetails;

  @NonNull
  public final LinearLayoutCompat llNewConvert;

  @NonNull
  public final ProgressBar pbPdfLoading;

  @NonNull
  public final ShimmerFrameLayout shimmerOpenPdf;

  @NonNull
  public final Toolbar toolbarFileReady;

  @NonNull
  public final AppCompatTextView tvConvertSuccess;

  @NonNull
  public final AppCompatTextView tvFilePath;

  @NonNull
  public final AppCompatTextView tvFilename;

  @NonNull
  public final AppCompatTextView tvNewConvert;

  @NonNull
  public final AppCompatTextView tvOpenPdf;

  /**
   * Typed as LinearLayoutCompat despite its tv prefix, so TextView methods such as setText are not
   * available on it.
   */
  @NonNull
  public final LinearLayoutCompat tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSwipe;

  /**
   * Private, so bind is the only way to construct an instance. It performs no checks and stores
   * exactly what bind passes, including the already-built nested binding.
   */
  private ActivityFileReadyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardFileImage, @NonNull MaterialDivider divider,
      @NonNull Group groupArrows, @NonNull LayoutShareWithBinding includedShareLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivEditName,
      @NonNull AppCompatImageView ivFileImage, @NonNull AppCompatImageView ivFileLocation,
      @NonNull AppCompatImageView ivHome, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivPdf, @NonNull AppCompatImageView ivPrevious,
      @NonNull ConstraintLayout layoutDetails, @NonNull LinearLayoutCompat llNewConvert,
      @NonNull ProgressBar pbPdfLoading, @NonNull ShimmerFrameLayout shimmerOpenPdf,
      @NonNull Toolbar toolbarFileReady, @NonNull AppCompatTextView tvConvertSuccess,
      @NonNull AppCompatTextView tvFilePath, @NonNull AppCompatTextView tvFilename,
      @NonNull AppCompatTextView tvNewConvert, @NonNull AppCompatTextView tvOpenPdf,
      @NonNull LinearLayoutCompat tvShare, @NonNull TextView tvTitle, @NonNull View viewSwipe) {
    this.rootView = rootView;
    this.cardFileImage = cardFileImage;
    this.divider = divider;
    this.groupArrows = groupArrows;
    this.includedShareLayout = includedShareLayout;
    this.ivBack = ivBack;
    this.ivEditName = ivEditName;
    this.ivFileImage = ivFileImage;
    this.ivFileLocation = ivFileLocation;
    this.ivHome = ivHome;
    this.ivNext = ivNext;
    this.ivPdf = ivPdf;
    this.ivPrevious = ivPrevious;
    this.layoutDetails = layoutDetails;
    this.llNewConvert = llNewConvert;
    this.pbPdfLoading = pbPdfLoading;
    this.shimmerOpenPdf = shimmerOpenPdf;
    this.toolbarFileReady = toolbarFileReady;
    this.tvConvertSuccess = tvConvertSuccess;
    this.tvFilePath = tvFilePath;
    this.tvFilename = tvFilename;
    this.tvNewConvert = tvNewConvert;
    this.tvOpenPdf = tvOpenPdf;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.viewSwipe = viewSwipe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument overload with a null parent and attachToParent false; the
   * root stays detached.
   */
  @NonNull
  public static ActivityFileReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching is done only by the addView call below. A
    // non-null parent is still used to build the root's layout params during inflation.
    View root = inflater.inflate(R.layout.activity_file_ready, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true; otherwise this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup runs inside the labeled block and breaks out on the first null. That skips the
   * return and falls through to the throw, with id naming the view that was missing. Later ids are
   * never checked. For example, if cardFileImage and tvShare are both absent, the error names only
   * cardFileImage.
   */
  @NonNull
  public static ActivityFileReadyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cardFileImage;
      MaterialCardView cardFileImage = ViewBindings.findChildViewById(rootView, id);
      if (cardFileImage == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.groupArrows;
      Group groupArrows = ViewBindings.findChildViewById(rootView, id);
      if (groupArrows == null) {
        break missingId;
      }

      id = R.id.includedShareLayout;
      // Looked up as a plain View, because only its presence is checked here; the typed access
      // comes from the nested binding built next.
      View includedShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedShareLayout == null) {
        break missingId;
      }
      // Built before ivBack and the later views are checked, so this nested bind runs even when a
      // later required view turns out to be missing. Whatever this call throws passes straight out
      // of this method, since nothing here catches it.
      LayoutShareWithBinding binding_includedShareLayout = LayoutShareWithBinding.bind(includedShareLayout);

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEditName;
      AppCompatImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.ivFileImage;
      AppCompatImageView ivFileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFileImage == null) {
        break missingId;
      }

      id = R.id.ivFileLocation;
      AppCompatImageView ivFileLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivFileLocation == null) {
        break missingId;
      }

      id = R.id.ivHome;
      AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPdf;
      AppCompatImageView ivPdf = ViewBindings.findChildViewById(rootView, id);
      if (ivPdf == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.layoutDetails;
      ConstraintLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.llNewConvert;
      LinearLayoutCompat llNewConvert = ViewBindings.findChildViewById(rootView, id);
      if (llNewConvert == null) {
        break missingId;
      }

      id = R.id.pbPdfLoading;
      ProgressBar pbPdfLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPdfLoading == null) {
        break missingId;
      }

      id = R.id.shimmerOpenPdf;
      ShimmerFrameLayout shimmerOpenPdf = ViewBindings.findChildViewById(rootView, id);
      if (shimmerOpenPdf == null) {
        break missingId;
      }

      id = R.id.toolbarFileReady;
      Toolbar toolbarFileReady = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFileReady == null) {
        break missingId;
      }

      id = R.id.tvConvertSuccess;
      AppCompatTextView tvConvertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertSuccess == null) {
        break missingId;
      }

      id = R.id.tvFilePath;
      AppCompatTextView tvFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tvFilename;
      AppCompatTextView tvFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvFilename == null) {
        break missingId;
      }

      id = R.id.tvNewConvert;
      AppCompatTextView tvNewConvert = ViewBindings.findChildViewById(rootView, id);
      if (tvNewConvert == null) {
        break missingId;
      }

      id = R.id.tvOpenPdf;
      AppCompatTextView tvOpenPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPdf == null) {
        break missingId;
      }

      id = R.id.tvShare;
      LinearLayoutCompat tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSwipe;
      View viewSwipe = ViewBindings.findChildViewById(rootView, id);
      if (viewSwipe == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The nested binding, not the raw
      // included view, is what the constructor stores. The cast throws a ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new ActivityFileReadyBinding((ConstraintLayout) rootView, cardFileImage, divider,
          groupArrows, binding_includedShareLayout, ivBack, ivEditName, ivFileImage,
          ivFileLocation, ivHome, ivNext, ivPdf, ivPrevious, layoutDetails, llNewConvert,
          pbPdfLoading, shimmerOpenPdf, toolbarFileReady, tvConvertSuccess, tvFilePath, tvFilename,
          tvNewConvert, tvOpenPdf, tvShare, tvTitle, viewSwipe);
    }
    // getResourceName converts the id into a readable name of the form package:type/entry, so a
    // missing tvOpenPdf yields a name ending in id/tvOpenPdf.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ensures no binding with a null field is ever returned to callers of bind or
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
