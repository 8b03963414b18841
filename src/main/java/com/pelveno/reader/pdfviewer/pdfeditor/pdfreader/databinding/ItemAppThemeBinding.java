/*
 * Binds the item_app_theme resource to typed fields: a ConstraintLayout root, an icon, a checked
 * text view and a text view. The inflate overloads inflate the layout and pass the root to bind.
 * bind takes clMain directly from the root and looks up the other three views by ID, one of them a
 * platform ID. It throws NullPointerException naming the first absent ID.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ItemAppThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatCheckedTextView text1;

  @NonNull
  public final TextView tvLanguageName;

  private ItemAppThemeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatCheckedTextView text1,
      @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivIcon = ivIcon;
    this.text1 = text1;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so it carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_app_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppThemeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This line cannot fail a lookup, since it casts the root itself; it only throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        id = R.id.ivIcon;
        break missingId;
      }

      // This view uses the platform ID android.R.id.text1, not an app ID, so the layout must
      // declare it as @android:id/text1.
      AppCompatCheckedTextView text1 = ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (text1 == null) {
        // Because the ID is a platform one, the message below reads "Missing required view with
        // ID: android:id/text1".
        id = android.R.id.text1;
        break missingId;
      }

      // Checked last, so it is reported only when ivIcon and text1 were both found.
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, R.id.tvLanguageName);
      if (tvLanguageName == null) {
        id = R.id.tvLanguageName;
        break missingId;
      }

      return new ItemAppThemeBinding((ConstraintLayout) rootView, clMain, ivIcon, text1,
          tvLanguageName);
    }
    // getResourceName returns the package:type/entry form, so app IDs name the app package and
    // platform IDs name android.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
