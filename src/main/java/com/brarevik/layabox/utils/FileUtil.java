package com.brarevik.layabox.utils;

/**
 * Base of the Laya file helpers (LayaFileUtils), which bring all their own methods.
 */
public class FileUtil {
}
