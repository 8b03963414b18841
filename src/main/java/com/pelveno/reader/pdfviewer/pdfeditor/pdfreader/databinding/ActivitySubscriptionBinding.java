/*
 * Binds a layout whose root FrameLayout is also its only referenced view, so the root and
 * subscriptionContainer are the same object. bind looks up no children and so cannot report a
 * missing id. It only rejects a null root and casts it, failing with ClassCastException if the
 * root is not a FrameLayout.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout subscriptionContainer;

    private ActivitySubscriptionBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout subscriptionContainer) {
        this.rootView = rootView;
        this.subscriptionContainer = subscriptionContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
        // Explicit check because nothing else touches rootView before the casts, and casting null
        // succeeds, which would yield a binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root itself, so getRoot() and subscriptionContainer can be used
        // interchangeably.
        FrameLayout subscriptionContainer = (FrameLayout) rootView;

        return new ActivitySubscriptionBinding((FrameLayout) rootView, subscriptionContainer);
    }
}
