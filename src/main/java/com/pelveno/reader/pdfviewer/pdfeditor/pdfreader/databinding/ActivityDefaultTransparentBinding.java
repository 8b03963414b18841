/*
 * Wraps the transparent layout's root, which has no child views to look up. inflate inflates the
 * layout and passes its root on, and bind only checks that root for null and casts it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Binds activity_default_transparent, a bare ConstraintLayout root that fills the translucent screen.
 */
public final class ActivityDefaultTransparentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private ActivityDefaultTransparentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_default_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultTransparentBinding bind(@NonNull View rootView) {
    // With no ids to find, this check is the only guard; it throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityDefaultTransparentBinding((ConstraintLayout) rootView);
  }
}
