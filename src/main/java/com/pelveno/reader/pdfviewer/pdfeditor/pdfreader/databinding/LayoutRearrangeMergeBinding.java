/*
 * Binds the rearrange merge layout, a constraint layout root with three plain views and three text
 * views. inflate loads layout_rearrange_merge and passes the root to bind. bind looks up the six
 * children in the order they are listed and throws a NullPointerException naming the first absent
 * id, so the holder is built only when all six exist.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutRearrangeMergeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class with the dummy_view id satisfies the lookup.
   */
  @NonNull
  public final View dummyView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvLiveEdgeDesc;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBottom;

  private LayoutRearrangeMergeBinding(@NonNull ConstraintLayout rootView, @NonNull View dummyView,
      @NonNull TextView textView2, @NonNull TextView tvDone, @NonNull TextView tvLiveEdgeDesc,
      @NonNull View viewBg, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.dummyView = dummyView;
    this.textView2 = textView2;
    this.tvDone = tvDone;
    this.tvLiveEdgeDesc = tvLiveEdgeDesc;
    this.viewBg = viewBg;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRearrangeMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are derived for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRearrangeMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is a separate step. attachToParent true calls addView on
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_rearrange_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRearrangeMergeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dummy_view;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      // textView2 is required like the others; a layout without it fails with its name even if the
      // later views exist.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_live_edge_desc;
      TextView tvLiveEdgeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveEdgeDesc == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      return new LayoutRearrangeMergeBinding((ConstraintLayout) rootView, dummyView, textView2,
          tvDone, tvLiveEdgeDesc, viewBg, viewBottom);
    }
    // Example: with only view_bottom missing, the first five lookups pass, id ends as
    // R.id.view_bottom, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
