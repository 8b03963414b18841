/*
 * A RecyclerView item animator that plays a pop on changed items: the view scales up from 1 to
 * MAX_SCALE and back to 1 in place, instead of the default cross-fade. canReuseUpdatedViewHolder
 * returning true makes RecyclerView pass the same holder as both old and new, and that is the only
 * case animateChange handles itself. animatorMap tracks each running pop by holder, so a repeated
 * change can resume mid-way, and endAnimation, endAnimations and isRunning all consult it. The
 * AnimatorSet's end listener reports the finish and clears the entry.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.ArrayMap
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ScaleUpAndDownItemAnimator : DefaultItemAnimator() {

    /**
     * A factor of 2 makes the grow phase start slowly and speed up, while the decelerate
     * counterpart eases the shrink phase to rest.
     */
    private val accelerateInterpolator = AccelerateInterpolator(2f)
    private val decelerateInterpolator = DecelerateInterpolator(2f)
    /**
     * Holds at most one entry per holder. An entry lives from the start of a pop until the set's
     * end listener removes it, which also happens on cancel.
     */
    private val animatorMap = ArrayMap<RecyclerView.ViewHolder, AnimatorInfo>()

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        if (oldHolder === newHolder) {
            try {
                val prevAnimatorInfo = animatorMap[newHolder]

                val isScaleUp: Boolean
                val animatorTime: Long
                // A pop still running for this holder is picked up part-way through. isScaleUp
                // records whether it was still growing, and animatorTime records how far its
                // active phase had played.
                if (prevAnimatorInfo != null) {
                    isScaleUp = prevAnimatorInfo.zoomInAnimator != null && prevAnimatorInfo.zoomInAnimator.isRunning
                    val runningAnimator = if (isScaleUp) prevAnimatorInfo.zoomInAnimator!! else prevAnimatorInfo.zoomOutAnimator
                    animatorTime = runningAnimator.currentPlayTime
                    // Cancelling the old set runs its end listener, which dispatches the finish
                    // and removes the old map entry. The new entry is stored only after this, at
                    // the end, so the removal cannot wipe it.
                    prevAnimatorInfo.overallAnim.cancel()
                } else {
                    isScaleUp = false
                    animatorTime = 0L
                }

                val itemView = newHolder.itemView

                // Example: if the old grow phase was 120 ms into its 300 ms, the new grow animator
                // starts at 120 ms, so the scale does not jump back to 1. If the old pop was
                // already shrinking, no grow phase is created and only the shrink resumes.
                var variableAnimator = if (prevAnimatorInfo != null && !isScaleUp) {
                    null
                } else {
                    ValueAnimator.ofFloat(1f, MAX_SCALE).apply {
                        interpolator = accelerateInterpolator
                        duration = DURATION_SCALE
                        addUpdateListener { animation ->
                            val value = animation.animatedValue as Float
                            itemView.scaleX = value
                            itemView.scaleY = value
                        }
                        if (prevAnimatorInfo != null) {
                            currentPlayTime = animatorTime
                        }
                    }
                }

                // No duration is set here, so the shrink uses the ValueAnimator default length.
                val scaleDownAnimator = ValueAnimator.ofFloat(MAX_SCALE, 1f).apply {
                    interpolator = decelerateInterpolator
                    addUpdateListener { animation ->
                        val value = animation.animatedValue as Float
                        itemView.scaleX = value
                        itemView.scaleY = value
                    }
                    if (prevAnimatorInfo != null && !isScaleUp) {
                        currentPlayTime = animatorTime
                    }
                }

                val scaleAnim = AnimatorSet().apply {
                    if (variableAnimator != null) {
                        playSequentially(variableAnimator, scaleDownAnimator)
                    } else {
                        play(scaleDownAnimator)
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        // A translationZ of 1 draws the enlarged item above its neighbours. It is
                        // reset to 0 when the pop ends.
                        override fun onAnimationStart(animation: Animator) {
                            newHolder.itemView.translationZ = 1f
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            newHolder.itemView.translationZ = 0f
                            // Because animateChange returned true for this holder, RecyclerView
                            // waits for this finish call.
                            dispatchAnimationFinished(newHolder)
                            animatorMap.remove(newHolder)
                        }
                    })
                    start()
                }

                animatorMap[newHolder] = AnimatorInfo(
                    scaleAnim,
                    variableAnimator,
                    scaleDownAnimator
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        // Changes between two different holders fall back to DefaultItemAnimator's handling.
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        super.endAnimation(item)
        try {
            if (animatorMap.isNotEmpty()) {
                // The loop runs from the end because cancel fires the end listener, which removes
                // the entry and would shift the indices still to be visited.
                for (i in animatorMap.size - 1 downTo 0) {
                    val holder = animatorMap.keyAt(i)
                    if (item === holder) {
                        animatorMap.valueAt(i).overallAnim.cancel()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isRunning(): Boolean {
        // Pops still in animatorMap count as running, so RecyclerView waits for them as well as
        // for the default animations.
        return super.isRunning() || animatorMap.isNotEmpty()
    }

    override fun endAnimations() {
        super.endAnimations()
        try {
            if (animatorMap.isNotEmpty()) {
                for (i in animatorMap.size - 1 downTo 0) {
                    animatorMap.valueAt(i).overallAnim.cancel()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * zoomInAnimator is null when a pop resumed in its shrink phase, while zoomOutAnimator is
     * present in every entry.
     */
    private class AnimatorInfo(
        val overallAnim: Animator,
        val zoomInAnimator: ValueAnimator?,
        val zoomOutAnimator: ValueAnimator
    )

    companion object {
        /**
         * A scale of 1.3 enlarges the item by 30% at the peak. The 300 ms duration applies to the
         * grow phase only.
         */
        private const val MAX_SCALE = 1.3f
        private const val DURATION_SCALE = 300L
    }
}
