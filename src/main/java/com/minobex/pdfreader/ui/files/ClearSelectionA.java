/*
 * Coroutine body that clears the file selection kept by a FilesFragment's view model. invoke
 * builds a fresh copy bound to the same fragment through create and runs invokeSuspend with Unit.
 * invokeSuspend has no suspension point, so it finishes in one call.
 */
package com.minobex.pdfreader.ui.files;

import continuations.Continuation;

import coroutines.DebugMetadata;
import coroutines.SuspendLambda;

import dispatching.CoroutineScope;

import functions.Function2;

import helpers.PdfViewUtils;

import kotlinbase.Unit;

@DebugMetadata(c = "com.minobex.pdfreader.ui.files.FilesFragment$onMenuItemSelected$2$1$1$1", f = "FilesFragment.kt", l = {}, m = "invokeSuspend")

public final class ClearSelectionA extends SuspendLambda implements Function2 {

    public final FilesFragment fragment;

    // The fragment is the only captured state; create passes it on so every new copy acts on the
    // same view model.
    public ClearSelectionA(FilesFragment fragment, Continuation<? super ClearSelectionA> continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearSelectionA) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ClearSelectionA(fragment, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object x) {
        // Rethrows a failure result passed in before any work, so clearSelection runs only on a
        // normal start.
        PdfViewUtils.throwOnFailure(x);
        fragment.getViewModel().clearSelection();
        return Unit.INSTANCE;
    }
}
