/*
 * Holds one log category constant built from the text SEG-SESSION.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import com.drabenex.xmediator.core.utils.logging.Category;

public final class SegmentationLogTag {
    public static final String TAG = Category.constructor_impl("SEG-SESSION");
}
