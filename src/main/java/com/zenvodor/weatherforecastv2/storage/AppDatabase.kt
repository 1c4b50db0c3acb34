package com.zenvodor.weatherforecastv2.storage

import app.weather.dao.AlertDao
import app.weather.dao.CityDao
import app.weather.dao.DayDao
import app.weather.dao.HourDao
import app.weather.dao.SettingsDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun getCityDao(): CityDao
    abstract fun getFavoriteDao(): DayDao
    abstract fun getHistoryDao(): HourDao
    abstract fun getSettingsDao(): SettingsDao
    abstract fun getWeatherDao(): AlertDao

    fun cityDao() = getCityDao()
    fun getDayDao() = getFavoriteDao()
    fun dayDao() = getFavoriteDao()
    fun dailyDao() = getFavoriteDao()
    fun weatherDao() = getFavoriteDao()
    fun hourDao() = getHistoryDao()
    fun hourlyDao() = getHistoryDao()
    fun settingsDao() = getSettingsDao()
    fun currentWeatherDao() = getSettingsDao()
    fun alertDao() = getWeatherDao()
    fun cityOtherDao() = getWeatherDao()
    fun summaryDao() = getWeatherDao()

    companion object {
        @Volatile
        var instance: AppDatabase? = null
    }
}
