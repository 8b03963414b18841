/*
 * Binds the views of the layout_bottom_sheet_reader layout to typed, final fields so callers can
 * reach each child without their own findViewById calls. A caller either inflates the layout
 * through one of the two inflate methods or hands an already inflated root to bind. bind looks up
 * every required child by its resource id, in a fixed order, and stops at the first one it cannot
 * find. When all of them are present, it passes them to the private constructor, and the resulting
 * object keeps those references for as long as the caller holds it. Once built, the instance is
 * only read: no field is ever reassigned.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Each public field matches one view in the layout, and its declared type must match that view's
 * class. bind assigns the generic result of findChildViewById straight to a variable of that type,
 * so a mismatch between this class and the layout XML shows up as a ClassCastException inside
 * bind, not later at use.
 */
public final class LayoutBottomSheetReaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view object that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDarkMode;

  @NonNull
  public final ConstraintLayout clEditPdf;

  @NonNull
  public final ConstraintLayout clFileDetails;

  @NonNull
  public final ConstraintLayout clMergePdf;

  @NonNull
  public final ConstraintLayout clPageByPage;

  @NonNull
  public final ConstraintLayout clPageNavigation;

  @NonNull
  public final ConstraintLayout clScreenOn;

  @NonNull
  public final ConstraintLayout clSplitPdf;

  @NonNull
  public final AppCompatImageView ivDarkMode;

  @NonNull
  public final AppCompatImageView ivDetails;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivFileFav;

  @NonNull
  public final AppCompatImageView ivFileIcon;

  @NonNull
  public final AppCompatImageView ivMergePdf;

  @NonNull
  public final AppCompatImageView ivPageByPage;

  @NonNull
  public final AppCompatImageView ivScreenOn;

  /**
   * The only image view here typed as ImageFilterView rather than AppCompatImageView. Changing the
   * view's class in the layout means changing this type, the constructor parameter and the local
   * variable in bind together.
   */
  @NonNull
  public final ImageFilterView ivSliderStart;

  @NonNull
  public final AppCompatImageView ivSplitPdf;

  @NonNull
  public final AppCompatImageView ivVolumeNavigation;

  @NonNull
  public final ConstraintLayout layoutScroll;

  /**
   * A Material Slider, not a SeekBar, even though the name starts with sb. Code that reads or
   * listens to it must use the Slider API.
   */
  @NonNull
  public final Slider sbBrightness;

  @NonNull
  public final SwitchCompat swDarkMode;

  @NonNull
  public final SwitchCompat swPageByPage;

  @NonNull
  public final SwitchCompat swPageNavigation;

  @NonNull
  public final SwitchCompat swScreenOn;

  @NonNull
  public final AppCompatTextView tvBrightnessTitle;

  @NonNull
  public final AppCompatTextView tvDarkMode;

  @NonNull
  public final AppCompatTextView tvDetails;

  @NonNull
  public final AppCompatTextView tvDetailsDesc;

  @NonNull
  public final AppCompatTextView tvEditPdf;

  /**
   * tvEyeProtect, tvGotoPage and tvViewHorizontal are checked text views, so they carry a checked
   * state that the plain text views here lack.
   */
  @NonNull
  public final AppCompatCheckedTextView tvEyeProtect;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFilePath;

  @NonNull
  public final AppCompatCheckedTextView tvGotoPage;

  @NonNull
  public final AppCompatTextView tvMergePdf;

  @NonNull
  public final AppCompatTextView tvMergePdfDesc;

  @NonNull
  public final AppCompatTextView tvPageByPage;

  @NonNull
  public final AppCompatTextView tvPageByPageDesc;

  @NonNull
  public final AppCompatTextView tvPageNavigation;

  @NonNull
  public final AppCompatTextView tvPageNavigationDesc;

  @NonNull
  public final AppCompatTextView tvScreenLightAlways;

  @NonNull
  public final AppCompatTextView tvScreenOn;

  @NonNull
  public final AppCompatTextView tvSplitPdf;

  @NonNull
  public final AppCompatTextView tvSplitPdfDesc;

  @NonNull
  public final AppCompatTextView tvTapToEdit;

  @NonNull
  public final AppCompatTextView tvToggleToEnable;

  @NonNull
  public final AppCompatCheckedTextView tvViewHorizontal;

  /**
   * Typed as a plain View because nothing more specific is needed to hold it. Its lookup is the
   * last one in bind.
   */
  @NonNull
  public final View viewSeparator;

  private LayoutBottomSheetReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDarkMode, @NonNull ConstraintLayout clEditPdf,
      @NonNull ConstraintLayout clFileDetails, @NonNull ConstraintLayout clMergePdf,
      @NonNull ConstraintLayout clPageByPage, @NonNull ConstraintLayout clPageNavigation,
      @NonNull ConstraintLayout clScreenOn, @NonNull ConstraintLayout clSplitPdf,
      @NonNull AppCompatImageView ivDarkMode, @NonNull AppCompatImageView ivDetails,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivFileFav,
      @NonNull AppCompatImageView ivFileIcon, @NonNull AppCompatImageView ivMergePdf,
      @NonNull AppCompatImageView ivPageByPage, @NonNull AppCompatImageView ivScreenOn,
      @NonNull ImageFilterView ivSliderStart, @NonNull AppCompatImageView ivSplitPdf,
      @NonNull AppCompatImageView ivVolumeNavigation, @NonNull ConstraintLayout layoutScroll,
      @NonNull Slider sbBrightness, @NonNull SwitchCompat swDarkMode,
      @NonNull SwitchCompat swPageByPage, @NonNull SwitchCompat swPageNavigation,
      @NonNull SwitchCompat swScreenOn, @NonNull AppCompatTextView tvBrightnessTitle,
      @NonNull AppCompatTextView tvDarkMode, @NonNull AppCompatTextView tvDetails,
      @NonNull AppCompatTextView tvDetailsDesc, @NonNull AppCompatTextView tvEditPdf,
      @NonNull AppCompatCheckedTextView tvEyeProtect, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvFilePath, @NonNull AppCompatCheckedTextView tvGotoPage,
      @NonNull AppCompatTextView tvMergePdf, @NonNull AppCompatTextView tvMergePdfDesc,
      @NonNull AppCompatTextView tvPageByPage, @NonNull AppCompatTextView tvPageByPageDesc,
      @NonNull AppCompatTextView tvPageNavigation, @NonNull AppCompatTextView tvPageNavigationDesc,
      @NonNull AppCompatTextView tvScreenLightAlways, @NonNull AppCompatTextView tvScreenOn,
      @NonNull AppCompatTextView tvSplitPdf, @NonNull AppCompatTextView tvSplitPdfDesc,
      @NonNull AppCompatTextView tvTapToEdit, @NonNull AppCompatTextView tvToggleToEnable,
      @NonNull AppCompatCheckedTextView tvViewHorizontal, @NonNull View viewSeparator) {
    // Plain field stores with no checks. Null safety rests entirely on bind's earlier null tests.
    this.rootView = rootView;
    this.clDarkMode = clDarkMode;
    this.clEditPdf = clEditPdf;
    this.clFileDetails = clFileDetails;
    this.clMergePdf = clMergePdf;
    this.clPageByPage = clPageByPage;
    this.clPageNavigation = clPageNavigation;
    this.clScreenOn = clScreenOn;
    this.clSplitPdf = clSplitPdf;
    this.ivDarkMode = ivDarkMode;
    this.ivDetails = ivDetails;
    this.ivEdit = ivEdit;
    this.ivFileFav = ivFileFav;
    this.ivFileIcon = ivFileIcon;
    this.ivMergePdf = ivMergePdf;
    this.ivPageByPage = ivPageByPage;
    this.ivScreenOn = ivScreenOn;
    this.ivSliderStart = ivSliderStart;
    this.ivSplitPdf = ivSplitPdf;
    this.ivVolumeNavigation = ivVolumeNavigation;
    this.layoutScroll = layoutScroll;
    this.sbBrightness = sbBrightness;
    this.swDarkMode = swDarkMode;
    this.swPageByPage = swPageByPage;
    this.swPageNavigation = swPageNavigation;
    this.swScreenOn = swScreenOn;
    this.tvBrightnessTitle = tvBrightnessTitle;
    this.tvDarkMode = tvDarkMode;
    this.tvDetails = tvDetails;
    this.tvDetailsDesc = tvDetailsDesc;
    this.tvEditPdf = tvEditPdf;
    this.tvEyeProtect = tvEyeProtect;
    this.tvFileName = tvFileName;
    this.tvFilePath = tvFilePath;
    this.tvGotoPage = tvGotoPage;
    this.tvMergePdf = tvMergePdf;
    this.tvMergePdfDesc = tvMergePdfDesc;
    this.tvPageByPage = tvPageByPage;
    this.tvPageByPageDesc = tvPageByPageDesc;
    this.tvPageNavigation = tvPageNavigation;
    this.tvPageNavigationDesc = tvPageNavigationDesc;
    this.tvScreenLightAlways = tvScreenLightAlways;
    this.tvScreenOn = tvScreenOn;
    this.tvSplitPdf = tvSplitPdf;
    this.tvSplitPdfDesc = tvSplitPdfDesc;
    this.tvTapToEdit = tvTapToEdit;
    this.tvToggleToEnable = tvToggleToEnable;
    this.tvViewHorizontal = tvViewHorizontal;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Returns the ConstraintLayout that bind received. This is the view a caller adds to a window or
   * sheet, and every field is a descendant of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater cannot build
   * layout params for the root, so the root's own layout_width and layout_height attributes are
   * not applied until some container adds it.
   */
  @NonNull
  public static LayoutBottomSheetReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent may be given only to supply layout params. If attachToParent is true, parent must not
   * be null, because the code calls parent.addView on it directly.
   */
  @NonNull
  public static LayoutBottomSheetReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, even when the caller asked to attach. LayoutInflater returns
    // the parent rather than the inflated view when it attaches itself, and bind needs the
    // inflated root. So attaching is done by hand in the next step instead.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_reader, parent, false);
    if (attachToParent) {
      // Adding happens before bind runs. If bind then throws for a missing view, the root has
      // already been added to the parent.
      parent.addView(root);
    }
    // The inflated layout goes through the same lookup path as a caller-supplied view, so both
    // routes follow the same rules for missing views.
    return bind(root);
  }

  /**
   * Checks every required child in the order the fields are declared. Each lookup returns null
   * when no view under rootView has the id. The result is either a fully populated binding or an
   * exception naming the first id that could not be found; no partial binding is ever returned.
   */
  @NonNull
  public static LayoutBottomSheetReaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so when a lookup fails
    // it still holds the id that failed. The error path after the block uses it to build its
    // message.
    int id;
    // A labeled block stands in for a chain of nested ifs. Every failed null check breaks out of
    // it, which skips the return statement and lands on the throw below. Only a run in which all
    // checks pass reaches the return.
    missingId: {
      id = R.id.clDarkMode;
      // Each lookup has the same shape: set id, look up the view, break on null. The local's type
      // fixes what the generic lookup is cast to, so each type must match the field and
      // constructor parameter of the same name.
      ConstraintLayout clDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (clDarkMode == null) {
        break missingId;
      }

      id = R.id.clEditPdf;
      ConstraintLayout clEditPdf = ViewBindings.findChildViewById(rootView, id);
      if (clEditPdf == null) {
        break missingId;
      }

      id = R.id.clFileDetails;
      ConstraintLayout clFileDetails = ViewBindings.findChildViewById(rootView, id);
      if (clFileDetails == null) {
        break missingId;
      }

      id = R.id.clMergePdf;
      ConstraintLayout clMergePdf = ViewBindings.findChildViewById(rootView, id);
      if (clMergePdf == null) {
        break missingId;
      }

      id = R.id.clPageByPage;
      ConstraintLayout clPageByPage = ViewBindings.findChildViewById(rootView, id);
      if (clPageByPage == null) {
        break missingId;
      }

      id = R.id.clPageNavigation;
      ConstraintLayout clPageNavigation = ViewBindings.findChildViewById(rootView, id);
      if (clPageNavigation == null) {
        break missingId;
      }

      id = R.id.clScreenOn;
      ConstraintLayout clScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (clScreenOn == null) {
        break missingId;
      }

      id = R.id.clSplitPdf;
      ConstraintLayout clSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (clSplitPdf == null) {
        break missingId;
      }

      id = R.id.ivDarkMode;
      AppCompatImageView ivDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDarkMode == null) {
        break missingId;
      }

      id = R.id.ivDetails;
      AppCompatImageView ivDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivDetails == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // The resource ids mix snake_case and camelCase; here iv_file_fav feeds the field ivFileFav.
      // When renaming an id in the layout, search for the R.id name, not the field name, since the
      // two can differ.
      id = R.id.iv_file_fav;
      AppCompatImageView ivFileFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFileFav == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.ivMergePdf;
      AppCompatImageView ivMergePdf = ViewBindings.findChildViewById(rootView, id);
      if (ivMergePdf == null) {
        break missingId;
      }

      id = R.id.ivPageByPage;
      AppCompatImageView ivPageByPage = ViewBindings.findChildViewById(rootView, id);
      if (ivPageByPage == null) {
        break missingId;
      }

      id = R.id.ivScreenOn;
      AppCompatImageView ivScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenOn == null) {
        break missingId;
      }

      // Same pattern, but typed as ImageFilterView. If the layout uses another image class for
      // iv_slider_start, the failure is a ClassCastException, not the missing-view exception
      // below.
      id = R.id.iv_slider_start;
      ImageFilterView ivSliderStart = ViewBindings.findChildViewById(rootView, id);
      if (ivSliderStart == null) {
        break missingId;
      }

      id = R.id.ivSplitPdf;
      AppCompatImageView ivSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (ivSplitPdf == null) {
        break missingId;
      }

      id = R.id.ivVolumeNavigation;
      AppCompatImageView ivVolumeNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeNavigation == null) {
        break missingId;
      }

      id = R.id.layoutScroll;
      ConstraintLayout layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      // The id is sb_brightness while the local is a Slider. The layout must declare a Slider here
      // for the cast to hold.
      id = R.id.sb_brightness;
      Slider sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.swDarkMode;
      SwitchCompat swDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (swDarkMode == null) {
        break missingId;
      }

      id = R.id.swPageByPage;
      SwitchCompat swPageByPage = ViewBindings.findChildViewById(rootView, id);
      if (swPageByPage == null) {
        break missingId;
      }

      id = R.id.swPageNavigation;
      SwitchCompat swPageNavigation = ViewBindings.findChildViewById(rootView, id);
      if (swPageNavigation == null) {
        break missingId;
      }

      id = R.id.sw_screen_on;
      SwitchCompat swScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (swScreenOn == null) {
        break missingId;
      }

      id = R.id.tv_brightness_title;
      AppCompatTextView tvBrightnessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessTitle == null) {
        break missingId;
      }

      id = R.id.tvDarkMode;
      AppCompatTextView tvDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkMode == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      AppCompatTextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvDetailsDesc;
      AppCompatTextView tvDetailsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsDesc == null) {
        break missingId;
      }

      id = R.id.tvEditPdf;
      AppCompatTextView tvEditPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPdf == null) {
        break missingId;
      }

      // The first of three lookups typed as AppCompatCheckedTextView. The layout must use that
      // class, or a subclass, for tvEyeProtect, tvGotoPage and tvViewHorizontal.
      id = R.id.tvEyeProtect;
      AppCompatCheckedTextView tvEyeProtect = ViewBindings.findChildViewById(rootView, id);
      if (tvEyeProtect == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_path;
      AppCompatTextView tvFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tvGotoPage;
      AppCompatCheckedTextView tvGotoPage = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoPage == null) {
        break missingId;
      }

      id = R.id.tvMergePdf;
      AppCompatTextView tvMergePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvMergePdf == null) {
        break missingId;
      }

      id = R.id.tvMergePdfDesc;
      AppCompatTextView tvMergePdfDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMergePdfDesc == null) {
        break missingId;
      }

      id = R.id.tvPageByPage;
      AppCompatTextView tvPageByPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPageByPage == null) {
        break missingId;
      }

      id = R.id.tvPageByPageDesc;
      AppCompatTextView tvPageByPageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPageByPageDesc == null) {
        break missingId;
      }

      id = R.id.tvPageNavigation;
      AppCompatTextView tvPageNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNavigation == null) {
        break missingId;
      }

      id = R.id.tvPageNavigationDesc;
      AppCompatTextView tvPageNavigationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNavigationDesc == null) {
        break missingId;
      }

      id = R.id.tvScreenLightAlways;
      AppCompatTextView tvScreenLightAlways = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenLightAlways == null) {
        break missingId;
      }

      id = R.id.tvScreenOn;
      AppCompatTextView tvScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOn == null) {
        break missingId;
      }

      id = R.id.tvSplitPdf;
      AppCompatTextView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitPdf == null) {
        break missingId;
      }

      id = R.id.tvSplitPdfDesc;
      AppCompatTextView tvSplitPdfDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitPdfDesc == null) {
        break missingId;
      }

      id = R.id.tvTapToEdit;
      AppCompatTextView tvTapToEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToEdit == null) {
        break missingId;
      }

      id = R.id.tvToggleToEnable;
      AppCompatTextView tvToggleToEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleToEnable == null) {
        break missingId;
      }

      id = R.id.tvViewHorizontal;
      AppCompatCheckedTextView tvViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvViewHorizontal == null) {
        break missingId;
      }

      // The last required lookup. Reaching past this check means all 48 child views were found.
      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout only after every child has been found. So a root of
      // another class passes all the lookups and then fails here with a ClassCastException. The
      // arguments follow the constructor's parameter order one for one.
      return new LayoutBottomSheetReaderBinding((ConstraintLayout) rootView, clDarkMode, clEditPdf,
          clFileDetails, clMergePdf, clPageByPage, clPageNavigation, clScreenOn, clSplitPdf,
          ivDarkMode, ivDetails, ivEdit, ivFileFav, ivFileIcon, ivMergePdf, ivPageByPage,
          ivScreenOn, ivSliderStart, ivSplitPdf, ivVolumeNavigation, layoutScroll, sbBrightness,
          swDarkMode, swPageByPage, swPageNavigation, swScreenOn, tvBrightnessTitle, tvDarkMode,
          tvDetails, tvDetailsDesc, tvEditPdf, tvEyeProtect, tvFileName, tvFilePath, tvGotoPage,
          tvMergePdf, tvMergePdfDesc, tvPageByPage, tvPageByPageDesc, tvPageNavigation,
          tvPageNavigationDesc, tvScreenLightAlways, tvScreenOn, tvSplitPdf, tvSplitPdfDesc,
          tvTapToEdit, tvToggleToEnable, tvViewHorizontal, viewSeparator);
    }
    // Runs only after a break, with id still holding the failed lookup. For example, if clMergePdf
    // is missing, the lookups for clDarkMode, clEditPdf and clFileDetails succeed, id becomes
    // R.id.clMergePdf, and getResourceName returns the full name ending in id/clMergePdf.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing, not by returning null. A caller of bind or inflate
    // therefore always gets a binding whose fields are all non-null, or gets this exception naming
    // the one missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
