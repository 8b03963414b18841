/*
 * Holds typed references to the views of the language selection dialog layout: a RelativeLayout
 * root with a CardView, a ListView and three text views. Callers get an instance in one of two
 * ways. inflate builds R.layout.layout_dialog_language_selection and hands the result to bind, or
 * bind can be called directly on a view that was already inflated. bind looks up each child id in
 * a fixed order and throws a NullPointerException naming the first id it cannot find, so every
 * instance it returns has all five child fields set.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ListView listview;

  @NonNull
  public final AppCompatTextView select;

  @NonNull
  public final AppCompatTextView title;

  private LayoutDialogLanguageSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull CardView cvMain, @NonNull ListView listview,
      @NonNull AppCompatTextView select, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cvMain = cvMain;
    this.listview = listview;
    this.select = select;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout params from for the root,
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. The parent therefore only
    // supplies layout params during inflation, and the root is added at most once.
    View root = inflater.inflate(R.layout.layout_dialog_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLanguageSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cvMain;
      CardView cvMain = ViewBindings.findChildViewById(rootView, id);
      if (cvMain == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.select;
      AppCompatTextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutDialogLanguageSelectionBinding((RelativeLayout) rootView, cancel, cvMain,
          listview, select, title);
    }
    // Reached only through a break, when id still holds the lookup that returned null.
    // getResourceName turns it into a package:id/entry name: for example, a missing cancel gives a
    // message ending in id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
