/*
 * Runs suspend work in viewModelScope while posting LoadingState objects to a caller's LiveData.
 * Both helpers post a state with code 2 before launching and code 1 after success, each only when
 * showLoading is true. On any Exception they post code 0 with the exception message and the retry
 * flag, whatever showLoading is.
 */
package com.telvoria.weather.forecast.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.http.request.response.state.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 提供基础请求函数。
 */
abstract class BaseViewModel : ViewModel() {

    fun launchWithLoading(
        block: suspend CoroutineScope.() -> Unit,//挂起方法(带有Scope的匿名函数)
        liveData: MutableLiveData<Any>,
        showLoading: Boolean = true,
        retry: Boolean = true,
    ) {
        if (showLoading) { //是否显示 Loading 默认显示
            liveData.value = LoadingState(2, null, "", true, null)
        }
        viewModelScope.launch {
            try {
                block()
                if (showLoading) {
                    liveData.value = LoadingState(1, null, "", false, null)
                }
            } catch (e: Exception) {
                liveData.value = LoadingState(0, null, e.message ?: "", retry, null)
            }
        }
    }

    fun launchWithTransform(
        block: suspend CoroutineScope.() -> String,
        liveData: MutableLiveData<Any>,
        dataTransform: (s: String) -> Unit,
        showLoading: Boolean = true,
        retry: Boolean = true,
    ) {
        if (showLoading) {
            liveData.value = LoadingState(2, null, "", true, null)
        }
        viewModelScope.launch {
            try {
                // The block's String result goes to dataTransform; an exception thrown inside
                // dataTransform is caught like one from block and posts the failure state.
                dataTransform(block())
                if (showLoading) {
                    liveData.value = LoadingState(1, null, "", false, null)
                }
            } catch (e: Exception) {
                liveData.value = LoadingState(0, null, e.message ?: "", retry, null)
            }
        }
    }

}
