/*
 * Wraps the fragment_after_call_main_tab_new layout in a holder object. inflate builds the view
 * tree from the layout resource, attaches it to a parent only if asked, and passes the root to
 * bind. bind looks up the one required child, the shortcuts RecyclerView, and builds the holder
 * only if it finds it. getRoot then returns the FrameLayout root for the caller to display.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class FragmentAfterCallMainTabNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewShortcuts;

  private FragmentAfterCallMainTabNewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewShortcuts) {
    this.rootView = rootView;
    this.recyclerViewShortcuts = recyclerViewShortcuts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAfterCallMainTabNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAfterCallMainTabNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the root itself; the manual addView
    // below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_after_call_main_tab_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAfterCallMainTabNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recycler_view_shortcuts;
      RecyclerView recyclerViewShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewShortcuts == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAfterCallMainTabNewBinding((FrameLayout) rootView, recyclerViewShortcuts);
    }
    // Reached only through the break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
