/*
 * Retrofit builds these suspend functions from their annotations. Each @Path value goes into the
 * URL path and each @Query parameter becomes a query-string pair, relative to the base URL chosen
 * in AppProviders.getApiService. The location calls return Location records, and their key is the
 * path segment of the current, hourly, daily, air-quality, index and alert calls. Only getCurrent
 * has defaults, so its callers may pass just the key; every other call needs language and apikey
 * on each call.
 */
package app.config

import com.zenvodor.weatherforecastv2.data.Alert
import com.zenvodor.weatherforecastv2.data.Current
import com.zenvodor.weatherforecastv2.data.Hour
import com.zenvodor.weatherforecastv2.data.Indices
import com.zenvodor.weatherforecastv2.data.Location
import com.zenvodor.weatherforecastv2.data.MinutePhrase
import com.zenvodor.weatherforecastv2.data.air.Air
import com.zenvodor.weatherforecastv2.data.air.AirList
import com.zenvodor.weatherforecastv2.data.day.Day
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The weather API (Retrofit). Cities are found by text, by position ("lat,lon") or in the popular
 * list; every forecast is asked for by the city's location key. Values are in Imperial units.
 * A key the server doesn't know fails with an HTTP error (retrofit2.HttpException).
 */
interface ApiService {

    /**
     * Needs no location key; the details flag is sent as details=true or details=false.
     */
    @GET("locations/topcities")
    suspend fun getPopularCities(
        @Query("language") language: String,
        @Query("apikey") apkey: String,
        @Query("details") details: Boolean
    ): List<Location>?

    @GET("locations/search")
    suspend fun searchLocations(
        @Query("q") query: String,
        @Query("language") language: String,
        @Query("apikey") apkey: String
    ): List<Location>

    /**
     * q carries latitude and longitude as one comma-joined string, for example "47.6,-122.3"; a
     * single Location comes back, not a list.
     */
    @GET("locations/geoposition")
    suspend fun locationByGeoPosition(
        @Query("q") query: String,
        @Query("language") language: String,
        @Query("apikey") apkey: String
    ): Location?

    @GET("currentconditions/{locationKey}")
    suspend fun getCurrent(
        @Path("locationKey") locationKey: String,
        @Query("details") details: Boolean = true,
        @Query("language") language: String = AppProviders.getSysLang(),
        @Query("apikey") apkey: String = "YOUR_API_KEY"
    ): List<Current>?

    @GET("forecasts/hourly/{locationKey}")
    suspend fun getHours(
        @Path("locationKey") locationKey: String,
        @Query("details") details: Boolean,
        @Query("language") language: String,
        @Query("apikey") apkey: String
    ): List<Hour>?

    @GET("forecasts/daily/{locationKey}")
    suspend fun getDays(
        @Path("locationKey") locationKey: String,
        @Query("details") details: Boolean,
        @Query("language") language: String,
        @Query("apikey") apkey: String
    ): Day?

    @GET("airquality/current/{locationKey}")
    suspend fun getAqi(
        @Path("locationKey") locationKey: String,
        @Query("details") details: Boolean,
        @Query("language") language: String,
        @Query("apikey") apkey: String
    ): Air?

    /** Daily air-quality forecast (AqiViewModel). */
    @GET("airquality/daily/{locationKey}")
    suspend fun getAqiDays(
        @Path("locationKey") locationKey: String,
        @Query("details") details: Boolean,
        @Query("language") language: String,
        @Query("apikey") apkey: String
    ): AirList?

    @GET("forecasts/minute")
    suspend fun getMinutePhrase(
        @Query("q") query: String,
        @Query("language") language: String,
        @Query("apikey") apkey: String
    ): MinutePhrase?

    @GET("indices/{locationKey}")
    suspend fun getIndices(
        @Path("locationKey") locationKey: String,
        @Query("details") details: Boolean,
        @Query("language") language: String,
        @Query("apikey") apkey: String
    ): List<Indices>?

    @GET("alerts/{locationKey}")
    suspend fun getAlerts(
        @Path("locationKey") locationKey: String,
        @Query("details") details: Boolean,
        @Query("language") language: String,
        @Query("apikey") apkey: String
    ): List<Alert>?
}
