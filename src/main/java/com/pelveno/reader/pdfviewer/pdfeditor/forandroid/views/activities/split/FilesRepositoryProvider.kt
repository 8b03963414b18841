/*
 * Supplies a FilesRepository on demand. Each call of the Function0 looks up the Koin scope of the
 * wrapped component and fetches the instance with the stored qualifier and parameter factory.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import android.content.ComponentCallbacks

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves FilesRepository from the Koin scope of the given component
class FilesRepositoryProvider(private val thisInject: ComponentCallbacks,private val qualifier: Qualifier?,private val parameters: (() -> ParametersHolder)?): Function0<FilesRepository> {
    /**
     * The opt-in is required because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FilesRepository {
        // The scope is resolved on every invoke rather than at construction.
        val scope = thisInject.getKoinScope()
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
