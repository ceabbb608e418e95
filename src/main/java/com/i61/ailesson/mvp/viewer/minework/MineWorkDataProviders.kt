/*
 * Adapts three lambdas into a viewer DataProvider: the first page comes from loadInitial, while
 * loading after or before a key goes to the optional loaders. When a loader is null the request is
 * dropped and its callback never runs.
 */
package com.i61.ailesson.mvp.viewer.minework

import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.Photo

fun provideViewerDataProvider(
    afterLoader: ((key: Long, callback: (list: List<Photo>) -> Unit) -> Unit)? = null,
    beforeLoader: ((key: Long, callback: (list: List<Photo>) -> Unit) -> Unit)? = null,
    loadInitial: () -> List<Photo>,
): DataProvider {

    return object : DataProvider {
        override fun loadInitial(): List<Photo> {
            return loadInitial.invoke()
        }

        override fun loadAfter(key: Long, callback: (List<Photo>) -> Unit) {
            afterLoader?.invoke(key, callback)
        }

        override fun loadBefore(key: Long, callback: (List<Photo>) -> Unit) {
            beforeLoader?.invoke(key, callback)
        }
    }
}
