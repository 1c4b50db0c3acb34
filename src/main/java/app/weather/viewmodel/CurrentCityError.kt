/*
 * Turns any failure while resolving the current city into one error resource with the app's
 * network-error string, emitted into the receiving collector.
 */
package app.weather.viewmodel

import app.weather.City
import com.telvoria.weather.forecast.R
import kotlinx.coroutines.flow.FlowCollector
import uibase.Resource

fun interface CurrentCityError {
    suspend operator fun FlowCollector<Resource<City>>.invoke(cause: Throwable)
}

class DefaultCurrentCityError(
    private val viewModel: MainViewModel
) : CurrentCityError {
    override suspend operator fun FlowCollector<Resource<City>>.invoke(cause: Throwable) {
        emit(Resource.showError(viewModel.app.getString(R.string.network_error)))
    }
}
