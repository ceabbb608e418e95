/*
 * Base for fragments that must implement configImage, with logTag reading simpleName for logging.
 */
package com.i61.ailesson.mvp.ui.fragment

import com.i61.base.base.BaseNFragment
import com.i61.base.mvp.IPresenter

abstract class BaseEditCropFragment : BaseNFragment<IPresenter>() {
    val logTag: String get() = simpleName
    abstract fun configImage()
}
