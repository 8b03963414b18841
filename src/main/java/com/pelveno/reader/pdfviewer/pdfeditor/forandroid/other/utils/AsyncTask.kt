/*
 * Runs one background computation on a worker dispatcher (IO by default) and delivers its result
 * on a front dispatcher (Main by default). execute launches in this scope, calls onPre, starts
 * onBackground with async on deferredDispatcher, awaits it, passes a non-null result to onPost,
 * then calls cancelJob. Exceptions that reach the scope's handler are printed and passed to
 * onException. The change methods return this, so they can be chained before execute.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class AsyncTask<Params, Output, Progress> : CoroutineScope {
    /**
     * Holds the background work of the latest execute call; a new execute call or cancelJob
     * cancels it, and cancelJob also clears it.
     */
    private var deferred: Deferred<Output>? = null
    private var coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
                onException(exception)
            }
        }
    private var deferredDispatcher: CoroutineDispatcher = Dispatchers.IO

    override val coroutineContext: CoroutineContext
        get() {
            return coroutineDispatcher + coroutineExceptionHandler
        }

    fun changeDeferredDispatcher(dispatcher: CoroutineDispatcher): AsyncTask<Params, Output, Progress> {
        this.deferredDispatcher = dispatcher
        return this
    }

    private fun onBackgroundEvent(data: Params) {
        onPre()
        // This is started from the class scope, not from the launching coroutine, so the work is
        // not a child of the Job that execute returns.
        deferred = async(deferredDispatcher) {
            onBackground(data)
        }
    }

    fun execute(data: Params): Job {
        return launch {
            // Cancels a run that is still in progress; that run's own launch then throws from
            // await and skips onPost.
            deferred?.cancel()
            onBackgroundEvent(data)
            // The local copy keeps the value stable for both the null check and the await, since
            // deferred is a mutable property.
            val currentDeferred = deferred
            if (currentDeferred == null) {
                cancelJob()
                return@launch
            }
            val result: Output? = currentDeferred.await()
            // A null result, which is possible when Output is nullable, skips onPost.
            result?.let {
                onPost(result)
            }
            cancelJob()
        }
    }

    fun onProgressChange(progress: Progress) {
        onProgress(progress)
    }

    fun suspendRoutine(onSuspendRoutine: suspend () -> Unit): Job {
        return launch {
            onSuspendRoutine()
        }
    }

    fun cancelJob() {
        deferredDispatcher.cancel()
        deferred?.cancel()
        deferred = null
    }

    fun changeDispatcher(newDispatcher: CoroutineDispatcher): AsyncTask<Params, Output, Progress> {
        coroutineDispatcher.cancel()
        this.coroutineDispatcher = newDispatcher
        return this
    }

    abstract suspend fun onBackground(result: Params): Output
    abstract fun onPost(result: Output)
    abstract fun onPre()
    abstract fun onProgress(progress: Progress)
    abstract fun onException(exception: Throwable)
}
