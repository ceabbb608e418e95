package com.brarevik.layacoursedownload.log;

import com.brarevik.layabox.log.ILogger;

/**
 * The downloader's logger: the same contract as the Laya player's ILogger, so one adapter can serve
 * both.
 */
public interface Logger extends ILogger {
}
