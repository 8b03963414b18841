/*
 * Binds the split-to-images screen layout. It combines two nested bindings for included layouts, a
 * progress layout and a toolbar, with a RecyclerView and a text view. inflate creates the layout
 * and passes its root to bind, which resolves each part in order and fails on the first one
 * absent. The included layouts are wrapped in their own binding classes, so their inner views are
 * reached through those objects. Fields are fixed once bind succeeds.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivitySplitPdfToImagesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding for an included layout; its child views are reached through this object, not
     * as fields of this class.
     */
    @NonNull
    public final LayoutFragmentListProgressBinding includedProgressLayout;

    @NonNull
    public final LayoutToolbarBinding includedToolbarLayout;

    @NonNull
    public final RecyclerView rvImages;

    @NonNull
    public final AppCompatTextView tvSplitPdf;

    private ActivitySplitPdfToImagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutFragmentListProgressBinding includedProgressLayout,
            @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull RecyclerView rvImages,
            @NonNull AppCompatTextView tvSplitPdf) {
        this.rootView = rootView;
        this.includedProgressLayout = includedProgressLayout;
        this.includedToolbarLayout = includedToolbarLayout;
        this.rvImages = rvImages;
        this.tvSplitPdf = tvSplitPdf;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplitPdfToImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplitPdfToImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here so the layout root, not the parent, comes back for bind;
        // attaching happens afterwards if requested.
        View root = inflater.inflate(R.layout.activity_split_pdf_to_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplitPdfToImagesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.includedProgressLayout;
            // The include's id is found as a plain View because only the nested binding knows its
            // concrete type and children.
            View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedProgressLayout == null) {
                break missingId;
            }
            // Delegates to the nested binding's bind, which checks its own required views and can
            // throw its own missing-view error before the remaining lookups here run.
            LayoutFragmentListProgressBinding binding_includedProgressLayout = LayoutFragmentListProgressBinding.bind(includedProgressLayout);

            id = R.id.includedToolbarLayout;
            View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbarLayout == null) {
                break missingId;
            }
            LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

            // Reached only after both included layouts were bound, so a missing rvImages is
            // reported only when those earlier parts are present.
            id = R.id.rvImages;
            RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
            if (rvImages == null) {
                break missingId;
            }

            id = R.id.tvSplitPdf;
            AppCompatTextView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvSplitPdf == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivitySplitPdfToImagesBinding((ConstraintLayout) rootView,
                    binding_includedProgressLayout, binding_includedToolbarLayout, rvImages,
                    tvSplitPdf);
        }
        // id holds the last id tried, which is the one whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
