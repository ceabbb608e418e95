/*
 * Keeps per-dialog display records (id, last show time, show count) in an insertion-ordered map
 * and loads them from local storage under one key when the view model is created. updateStatus
 * writes the map's values back under that key, so changes made through getOrCreateStatus persist
 * only after it runs. Lookup and creation are handed to CmsManager with the shared map.
 */
package com.i61.cms.vm

import androidx.lifecycle.ViewModel
import com.i61.cms.CmsManager
import com.i61.cms.util.LocalStorage

class StatusViewModel : ViewModel() {
    var isClosed = false
    var isShown = false

    class DialogStatus {
        var id = ""
        var lastShowTimeStamp = 0L
        var showCount = 0
    }

    private val statusMap = object : LinkedHashMap<String, DialogStatus>() {
        private val mMaxSize = 500;
        // A put that takes the size to 501 drops the eldest inserted entry, so at most 500 records
        // remain.
        public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, DialogStatus>): Boolean {
            return size > mMaxSize
        }
    }

    init {
        initStatusMap()
    }

    private fun initStatusMap() {
        val statusList = LocalStorage.getArrayData("CMS_CACHE_POP_DIALOG", DialogStatus::class.java)
        statusList.forEach {
            statusMap[it.id] = it
        }
    }

    fun updateStatus() {
        //只保存最近500条
        val list = ArrayList<DialogStatus>()
        for (entry in statusMap.entries) {
            list.add(entry.value)
        }
        LocalStorage.saveArrayData("CMS_CACHE_POP_DIALOG", list)
    }

    fun getOrCreateStatus(key: String): DialogStatus {
        return CmsManager.getOrCreateStatus(key, statusMap)
    }
}
