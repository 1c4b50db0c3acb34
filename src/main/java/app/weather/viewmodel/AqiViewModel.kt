/*
 * Requests a city's air-quality days from the shared API service in the system language. It passes
 * that request to BaseViewModel.launch, with liveData as the target and the network error text.
 */
package app.weather.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.config.AppProviders
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.data.air.AirData
import uibase.BaseViewModel
import uibase.Resource

/**
 * The daily air-quality forecast of one city for the air-quality page.
 */
class AqiViewModel(application: Application) : BaseViewModel(application) {

    val liveData = MutableLiveData<Resource<List<AirData>>>()

    fun getData(key: String) {
        // The block yields null if the call returns null, since ?.data stops there.
        launch(
            block = {
                AppProviders.getApiService().getAqiDays(key, true, AppProviders.getSysLang(), "YOUR_API_KEY")?.data
            },
            liveData = liveData,
            errorMessage = app.getString(R.string.network_error)
        )
    }
}
