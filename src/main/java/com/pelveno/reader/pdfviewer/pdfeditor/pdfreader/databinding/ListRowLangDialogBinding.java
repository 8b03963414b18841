/*
 * Wraps a list_row_lang_dialog view whose root is itself the checked text view, so there are no
 * child lookups. inflate builds the view, attaches it if asked, and hands it to bind, which casts
 * the root and stores that one object both as the root and as text1.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ListRowLangDialogBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckedTextView rootView;

  @NonNull
  public final AppCompatCheckedTextView text1;

  private ListRowLangDialogBinding(@NonNull AppCompatCheckedTextView rootView,
      @NonNull AppCompatCheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AppCompatCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowLangDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowLangDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is left
    // to the addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.list_row_lang_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowLangDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    AppCompatCheckedTextView text1 = (AppCompatCheckedTextView) rootView;

    return new ListRowLangDialogBinding((AppCompatCheckedTextView) rootView, text1);
  }
}
