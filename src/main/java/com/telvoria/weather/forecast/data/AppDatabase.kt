/*
 * Defines the Room database for the City table at schema version 3, along with two migrations that
 * add columns to an existing table in place so stored cities are kept across upgrades. The
 * instance field is a volatile, nullable slot for one shared database object, and cityDao gives
 * access to the table.
 */
package com.telvoria.weather.forecast.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.weather.forecast.data.dao.CityDao
import com.telvoria.weather.forecast.bean.City

/**
 * The version here must equal the end version of the last migration (3). Without that, Room has no
 * upgrade path for a database file at version 1 or 2.
 */
@Database(entities = [City::class], version = 3)
abstract class AppDatabase:RoomDatabase() {

    abstract fun cityDao():CityDao

    companion object{
        @JvmField @Volatile var instance:AppDatabase?=null
        @JvmField val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No NOT NULL constraint is added, so existing rows get NULL for timeZone.
                database.execSQL("ALTER TABLE City ADD COLUMN timeZone TEXT")
            }
        }
        @JvmField val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite table names are case-insensitive, so "city" here names the same table as
                // "City" above. Each column is NOT NULL, and SQLite rejects adding such a column
                // without a DEFAULT, so existing rows get 0, 0.0 or ''.
                database.execSQL("ALTER TABLE city ADD COLUMN EpochDateTime INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE city ADD COLUMN WeatherIcon INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE city ADD COLUMN IconPhrase TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE city ADD COLUMN IsDaylight INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE city ADD COLUMN Temperature REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE city ADD COLUMN RealFeelTemperature REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE city ADD COLUMN WindSpeed REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE city ADD COLUMN WindDirection TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE city ADD COLUMN RelativeHumidity INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
