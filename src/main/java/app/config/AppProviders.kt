package app.config

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 * The program's shared services: the weather API client (and, from the database side, the Room
 * database).
 */
object AppProviders {

    /** System property that holds the weather API's base URL; a start command or a test sets it. */
    const val API_URL_PROPERTY = "weather.api.url"

    /** The API's address when nothing is set: the stand-in server's default port on this machine. */
    const val DEFAULT_API_URL = "http://localhost:8321/"

    private var api: Pair<String, ApiService>? = null

    /** The API client for the base URL now set; built again when the setting changes. */
    @Synchronized
    fun getApiService(): ApiService {
        val url = System.getProperty(API_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_API_URL
        api?.let { (builtFor, service) -> if (builtFor == url) return service }
        val service = Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        api = url to service
        return service
    }

    /** The same client as getApiService(), in property form (WeatherWorker). */
    val apiService: ApiService
        @JvmName("apiService") get() = getApiService()

    /** The language the API answers in, e.g. "en-us". */
    fun getSysLang(): String = Locale.getDefault().toLanguageTag().lowercase(Locale.ROOT)
}
