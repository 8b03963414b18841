/*
 * Gives typed access to the views of notifiction_custom_layout_r: ivNext, ivPlay, ivPrev, two text
 * views and the root LinearLayout. inflate builds the view from that layout, optionally adds it to
 * a parent, then calls bind. bind resolves every child by id and returns a binding only when all
 * are present, otherwise it throws NullPointerException naming the missing id. The root appears
 * twice, as getRoot and as layout_2.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class NotifictionCustomLayoutRBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPrev;

  /**
   * Refers to the root view itself, not a separate child.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView tvNotificationDesc;

  @NonNull
  public final TextView tvNotificationTitle;

  private NotifictionCustomLayoutRBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNext, @NonNull ImageView ivPlay, @NonNull ImageView ivPrev,
      @NonNull LinearLayout layout2, @NonNull TextView tvNotificationDesc,
      @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivPrev = ivPrev;
    this.layout_2 = layout2;
    this.tvNotificationDesc = tvNotificationDesc;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifictionCustomLayoutRBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifictionCustomLayoutRBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the view from the parent's
    // layout params without adding it. The explicit addView handles attaching.
    View root = inflater.inflate(R.layout.notifiction_custom_layout_r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifictionCustomLayoutRBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Order matters only for the error: the first null lookup stops the block. If ivNext is
    // missing, no later view is searched and ivNext is reported.
    missingId: {
      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPrev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      // The root is taken by cast because a child lookup never returns the root itself. A
      // non-LinearLayout root fails here with ClassCastException.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.tvNotificationDesc;
      TextView tvNotificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDesc == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      return new NotifictionCustomLayoutRBinding((LinearLayout) rootView, ivNext, ivPlay, ivPrev,
          layout2, tvNotificationDesc, tvNotificationTitle);
    }
    // id still holds the value of the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
