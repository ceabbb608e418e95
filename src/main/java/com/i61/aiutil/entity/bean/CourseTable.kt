package com.i61.aiutil.entity.bean

import com.i61.aiutil.entity.inter.IVideoSource

/**
 * An item of the course list (lessons, previews, filters).
 */
interface CourseTable : IVideoSource
