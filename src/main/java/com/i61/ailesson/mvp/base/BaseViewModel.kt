package com.i61.ailesson.mvp.base

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds one immutable view state; every action is reduced by the subclass into the next state.
 */
abstract class BaseViewModel<S : BaseViewState, A : BaseAction>(initialState: S) : ViewModel() {

    val stateLiveData = MutableLiveData(initialState)

    private var currentState: S = initialState

    /** The current state. */
    fun state(): S = currentState

    protected abstract fun onReduceState(viewAction: A): S

    fun sendAction(viewAction: A) {
        val newState = onReduceState(viewAction)
        currentState = newState
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stateLiveData.value = newState
        } else {
            stateLiveData.postValue(newState)
        }
    }
}
