/*
 * Binds the item_app_shortcut resource, a CardView root holding one ImageView, to typed fields.
 * The inflate overloads inflate the layout and pass the root to bind. bind looks up the icon by ID
 * and either builds the binding or throws NullPointerException naming the missing ID.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ItemAppShortcutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivShortcutIcon;

  private ItemAppShortcutBinding(@NonNull CardView rootView, @NonNull ImageView ivShortcutIcon) {
    this.rootView = rootView;
    this.ivShortcutIcon = ivShortcutIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned detached, and its root has no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_app_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppShortcutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so a failed lookup always reports iv_shortcut_icon, for example as
    // "<package>:id/iv_shortcut_icon".
    missingId: {
      ImageView ivShortcutIcon = ViewBindings.findChildViewById(rootView, R.id.iv_shortcut_icon);
      if (ivShortcutIcon == null) {
        id = R.id.iv_shortcut_icon;
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemAppShortcutBinding((CardView) rootView, ivShortcutIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
