/*
 * Wraps the convert-file layout's root together with the binding of its included progress layout.
 * inflate inflates the layout unattached and delegates to bind, which needs the included view's id
 * and otherwise throws a NullPointerException naming that id by resource name.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Binds activity_convert_file: only the included progress layout shown while a file is converted.
 */
public final class ActivityConvertFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The progress layout's own views are reached through this nested binding.
   */
  @NonNull
  public final LayoutFragmentListProgressBinding includedProgressLayout;

  /**
   * The constructor is private, so instances come only from bind after its lookup succeeds.
   */
  private ActivityConvertFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutFragmentListProgressBinding includedProgressLayout) {
    this.rootView = rootView;
    this.includedProgressLayout = includedProgressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_convert_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only id looked up, so id still holds it when the throw after the block runs.
      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      LayoutFragmentListProgressBinding binding_includedProgressLayout =
          LayoutFragmentListProgressBinding.bind(includedProgressLayout);

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityConvertFileBinding((ConstraintLayout) rootView,
          binding_includedProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
