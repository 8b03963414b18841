/*
 * Builds FilesRepository instances for callers that want a no-argument factory. Each invocation
 * fetches the Koin scope of the wrapped component and asks it for a FilesRepository with the
 * stored qualifier and parameter supplier, so nothing is cached between calls.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.content.ComponentCallbacks
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Both qualifier and parameters may be null. The parameters lambda is handed to Koin unevaluated
 * rather than being called here.
 */
class FilesRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FilesRepository {

    // Resolves the repository from the Koin scope of the given component on every call
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FilesRepository =
        callbacks.getKoinScope().get<FilesRepository>(
            FilesRepository::class,
            qualifier,
            parameters
        )
}
