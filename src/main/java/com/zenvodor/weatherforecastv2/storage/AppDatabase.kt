package com.zenvodor.weatherforecastv2.storage

import app.weather.dao.AlertDao
import app.weather.dao.CityDao
import app.weather.dao.DayDao
import app.weather.dao.HourDao
import app.weather.dao.SettingsDao
import s1.v_2

abstract class AppDatabase : v_2() {
    abstract fun getCityDao(): CityDao
    abstract fun getFavoriteDao(): DayDao
    abstract fun getHistoryDao(): HourDao
    abstract fun getSettingsDao(): SettingsDao
    abstract fun getWeatherDao(): AlertDao

    companion object {
        @Volatile
        var instance: AppDatabase? = null
    }
}
