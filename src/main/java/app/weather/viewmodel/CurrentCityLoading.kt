/*
 * Emits a single loading resource, built with showLoading's default arguments, into the receiving
 * collector.
 */
package app.weather.viewmodel

import app.weather.City
import kotlinx.coroutines.flow.FlowCollector
import uibase.Resource

fun interface CurrentCityLoading {
    suspend operator fun FlowCollector<Resource<City>>.invoke()
}

class DefaultCurrentCityLoading : CurrentCityLoading {
    override suspend operator fun FlowCollector<Resource<City>>.invoke() {
        emit(Resource.showLoading())
    }
}
