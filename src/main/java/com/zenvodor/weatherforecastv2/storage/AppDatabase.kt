package com.zenvodor.weatherforecastv2.storage

import app.weather.dao.AlertDao
import app.weather.dao.CityDao
import app.weather.dao.DayDao
import app.weather.dao.HourDao
import app.weather.dao.SettingsDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun getCityDao(): CityDao
    abstract fun getDayDao(): DayDao
    abstract fun getHourDao(): HourDao
    abstract fun getSettingsDao(): SettingsDao
    abstract fun getAlertDao(): AlertDao

    fun cityDao() = getCityDao()
    fun dayDao() = getDayDao()
    fun dailyDao() = getDayDao()
    fun weatherDao() = getDayDao()
    fun hourDao() = getHourDao()
    fun hourlyDao() = getHourDao()
    fun settingsDao() = getSettingsDao()
    fun currentWeatherDao() = getSettingsDao()
    fun alertDao() = getAlertDao()
    fun cityOtherDao() = getAlertDao()
    fun summaryDao() = getAlertDao()

    companion object {
        @Volatile
        var instance: AppDatabase? = null
    }
}
