/*
 * Builds a log message lazily for a failed expiration-tracking attempt; the text is formed only
 * when invoke runs, and a cause without a message yields text ending in null.
 */
package com.drabenex.xmediator.core.domain.tracking.expiration;

import kotlin.jvm.functions.Function0;

public final class ExpirationTrackingFailureMessage implements Function0 {
   public final Throwable cause;

   @Override
   public final Object invoke() {
      return "Failed to track ad expiration event: " + this.cause.getMessage();
   }

   public ExpirationTrackingFailureMessage(Throwable cause) {
      this.cause = cause;
   }
}
