/*
 * Gives Moloco adapter code one shared log category through a Category.Companion extension.
 */
package com.drabenex.xmediator.mediation.moloco.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val logCategory = Category("NW-MOLOCO")

internal val Category.Companion.moloco
    get() = logCategory
