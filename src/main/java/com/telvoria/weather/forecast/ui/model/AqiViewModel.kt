/*
 * Exposes hourly air-quality data to observers as one LiveData of LoadingState with a nullable
 * AirHour.
 */
package com.telvoria.weather.forecast.ui.model

import androidx.lifecycle.MutableLiveData
import app.weather.forecast.core.net.LoadingState
import com.telvoria.weather.forecast.base.BaseViewModel
import com.telvoria.weather.forecast.bean.api.AirHour

class AqiViewModel: BaseViewModel() {

    var airHours = MutableLiveData<LoadingState<AirHour?>>()
}
