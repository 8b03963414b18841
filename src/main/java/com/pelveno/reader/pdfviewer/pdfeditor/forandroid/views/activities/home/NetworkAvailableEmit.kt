/*
 * Signals that the network is available by emitting true to the repository's network state
 * listener.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

suspend fun HomeActivity.networkAvailableEmit(homeViewModel: HomeViewModel) {
    homeViewModel.repository.mNetworkStateListener.emit(true)
}
