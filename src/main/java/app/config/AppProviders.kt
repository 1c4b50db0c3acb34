/*
 * getDatabase and getApiService each build their object on first call and return it afterwards.
 * The database is held in AppDatabase.instance, and the client is held in api together with the
 * URL it was built for. Both paths lock, so concurrent first calls build one object.
 */
package app.config

import androidx.room.Room
import com.zenvodor.weatherforecastv2.App
import com.zenvodor.weatherforecastv2.storage.AppDatabase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 * The program's shared services, each built on first use and then kept: the Room database and the
 * weather API client.
 */
object AppProviders {
    /**
     * Double-checked: the second read inside the lock stops two threads that both saw null from
     * each building a database.
     */
    fun getDatabase(): AppDatabase = AppDatabase.instance ?: synchronized(this) {
        AppDatabase.instance ?: Room.databaseBuilder(App.appContext, AppDatabase::class.java, "weather.db")
            .build().also { AppDatabase.instance = it }
    }

    fun database() = getDatabase()

    /** System property that holds the weather API's base URL; a start command or a test sets it. */
    const val API_URL_PROPERTY = "weather.api.url"

    /** The API's address when nothing is set: the stand-in server's default port on this machine. */
    const val DEFAULT_API_URL = "http://localhost:8321/"

    private var api: Pair<String, ApiService>? = null

    /** The API client for the base URL now set; built again when the setting changes. */
    @Synchronized
    fun getApiService(): ApiService {
        // A blank property counts as unset.
        val url = System.getProperty(API_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_API_URL
        // The cached client is reused only while the URL matches; a changed property builds and
        // stores a new one.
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
