/*
 * Groups the dispatchers, stats, consent, time and user property services used by mediation into
 * one holder.
 */
package com.drabenex.xmediator.core.domain.mediation

import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.drabenex.xmediator.core.domain.core.TimeProvider2
import com.drabenex.xmediator.core.domain.stats.StatsRepository2
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

/**
 * Has no behaviour of its own; each property is a public val fixed at construction.
 */
internal class MediationServices(
    val coroutineDispatchers: CoroutineDispatchers,
    val statsRepository: StatsRepository2,
    val consentRepository: ConsentRepository,
    val timeProvider: TimeProvider2,
    val userPropertiesService: UserPropertiesService
)
