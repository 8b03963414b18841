/*
 * Satisfies SegmentationStatsReporter without doing any work: flush completes at once with Unit,
 * and getSnapshot always returns null.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpStatsStore implements SegmentationStatsReporter {

    @Override
    public final Object flush(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final BehavioralStatsReportTimeSeries getSnapshot() {
        return null;
    }
}
