package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.spring

import kotlin.math.pow

/**
 * A spring operator used to calculate velocity for spring back action.
 *
 * @param damping The damping coefficient.
 * @param period The time period of the oscillation.
 */
class SpringOperator(damping: Float, period: Float) {

    /**
     * The angular frequency of the spring, squared.
     */
    private val angularFrequencySquared: Double
    /**
     * The damping rate of spring, all multiplied by 4pi.
     */
    private val dampingRate: Double

    /**
     * Example: period 0.4 and damping 0.95 give angularFrequency ≈ 15.708, angularFrequencySquared
     * ≈ 246.74 and dampingRate = 4π × 0.95 / 0.4 ≈ 29.845.
     */
    init {
        // The angular frequency in radians is 2pi / period.
        // Square it to avoid unnecessary sqrt operation on every frame's execution.
        val angularFrequency = 2 * Math.PI / period
        angularFrequencySquared = angularFrequency.pow(2.0)
        dampingRate = 2 * (2 * Math.PI) * damping / period
    }

    /**
     * Updates velocity for one frame based on current position and final destination.
     *
     * @param v The current velocity.
     * @param elapsedTime The time elapsed from last velocity calculation.
     * @param position The current position.
     * @param destination The final destination.
     * @return The updated velocity used for current frame.
     */
    fun updateVelocity(
        v: Double, elapsedTime: Float, position: Double, destination: Double
    ): Double {
        // Only the spring term is narrowed to float precision
        val velocity = (v * (1 - dampingRate * elapsedTime)
                + (angularFrequencySquared * (destination - position) * elapsedTime).toFloat())
        // Once dampingRate × elapsedTime exceeds 1 the carried-over velocity changes sign. With
        // dampingRate ≈ 29.8 that happens for frames longer than about 0.034 s.
        return velocity
    }
}
