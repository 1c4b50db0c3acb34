package app.weather.viewmodel

import app.config.AppProviders
import com.zenvodor.weatherforecastv2.data.Indices
import kotlinx.coroutines.CoroutineScope

/**
 * The life-indices request for one city, usable as a BaseViewModel.launch block. The second
 * argument is unused (IndicesFragment passes null).
 */
class FetchIndicesJob(private val cityKey: String, @Suppress("UNUSED_PARAMETER") unused: Any? = null) :
    suspend (CoroutineScope) -> List<Indices>? {
    override suspend fun invoke(scope: CoroutineScope): List<Indices>? = invoke()

    /**
     * Each invoke() sends a new request, and the system language is read at call time.
     */
    suspend operator fun invoke(): List<Indices>? = AppProviders.getApiService().getIndices(
                    locationKey = cityKey,
                    details = true,
                    language = AppProviders.getSysLang(),
                    apkey = "YOUR_API_KEY"
                )
}
