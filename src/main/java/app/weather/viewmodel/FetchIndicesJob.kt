package app.weather.viewmodel

import app.config.AppProviders

class FetchIndicesJob(private val cityKey: String) {
    /**
     * Each invoke() sends a new request, and the system language is read at call time.
     */
    suspend operator fun invoke() = AppProviders.getApiService().getIndices(
                    locationKey = cityKey,
                    details = true,
                    language = AppProviders.getSysLang(),
                    apkey = "YOUR_API_KEY"
                )
}
