/*
 * Declares two parameterless model actions, sendMessage and enterRoom, neither returning a value.
 */
package com.i61.ailesson.mvp.model

import com.i61.base.mvp.IModel

interface IIMModel : IModel {

    fun sendMessage()

    fun enterRoom()
}
