/*
 * Declares a suspend-style lookup of session id strings for a given session id and limit.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SessionProvider {

    Object fetchSessionIds(String sessionId, int limit, Continuation<? super List<String>> continuation);
}
