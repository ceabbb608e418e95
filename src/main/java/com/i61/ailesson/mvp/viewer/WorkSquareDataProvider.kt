package com.i61.ailesson.mvp.viewer

import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.Photo
import com.i61.aiutil.entity.net.response.WorkDetailResponse

/**
 * The work-square viewer pages: exactly the works already loaded in the list, no paging.
 */
class WorkSquareDataProvider(private val list: List<WorkDetailResponse>) : DataProvider {
    override fun loadInitial(): List<Photo> = list

    override fun loadAfter(key: Long, callback: (List<Photo>) -> Unit) = Unit

    override fun loadBefore(key: Long, callback: (List<Photo>) -> Unit) = Unit
}
