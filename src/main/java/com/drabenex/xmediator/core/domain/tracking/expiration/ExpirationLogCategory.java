/*
 * Holds the "EXPIRATION" logging category, built once when this class loads.
 */
package com.drabenex.xmediator.core.domain.tracking.expiration;

import com.drabenex.xmediator.core.utils.logging.Category;

public final class ExpirationLogCategory {
   public static final String category = Category.constructor_impl("EXPIRATION");
}
