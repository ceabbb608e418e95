package com.i61.aicourse.message.handler

import com.i61.aiutil.model.CommonModel

/**
 * 公共业务Model对象实例化方法创建
 */
val CommonModelFactory = { CommonModel() }
