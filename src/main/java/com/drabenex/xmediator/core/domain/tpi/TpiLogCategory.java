/*
 * Holds the "TPI" logging category, created once when the class loads.
 */
package com.drabenex.xmediator.core.domain.tpi;

import com.drabenex.xmediator.core.utils.logging.Category;

public final class TpiLogCategory {
   public static final String category = Category.constructor_impl("TPI");
}
