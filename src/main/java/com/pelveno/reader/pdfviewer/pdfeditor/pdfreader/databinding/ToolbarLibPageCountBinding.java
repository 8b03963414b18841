/*
 * Gives typed access to the toolbar_lib_page_count views: a ConstraintLayout root and two text
 * views inside it. inflate turns the layout into a view, attaches it when asked, and passes it to
 * bind. bind casts the root, then looks up both text views by id. It returns a binding only when
 * both exist, otherwise it throws NullPointerException naming the first missing id. The root is
 * exposed twice, through getRoot and as bottomBarCounter.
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

public final class ToolbarLibPageCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout bottomBarCounter;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountView;

  private ToolbarLibPageCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBarCounter, @NonNull TextView tvCount,
      @NonNull TextView tvCountView) {
    this.rootView = rootView;
    this.bottomBarCounter = bottomBarCounter;
    this.tvCount = tvCount;
    this.tvCountView = tvCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLibPageCountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLibPageCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent is used only for layout params, and addView attaches
    // when asked.
    View root = inflater.inflate(R.layout.toolbar_lib_page_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLibPageCountBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast instead of searched for, since the child lookup skips the root itself.
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any id check.
      ConstraintLayout bottomBarCounter = (ConstraintLayout) rootView;

      // tvCount is checked before tvCountView, so with both missing, tvCount is the one reported.
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCountView;
      TextView tvCountView = ViewBindings.findChildViewById(rootView, id);
      if (tvCountView == null) {
        break missingId;
      }

      return new ToolbarLibPageCountBinding((ConstraintLayout) rootView, bottomBarCounter, tvCount,
              tvCountView);
    }
    // id here is whichever of the two ids was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
