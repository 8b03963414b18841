/*
 * Binds the item_app_shortcut_new resource to typed fields: a ConstraintLayout root, a FrameLayout
 * container and the same iv_shortcut_icon ID used by ItemAppShortcutBinding. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up both children in order and either
 * builds the binding or throws NullPointerException naming the first missing ID.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ItemAppShortcutNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerShortcut;

  @NonNull
  public final ImageView ivShortcutIcon;

  private ItemAppShortcutNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerShortcut, @NonNull ImageView ivShortcutIcon) {
    this.rootView = rootView;
    this.containerShortcut = containerShortcut;
    this.ivShortcutIcon = ivShortcutIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppShortcutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppShortcutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. The view is added just below, and only
    // when attachToParent is set, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_app_shortcut_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppShortcutNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // container_shortcut is checked before the icon. If both are absent, the message names
      // container_shortcut.
      FrameLayout containerShortcut = ViewBindings.findChildViewById(rootView, R.id.container_shortcut);
      if (containerShortcut == null) {
        id = R.id.container_shortcut;
        break missingId;
      }

      // The icon is found at any depth below the root, so it may sit inside containerShortcut or
      // beside it.
      ImageView ivShortcutIcon = ViewBindings.findChildViewById(rootView, R.id.iv_shortcut_icon);
      if (ivShortcutIcon == null) {
        id = R.id.iv_shortcut_icon;
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires a ConstraintLayout root.
      return new ItemAppShortcutNewBinding((ConstraintLayout) rootView, containerShortcut,
          ivShortcutIcon);
    }
    // The resource name, rather than the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
