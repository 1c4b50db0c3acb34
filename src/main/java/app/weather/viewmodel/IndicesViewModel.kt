/*
 * Holds state for the life-index screen: a LiveData of Resource-wrapped Indices lists, those
 * indices grouped under Long keys, and a background drawable id.
 */
package app.weather.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zenvodor.weatherforecastv2.data.Indices
import com.telvoria.weather.forecast.R

import uibase.BaseViewModel
import uibase.Resource

class IndicesViewModel(application: Application): BaseViewModel(application) {

    //生活指数结果集
    val indicesLiveData = MutableLiveData<Resource<List<Indices>>>()

    // 分组后的生活指数
    var indicesByDate = mapOf<Long, List<Indices>>()
    //背景
    var backgroundRes = R.drawable.content_bg
}
