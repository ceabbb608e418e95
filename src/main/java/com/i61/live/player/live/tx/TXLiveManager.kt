/*
 * Applies a licence to the TXLiveBase singleton only when none is registered for the context, and
 * reports whether one is present.
 */
package com.i61.live.player.live.tx

import android.content.Context
import com.i61.live.player.base.ILiveManager
import com.tencent.rtmp.TXLiveBase

class TXLiveManager:ILiveManager {

    override fun init(context: Context, licenseKey: String?,licenseUrl:String?) {
        // When licence info already exists, setLicence is skipped, so repeated init calls keep the
        // first key and URL.
        if(TXLiveBase.getInstance().getLicenceInfo(context) == null){
            TXLiveBase.getInstance().setLicence(context,licenseKey,licenseUrl)
        }
    }

    override fun isInitial(context: Context): Boolean {
        return TXLiveBase.getInstance().getLicenceInfo(context)!=null
    }
}
