/*
 * Binds the theme selection dialog layout. Its ConstraintLayout root holds cancel, select and
 * title text views, a divider view and three included theme rows, each wrapped in its own
 * ItemAppThemeBinding. inflate builds R.layout.layout_dialog_theme_selction and passes the root to
 * bind. bind looks up each id in a fixed order and, for each row, hands the found view to
 * ItemAppThemeBinding.bind before moving on. The first id it cannot find ends the lookups with a
 * NullPointerException naming that id.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class LayoutDialogThemeSelctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  /**
   * Held as a nested binding rather than a raw view. All three theme rows share this type, so each
   * exposes the same fields over its own included subtree.
   */
  @NonNull
  public final ItemAppThemeBinding layoutDarkTheme;

  @NonNull
  public final ItemAppThemeBinding layoutLightTheme;

  @NonNull
  public final ItemAppThemeBinding layoutSystemDefault;

  @NonNull
  public final AppCompatTextView select;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Typed only as View, so any view class carrying the id view_divider satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private LayoutDialogThemeSelctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull ItemAppThemeBinding layoutDarkTheme,
      @NonNull ItemAppThemeBinding layoutLightTheme,
      @NonNull ItemAppThemeBinding layoutSystemDefault, @NonNull AppCompatTextView select,
      @NonNull AppCompatTextView title, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.layoutDarkTheme = layoutDarkTheme;
    this.layoutLightTheme = layoutLightTheme;
    this.layoutSystemDefault = layoutSystemDefault;
    this.select = select;
    this.title = title;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogThemeSelctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogThemeSelctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The addView below does it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_dialog_theme_selction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogThemeSelctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.layoutDarkTheme;
      // Looked up as a plain View and then given to ItemAppThemeBinding.bind as the root of the
      // included row. If the row is absent, the break happens before that bind call.
      View layoutDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutDarkTheme == null) {
        break missingId;
      }
      ItemAppThemeBinding binding_layoutDarkTheme = ItemAppThemeBinding.bind(layoutDarkTheme);

      id = R.id.layoutLightTheme;
      View layoutLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightTheme == null) {
        break missingId;
      }
      ItemAppThemeBinding binding_layoutLightTheme = ItemAppThemeBinding.bind(layoutLightTheme);

      id = R.id.layoutSystemDefault;
      View layoutSystemDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystemDefault == null) {
        break missingId;
      }
      // The same pattern repeats for each row. A row that is missing stops binding at once, so
      // rows later in the sequence are never looked up.
      ItemAppThemeBinding binding_layoutSystemDefault = ItemAppThemeBinding.bind(layoutSystemDefault
          );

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

      // This id uses underscore style, unlike the camel case ids above, so the layout must keep
      // view_divider exactly as written.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new LayoutDialogThemeSelctionBinding((ConstraintLayout) rootView, cancel,
          binding_layoutDarkTheme, binding_layoutLightTheme, binding_layoutSystemDefault, select,
          title, viewDivider);
    }
    // id holds the failing resource at this point, and its package:id/entry name is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
