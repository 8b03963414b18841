/*
 * Emits false to the network state listener, using the activity's own homeViewModel.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

suspend fun HomeActivity.networkLostEmit() {
    homeViewModel.repository.mNetworkStateListener.emit(false)
}
