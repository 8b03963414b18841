/*
 * Binds the list-progress overlay, whose RelativeLayout root holds a progress bar, a message
 * TextView and a background view. inflate optionally adds the inflated root to a parent and then
 * delegates to bind, which finds the three children by id and throws on the first one that is
 * absent. The root is exposed twice: through getRoot and through the public progressParent field.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutFragmentListProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBarLoading;

  /**
   * Points to the same object as rootView, because bind assigns the root to it instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout progressParent;

  @NonNull
  public final TextView tvProgressMessage;

  /**
   * Typed as plain View, so only View-level methods such as visibility or background can be used
   * on it without a cast.
   */
  @NonNull
  public final View viewBackground;

  private LayoutFragmentListProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBarLoading, @NonNull RelativeLayout progressParent,
      @NonNull TextView tvProgressMessage, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.progressBarLoading = progressBarLoading;
    this.progressParent = progressParent;
    this.tvProgressMessage = tvProgressMessage;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentListProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentListProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build fitting layout parameters here; attachment, if
    // wanted, is done by the addView call below.
    View root = inflater.inflate(R.layout.layout_fragment_list_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentListProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Three lookups can fail here; progressParent cannot, since it is taken from rootView itself.
    missingId: {
      id = R.id.progressBarLoading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      // No id check here: the cast alone demands that the root be a RelativeLayout, and a
      // different root type fails with ClassCastException.
      RelativeLayout progressParent = (RelativeLayout) rootView;

      id = R.id.tvProgressMessage;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      // The resource id uses an underscore name while the field is camel case; renaming either
      // side in the layout breaks this lookup at run time, not at build time.
      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      return new LayoutFragmentListProgressBinding((RelativeLayout) rootView, progressBarLoading,
          progressParent, tvProgressMessage, viewBackground);
    }
    // id still holds the failing lookup's value; if the TextView is missing, the message names
    // R.id.tvProgressMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
