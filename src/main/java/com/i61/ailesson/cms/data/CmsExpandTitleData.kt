/*
 * Optional title-row data holding right-side text, an icon, a jump target and bubble text, all
 * null by default.
 */
package com.i61.ailesson.cms.data

class CmsExpandTitleData(var rightTitle : String? =null,
                         var iconUrl : String? = null,
                         var jumpUrl : String? = null,
                         var bubbleWords: String? = null)
