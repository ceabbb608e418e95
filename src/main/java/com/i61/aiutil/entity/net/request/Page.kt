/*
 * Shared paging constants giving the default page number and the number of items per page.
 */
package com.i61.aiutil.entity.net.request

object Page {
    const val DEFAULT_PAGE = 1
    const val PAGE_SIZE = 12
}
