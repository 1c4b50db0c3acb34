/*
 * Declares the DAO getters that the Room implementation must supply, gives each a short-named
 * forwarder, and keeps one shared instance slot in the companion object.
 */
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

    /**
     * Each forwarder only calls its abstract getter, so both names return the same DAO.
     */
    fun cityDao() = getCityDao()
    fun dayDao() = getDayDao()
    fun hourDao() = getHourDao()
    fun settingsDao() = getSettingsDao()
    fun alertDao() = getAlertDao()

    companion object {
        // @Volatile makes a write to instance visible to other threads at once.
        @Volatile
        var instance: AppDatabase? = null
    }
}
