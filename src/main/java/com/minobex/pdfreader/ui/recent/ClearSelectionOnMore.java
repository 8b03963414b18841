/*
 * Coroutine body that clears the selection held by the view model of the RecentFragment it was
 * built with. It has no suspension points, so one call to invokeSuspend runs it to the end and
 * returns Unit.
 */
package com.minobex.pdfreader.ui.recent;

import suspending.DebugMetadata;
import suspending.SuspendLambda;

import functions.Function2;

import concurrency.CoroutineScope;

import lang.Unit;

import support.PdfViewUtils;

import coroutines.Continuation;

@DebugMetadata(c = "com.minobex.pdfreader.ui.recent.RecentFragment$onMenuItemSelected$2$1$3$1", f = "RecentFragment.kt", l = {}, m = "invokeSuspend")

public final class ClearSelectionOnMore extends SuspendLambda implements Function2 {
    public final RecentFragment fragment;

    public ClearSelectionOnMore(RecentFragment recentFragment, Continuation<? super ClearSelectionOnMore> continuation) {
        super(continuation);
        this.fragment = recentFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance that keeps the same fragment but is bound to the
        // continuation it is given.
        return (Continuation<Unit>) (Continuation) new ClearSelectionOnMore(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The launch entry point: it builds a new instance through create and runs its body with
        // Unit as the resume value.
        return ((ClearSelectionOnMore) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PdfViewUtils.throwOnFailure(obj);
        // getViewModel resolves the view model lazily on first use, so the fragment must be able
        // to reach its view model store when this runs.
        this.fragment.getViewModel().clearSelection();
        return Unit.INSTANCE;
    }
}
