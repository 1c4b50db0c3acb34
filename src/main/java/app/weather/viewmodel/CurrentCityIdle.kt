/*
 * Emits a hide-loading resource to end the loading state, whether the cause is an error or null.
 */
package app.weather.viewmodel

import app.weather.City
import kotlinx.coroutines.flow.FlowCollector
import uibase.Resource

fun interface CurrentCityIdle {
    suspend operator fun FlowCollector<Resource<City>>.invoke(cause: Throwable?)
}

class DefaultCurrentCityIdle: CurrentCityIdle {
    override suspend operator fun FlowCollector<Resource<City>>.invoke(cause: Throwable?) {
        emit(Resource.showLoading(show = false))
    }
}
