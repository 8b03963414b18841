/*
 * Implements SessionProvider as a shared singleton whose fetchSessionIds ignores the session id
 * and the limit and returns null at once, without suspending.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * A SessionProvider that never supplies any session ids.
 */
public final class EmptySessionProvider implements SessionProvider {
    public static final EmptySessionProvider INSTANCE = new EmptySessionProvider();

    @Override
    public final Object fetchSessionIds(String sessionId, int limit, Continuation<? super List<String>> continuation) {
        return null;
    }
}
