/*
 * Gives typed, fixed references to the six views of the splash screen layout so callers do not
 * look them up by id again. Callers either use an inflate method, which creates the layout and
 * passes its root to bind, or call bind on a view they have already inflated. bind finds each
 * child by id in a fixed order and builds the holder only when all six are present. Otherwise it
 * throws an error that names the first missing id. The root must be a ConstraintLayout, and the
 * fields never change after construction.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

public final class ActivitySplashLatestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivAppLogo;

    @NonNull
    public final AppCompatImageView ivSplash;

    @NonNull
    public final LottieAnimationView progressBar;

    @NonNull
    public final AppCompatTextView tvAppName;

    @NonNull
    public final AppCompatTextView tvContainsAds;

    @NonNull
    public final AppCompatTextView tvSlogan;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found in the view tree.
     */
    private ActivitySplashLatestBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivAppLogo, @NonNull AppCompatImageView ivSplash,
            @NonNull LottieAnimationView progressBar, @NonNull AppCompatTextView tvAppName,
            @NonNull AppCompatTextView tvContainsAds, @NonNull AppCompatTextView tvSlogan) {
        this.rootView = rootView;
        this.ivAppLogo = ivAppLogo;
        this.ivSplash = ivSplash;
        this.progressBar = progressBar;
        this.tvAppName = tvAppName;
        this.tvContainsAds = tvContainsAds;
        this.tvSlogan = tvSlogan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashLatestBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view with no parent, so no parent layout params are generated and the caller
        // must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashLatestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when the caller wants attaching, then adds the
        // view by hand below. This makes inflate return the layout's own root rather than the
        // parent, which is what bind expects.
        View root = inflater.inflate(R.layout.activity_splash_latest, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashLatestBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id that was
        // not found, for use in the error message.
        int id;
        // The labelled block works as an early exit: any failed lookup breaks out to the error
        // path, and full success returns from inside, so the code after the block runs only when a
        // view is missing.
        missingId: {
            // Lookups stop at the first miss; for example, if ivAppLogo is found but ivSplash is
            // not, id stays at R.id.ivSplash and the exception names that resource.
            id = R.id.ivAppLogo;
            AppCompatImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivAppLogo == null) {
                break missingId;
            }

            id = R.id.ivSplash;
            AppCompatImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
            if (ivSplash == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvContainsAds;
            AppCompatTextView tvContainsAds = ViewBindings.findChildViewById(rootView, id);
            if (tvContainsAds == null) {
                break missingId;
            }

            id = R.id.tvSlogan;
            AppCompatTextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
            if (tvSlogan == null) {
                break missingId;
            }

            // Assumes the root passed in is a ConstraintLayout; any other root type raises
            // ClassCastException here, after all children were found.
            return new ActivitySplashLatestBinding((ConstraintLayout) rootView, ivAppLogo,
                    ivSplash, progressBar, tvAppName, tvContainsAds, tvSlogan);
        }
        // Turns the numeric id into its full resource name so the message is readable instead of a
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
