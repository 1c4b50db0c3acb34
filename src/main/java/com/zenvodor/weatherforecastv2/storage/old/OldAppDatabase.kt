package com.zenvodor.weatherforecastv2.storage.old

import olddao.OldCityDao
import androidx.room.RoomDatabase

/** The older version's City entity, under the name the program gives it. */
typealias OldCity = com.telvoria.weather.forecast.bean.City

abstract class OldAppDatabase : RoomDatabase() {
    abstract fun getCityDao(): OldCityDao

    companion object {
        @Volatile
        var instance: OldAppDatabase? = null
        /**
         * Applied in sequence, these take a version-1 database to version 3.
         */
        val MIGRATION_1_2 = Migration1To2()
        val MIGRATION_2_3 = Migration2To3()
    }
}
