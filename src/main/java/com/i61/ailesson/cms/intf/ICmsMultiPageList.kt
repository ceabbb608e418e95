/*
 * Exposes the page currently shown; the exposure listener skips the adapter when it is null.
 */
package com.i61.ailesson.cms.intf

interface ICmsMultiPageList {
    val curList: ICmsSinglePageList?
}
