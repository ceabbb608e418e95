package com.i61.aicourse.message.handler

import com.i61.base.model.CommonFileModel

/**
 * 文件上传业务Model对象实例化方法创建
 */
val UploadModelFactory = { CommonFileModel() }
