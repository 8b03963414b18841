/*
 * Binds the ad-loading dialog layout, whose root is a CardView holding a progress bar and a text
 * view. inflate builds the tree and passes it to bind. bind finds both children by id and throws a
 * NullPointerException naming the first one missing. On success, the object keeps the three views
 * in final fields.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogAdLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final AppCompatTextView tvAdIsLoading;

  private LayoutDialogAdLoadingBinding(@NonNull CardView rootView, @NonNull ProgressBar loader,
      @NonNull AppCompatTextView tvAdIsLoading) {
    this.rootView = rootView;
    this.loader = loader;
    this.tvAdIsLoading = tvAdIsLoading;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAdLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAdLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so parent only provides layout
    // parameters. The addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_ad_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAdLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run loader first, then tvAdIsLoading. If both are missing, only loader is named in
      // the exception.
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.tvAdIsLoading;
      AppCompatTextView tvAdIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdIsLoading == null) {
        break missingId;
      }

      // The CardView cast runs last, so an unexpected root type shows up as ClassCastException
      // only after both children are found.
      return new LayoutDialogAdLoadingBinding((CardView) rootView, loader, tvAdIsLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
