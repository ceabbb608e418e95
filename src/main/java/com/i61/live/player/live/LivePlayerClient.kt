/*
 * Holds a live player's decode flag, cache strategy, listener and mute setting, and is created
 * only through a builder DSL. build() makes a fresh LivePlayerBuilder, runs the caller's block on
 * it, then hands the builder to the private secondary constructor, which copies its four fields
 * into the primary one. Inside the block only setListener and setMute change values; hwDecode and
 * cacheStrategy have private setters that no builder method uses, so they stay false and
 * CacheStrategy.AUTO.
 */
package com.i61.live.player.live

import com.i61.live.player.data.CacheStrategy

class LivePlayerClient private constructor(
    val hwDecode: Boolean,
    var cacheStrategy: CacheStrategy,
    var livePlayListener: ILivePlayListener?,
    var isMute: Boolean,
)  {
    private constructor(liveBuilder: LivePlayerBuilder):this(
        liveBuilder.hwDecode,
        liveBuilder.cacheStrategy,
        liveBuilder.livePlayListener,
        liveBuilder.isMute
    ) {

    }



    companion object {
        /**
         * Example: build { setMute(true) } yields a client with isMute true, no listener, hwDecode
         * false and cacheStrategy AUTO.
         */
        fun build(block: LivePlayerClient.LivePlayerBuilder.() -> Unit):LivePlayerClient{
            val builder = LivePlayerBuilder()
            block(builder)
            return builder.build()
        }

    }
    class LivePlayerBuilder {
        var hwDecode: Boolean = false
            private set

        var isMute: Boolean = false
            private set

        var livePlayListener: ILivePlayListener? = null
            private set

        var cacheStrategy: CacheStrategy = CacheStrategy.AUTO
            private set

        fun build(): LivePlayerClient {
            return LivePlayerClient(this)
        }
        fun setListener(livePlayListener: ILivePlayListener?) {
            this.livePlayListener = livePlayListener
        }
        fun setMute(isMute: Boolean) {
            this.isMute = isMute
        }
    }

}
