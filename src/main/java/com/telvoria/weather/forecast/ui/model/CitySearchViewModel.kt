/*
 * Exposes two LiveData streams of LoadingState, one for city search results and one for hot
 * cities, each holding a nullable list of locations.
 */
package com.telvoria.weather.forecast.ui.model

import androidx.lifecycle.MutableLiveData
import app.weather.forecast.core.net.LoadingState
import com.telvoria.weather.forecast.base.BaseViewModel
import com.telvoria.weather.forecast.bean.location.Location

class CitySearchViewModel: BaseViewModel() {
    val searchResults = MutableLiveData<LoadingState<List<Location>?>>()
    val hotCities = MutableLiveData<LoadingState<List<Location>?>>()
}
