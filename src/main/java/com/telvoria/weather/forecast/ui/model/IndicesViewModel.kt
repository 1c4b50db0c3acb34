/*
 * Exposes weather indices as a LoadingState LiveData of a nullable list, next to a lastUpdate
 * value that starts at 0.
 */
package com.telvoria.weather.forecast.ui.model

import androidx.lifecycle.MutableLiveData
import app.weather.forecast.core.net.LoadingState
import com.telvoria.weather.forecast.base.BaseViewModel
import com.telvoria.weather.forecast.bean.Indices

class IndicesViewModel: BaseViewModel() {
    var lastUpdate = 0L
    val indices = MutableLiveData<LoadingState<List<Indices?>?>>()
}
