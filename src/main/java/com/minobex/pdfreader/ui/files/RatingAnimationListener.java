/*
 * Keeps the star rating bar hidden while the stars animation runs and swaps back to the rating bar
 * when the animation ends. FilesFragment.showRateDialog attaches it to the dialog's animation view
 * together with that dialog's rating bar.
 */
package com.minobex.pdfreader.ui.files;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.willy.ratingbar.ScaleRatingBar;

import kotlinbase.NotImplementedError;

public final class RatingAnimationListener implements Animator.AnimatorListener {
    public final ScaleRatingBar ratingBar;
    public final LottieAnimationView animStars;

    public RatingAnimationListener(ScaleRatingBar ratingBar, LottieAnimationView animStars) {
        this.ratingBar = ratingBar;
        this.animStars = animStars;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        View animStarsView = animStars;
        // 4 is View.INVISIBLE, so the animation view keeps its layout space; 0 (VISIBLE) brings
        // the rating bar back.
        animStarsView.setVisibility(4);
        View ratingBarView = ratingBar;
        ratingBarView.setVisibility(0);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View ratingBarView = ratingBar;
        // INVISIBLE rather than GONE keeps the bar's space, so the dialog layout does not shift
        // during the animation.
        ratingBarView.setVisibility(4);
    }
}
