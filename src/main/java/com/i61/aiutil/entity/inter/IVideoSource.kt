package com.i61.aiutil.entity.inter

/**
 * Anything that can be played as a video (lessons, records, homework).
 */
interface IVideoSource
