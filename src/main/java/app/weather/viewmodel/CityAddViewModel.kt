/*
 * Supplies the add-city screen with popular cities, city search and saving of the chosen city.
 * Popular cities come from a bundled JSON asset chosen by device language, or from
 * getPopularCities when no asset matches, and reach hotCities as loading, result, then loading
 * off. Searches go through BaseViewModel.launch into searchResults, using "en" whenever the query
 * is only ASCII letters, even when it is empty.
 */
package app.weather.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData

import app.weather.City
import app.config.AppProviders

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvodor.weatherforecastv2.data.Location
import com.telvoria.weather.forecast.R

import uibase.BaseViewModel
import uibase.Resource

import java.io.InputStreamReader
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * 城市添加：热门城市加载、城市搜索、保存城市到本地数据库。
 *
 * @param application 用于获取 Context 和 string 资源
 */
class CityAddViewModel(application: Application) : BaseViewModel(application) {

    /** 热门城市列表 */
    val hotCities = MutableLiveData<Resource<List<Location>>>()
    /** 搜索结果 */
    val searchResults = MutableLiveData<Resource<List<Location>>>()

    /**
     * 加载默认热门城市列表。
     * 根据系统语言从 assets 读取对应 json；若无对应文件则调接口 getPopularCities。
     * 结果通过 hotCities LiveData 回调。
     */
    fun loadHotCities() {
        // The block runs on Dispatchers.IO through flowOn, while the operators after it run in
        // viewModelScope, where hotCities.value is set. Emission order is loading, data,
        // loading(false); when anything throws, it is loading, the network_error text,
        // loading(false).
        flow {
            // 1. 判断当前系统语言，映射到 assets 文件名
            val sysLang = Locale.getDefault().language
            // A device language of "fr", for example, matches no branch and falls through to the
            // API request.
            val fileName = when (sysLang) {
                Locale("en").language -> "popular_en.json"
                Locale("es").language -> "popular_es.json"
                Locale("pt").language -> "popular_pt.json"
                else -> ""  // 无匹配语言则空，后面走接口
            }
            // Either branch may give null, as Gson does for empty text, and that null is passed to
            // Resource.loadData as is.
            val cities: List<Location>? = if (fileName.isNotBlank()) {
                // 2. 从 assets 读取本地 json
                val inputStream = app.assets.open(fileName)
                // A missing asset makes open throw, and the catch below reports that with the same
                // network_error string.
                val reader = InputStreamReader(inputStream, Charsets.UTF_8)
                val bufferedReader = reader.buffered()
                // use closes the buffered reader, which also closes the wrapped reader and asset
                // stream, even if reading fails.
                val jsonObj = bufferedReader.use { it.readText() }
                // 3. Gson 解析为 List<Location>
                val type = object : TypeToken<List<Location>>() {}.type
                // The anonymous TypeToken subclass keeps the List<Location> argument at runtime,
                // so Gson builds Location objects rather than generic maps.
                Gson().fromJson<List<Location>>(jsonObj, type)
            } else {
                // 4. 无对应语言 json 时调接口获取热门城市
                AppProviders.getApiService().getPopularCities(
                    language = AppProviders.getSysLang(),
                    apkey = "YOUR_API_KEY",
                    details = true
                )
            }
            // 5. 将结果发射给 flow
            emit(Resource.loadData(cities))
        }.flowOn(Dispatchers.IO)
            .onStart { emit(Resource.showLoading()) }
            .catch { emit(Resource.showError(app.getString(R.string.network_error))) }
            .onCompletion { emit(Resource.showLoading(show = false)) }
            .onEach { hotCities.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * 保存用户选中的城市为当前城市到数据库。
     * 若与当前已保存的城市相同则不写入，否则替换当前城市。
     */
    suspend fun saveLocalCity(newCityObj: City) {
        // 1. 获取当前已保存的城市
        val dao = AppProviders.getDatabase().cityDao()
        // With no stored city this is null, so the check below returns only if the new key is also
        // null; otherwise replaceCity gets null as the old city.
        val currentCity = dao.getCurrentCity()
        // 2. 若已是当前城市则直接返回，不重复写入
        if (currentCity?.key == newCityObj.key) {
            return
        }
        // 3. 用新城市替换当前城市
        AppProviders.getDatabase().cityDao().replaceCity(currentCity, newCityObj)
    }

    /**
     * 根据关键词搜索城市。
     * 关键词若全英文则用 "en"，否则用系统语言；调用 API 的 searchLocations。
     * 结果通过 searchResults LiveData 回调。
     *
     * @param q 搜索关键词
     */
    fun searchCities(q: String) {
        // 1. 英文关键词用 en，否则用系统语言
        val lang = if (Pattern.matches("^[a-zA-Z]*", q)) "en" else AppProviders.getSysLang()
        // 2. 调公共 launch 发起搜索
        launch(
            block = {
                AppProviders.getApiService().searchLocations(
                    query = q,
                    language = lang,
                    apkey = "YOUR_API_KEY"
                )
            },
            liveData = searchResults,
            errorMessage = app.getString(R.string.network_error)
        )
    }
}
