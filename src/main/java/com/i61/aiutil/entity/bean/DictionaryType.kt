/*
 * Holds Long constants naming dictionary types; only painting experience is defined.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
object DictionaryType {
    /**
     * 画经验维度
     */
    const val PAINTING_EXPERIENCE = 1L

}
