/*
 * Holds typed references to every view the activity_image_filters layout must contain, so callers
 * use fields instead of looking views up by id. An instance comes from inflate, which builds the
 * layout and passes its root to bind, or from bind alone when the layout already exists. bind
 * checks each required id in a fixed order. It either fills every field through the private
 * constructor or throws on the first id it cannot find. The root must be a ConstraintLayout, and
 * the two included layouts are held as their own binding objects rather than as bare views.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivityImageFiltersBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbApplyToAll;

  @NonNull
  public final ConstraintLayout clViewPagerNumbering;

  @NonNull
  public final ConstraintLayout footer;

  /**
   * This is the binding of the included progress layout, not the included view itself, so its
   * children are reached through that binding's fields.
   */
  @NonNull
  public final LayoutFragmentListProgressBinding includedProgressLayout;

  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPrevious;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final AppCompatTextView tvDoneChanges;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvImages;

  @NonNull
  public final AppCompatTextView tvMirror;

  @NonNull
  public final AppCompatTextView tvRotateLeft;

  @NonNull
  public final AppCompatTextView tvRotateRight;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that only bind builds an instance, and bind calls it only after every lookup
   * succeeded; that is what keeps each NonNull field non-null.
   */
  private ActivityImageFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbApplyToAll, @NonNull ConstraintLayout clViewPagerNumbering,
      @NonNull ConstraintLayout footer, @NonNull LayoutFragmentListProgressBinding includedProgressLayout,
      @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivPrevious, @NonNull RecyclerView rvFilters,
      @NonNull AppCompatTextView tvDoneChanges, @NonNull AppCompatTextView tvEdit,
      @NonNull AppCompatTextView tvImages, @NonNull AppCompatTextView tvMirror,
      @NonNull AppCompatTextView tvRotateLeft, @NonNull AppCompatTextView tvRotateRight,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cbApplyToAll = cbApplyToAll;
    this.clViewPagerNumbering = clViewPagerNumbering;
    this.footer = footer;
    this.includedProgressLayout = includedProgressLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.rvFilters = rvFilters;
    this.tvDoneChanges = tvDoneChanges;
    this.tvEdit = tvEdit;
    this.tvImages = tvImages;
    this.tvMirror = tvMirror;
    this.tvRotateLeft = tvRotateLeft;
    this.tvRotateRight = tvRotateRight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only lets the root's layout
    // parameters resolve against it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_image_filters, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a missing id surfaces from inflate as bind's
    // exception.
    return bind(root);
  }

  @NonNull
  public static ActivityImageFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the first view
    // not found, and later views are never looked up. For example, if footer is absent, the checks
    // for cbApplyToAll and clViewPagerNumbering pass, id ends as R.id.footer, and the message
    // names footer.
    missingId: {
      id = R.id.cbApplyToAll;
      // The result is typed by this assignment, so a view with this id but of a different class
      // throws ClassCastException here instead of yielding null.
      AppCompatCheckBox cbApplyToAll = ViewBindings.findChildViewById(rootView, id);
      if (cbApplyToAll == null) {
        break missingId;
      }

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

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      // Any exception from binding the included layout propagates straight out of this method
      // rather than reaching the missing-id message below.
      LayoutFragmentListProgressBinding binding_includedProgressLayout = LayoutFragmentListProgressBinding.bind(includedProgressLayout);

      id = R.id.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.tvDoneChanges;
      AppCompatTextView tvDoneChanges = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneChanges == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvImages;
      AppCompatTextView tvImages = ViewBindings.findChildViewById(rootView, id);
      if (tvImages == null) {
        break missingId;
      }

      id = R.id.tvMirror;
      AppCompatTextView tvMirror = ViewBindings.findChildViewById(rootView, id);
      if (tvMirror == null) {
        break missingId;
      }

      id = R.id.tvRotateLeft;
      AppCompatTextView tvRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateLeft == null) {
        break missingId;
      }

      id = R.id.tvRotateRight;
      AppCompatTextView tvRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateRight == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root class throws
      // ClassCastException even though every child was found.
      return new ActivityImageFiltersBinding((ConstraintLayout) rootView, cbApplyToAll,
          clViewPagerNumbering, footer, binding_includedProgressLayout, binding_includedToolbarLayout,
          ivNext, ivPrevious, rvFilters, tvDoneChanges, tvEdit, tvImages, tvMirror, tvRotateLeft,
          tvRotateRight, viewPager);
    }
    // getResourceName turns the numeric id into its full package, type and entry name so the
    // message identifies the view. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that handles layout mismatches
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
