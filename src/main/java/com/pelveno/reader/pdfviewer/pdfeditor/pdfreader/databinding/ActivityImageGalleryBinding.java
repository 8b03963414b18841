/*
 * Gives typed, non-null access to the views of the activity_image_gallery layout, whose root must
 * be a CoordinatorLayout. inflate builds the layout and hands it to bind, and bind can also be
 * called on an existing root. bind looks up eleven ids in order and stops at the first missing
 * one, which it names in a NullPointerException. Four included layouts are held as nested binding
 * objects, and each one is bound as soon as its view is found.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivityImageGalleryBinding implements ViewBinding {
  /**
   * The CoordinatorLayout root, exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgDim;

  /**
   * A ConstraintLayout Group rather than a visible view; it appears in the hierarchy like any
   * other id, so it must be present for bind to succeed.
   */
  @NonNull
  public final Group groupManageLimitedAccess;

  /**
   * The included layout is held as its FragmentGalleryAlbumsSheetBinding, so its contents are
   * reached through that object's fields.
   */
  @NonNull
  public final FragmentGalleryAlbumsSheetBinding includedBottomSheetLayout;

  @NonNull
  public final LayoutGalleryPermissionBinding includedPermissionLayout;

  @NonNull
  public final LayoutFragmentListProgressBinding includedProgressLayout;

  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final AppCompatTextView tvImageNumber;

  @NonNull
  public final AppCompatTextView tvLimitedAccessDesc;

  @NonNull
  public final AppCompatTextView tvManageLimitedAccess;

  @NonNull
  public final View viewManageLimitedAccess;

  /**
   * Only bind calls this, after all eleven lookups succeeded, so no argument here is ever null.
   */
  private ActivityImageGalleryBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgDim,
      @NonNull Group groupManageLimitedAccess,
      @NonNull FragmentGalleryAlbumsSheetBinding includedBottomSheetLayout,
      @NonNull LayoutGalleryPermissionBinding includedPermissionLayout,
      @NonNull LayoutFragmentListProgressBinding includedProgressLayout,
      @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull RecyclerView rvImages,
      @NonNull AppCompatTextView tvImageNumber, @NonNull AppCompatTextView tvLimitedAccessDesc,
      @NonNull AppCompatTextView tvManageLimitedAccess, @NonNull View viewManageLimitedAccess) {
    this.rootView = rootView;
    this.bgDim = bgDim;
    this.groupManageLimitedAccess = groupManageLimitedAccess;
    this.includedBottomSheetLayout = includedBottomSheetLayout;
    this.includedPermissionLayout = includedPermissionLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.rvImages = rvImages;
    this.tvImageNumber = tvImageNumber;
    this.tvLimitedAccessDesc = tvLimitedAccessDesc;
    this.tvManageLimitedAccess = tvManageLimitedAccess;
    this.viewManageLimitedAccess = viewManageLimitedAccess;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent is used only to build the root's layout
    // parameters, and adding the root to it happens on the next lines.
    View root = inflater.inflate(R.layout.activity_image_gallery, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null parent with attachToParent true fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips every remaining lookup, and id keeps the value of the one
    // that failed. For example, if rvImages is missing, id is R.id.rvImages, and tvImageNumber and
    // later ids are never searched for.
    missingId: {
      id = R.id.bgDim;
      View bgDim = ViewBindings.findChildViewById(rootView, id);
      if (bgDim == null) {
        break missingId;
      }

      id = R.id.groupManageLimitedAccess;
      // The found view is cast to the declared type at assignment, so a different class under this
      // id throws ClassCastException.
      Group groupManageLimitedAccess = ViewBindings.findChildViewById(rootView, id);
      if (groupManageLimitedAccess == null) {
        break missingId;
      }

      id = R.id.includedBottomSheetLayout;
      View includedBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedBottomSheetLayout == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a failure inside this included layout is
      // thrown before permission, progress or toolbar ids are checked.
      FragmentGalleryAlbumsSheetBinding binding_includedBottomSheetLayout = FragmentGalleryAlbumsSheetBinding.bind(includedBottomSheetLayout);

      id = R.id.includedPermissionLayout;
      View includedPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedPermissionLayout == null) {
        break missingId;
      }
      LayoutGalleryPermissionBinding binding_includedPermissionLayout = LayoutGalleryPermissionBinding.bind(includedPermissionLayout);

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      LayoutFragmentListProgressBinding binding_includedProgressLayout = LayoutFragmentListProgressBinding.bind(includedProgressLayout);

      id = R.id.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvImageNumber;
      AppCompatTextView tvImageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvImageNumber == null) {
        break missingId;
      }

      id = R.id.tvLimitedAccessDesc;
      AppCompatTextView tvLimitedAccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitedAccessDesc == null) {
        break missingId;
      }

      id = R.id.tvManageLimitedAccess;
      AppCompatTextView tvManageLimitedAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvManageLimitedAccess == null) {
        break missingId;
      }

      id = R.id.viewManageLimitedAccess;
      View viewManageLimitedAccess = ViewBindings.findChildViewById(rootView, id);
      if (viewManageLimitedAccess == null) {
        break missingId;
      }

      // Casting requires the root to be a CoordinatorLayout; otherwise ClassCastException is
      // thrown after every child was found.
      return new ActivityImageGalleryBinding((CoordinatorLayout) rootView, bgDim,
          groupManageLimitedAccess, binding_includedBottomSheetLayout, binding_includedPermissionLayout,
          binding_includedProgressLayout, binding_includedToolbarLayout, rvImages, tvImageNumber,
          tvLimitedAccessDesc, tvManageLimitedAccess, viewManageLimitedAccess);
    }
    // Converts the failing numeric id to its resource name for the message; an id with no name
    // makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
