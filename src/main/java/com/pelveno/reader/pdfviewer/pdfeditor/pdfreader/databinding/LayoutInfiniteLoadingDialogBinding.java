/*
 * Binds the loading-dialog layout: a ProgressBar and a message TextView under a ConstraintLayout
 * root. inflate builds the tree and optionally adds it to a parent before bind looks up both
 * children by id. bind returns only when both are present, and otherwise throws with the name of
 * the first missing id.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutInfiniteLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain framework ProgressBar; whether it spins indefinitely is set by the layout, not by this
   * binding.
   */
  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final TextView tvProgressMessage;

  private LayoutInfiniteLoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar circularProgressBar, @NonNull TextView tvProgressMessage) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.tvProgressMessage = tvProgressMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfiniteLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfiniteLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed here is fixed at false, so the returned view is always the layout root and
    // can be handed to bind.
    View root = inflater.inflate(R.layout.layout_infinite_loading_dialog, parent, false);
    if (attachToParent) {
      // Adding after inflation has the same effect as attachToRoot true, while keeping bind on the
      // layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfiniteLoadingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // circularProgressBar is searched first; if it is missing, id stays R.id.circularProgressBar
    // and tvProgressMessage is not searched.
    missingId: {
      id = R.id.circularProgressBar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.tvProgressMessage;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      return new LayoutInfiniteLoadingDialogBinding((ConstraintLayout) rootView,
          circularProgressBar, tvProgressMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller holding a binding can use both fields without
    // null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
