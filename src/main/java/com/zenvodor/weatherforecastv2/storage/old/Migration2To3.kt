/*
 * Upgrades the schema from version 2 to 3 by adding nine current-conditions columns to the city
 * table, with one ALTER statement per column because SQLite adds only one column per statement.
 */
package com.zenvodor.weatherforecastv2.storage.old

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite table names ignore case, so this is the City table. Each column is NOT NULL, so
        // it needs a DEFAULT, and existing rows take that default.
        db.execSQL("ALTER TABLE city ADD COLUMN EpochDateTime INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE city ADD COLUMN WeatherIcon INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE city ADD COLUMN IconPhrase TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE city ADD COLUMN IsDaylight INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE city ADD COLUMN Temperature REAL NOT NULL DEFAULT 0.0")
        db.execSQL("ALTER TABLE city ADD COLUMN RealFeelTemperature REAL NOT NULL DEFAULT 0.0")
        db.execSQL("ALTER TABLE city ADD COLUMN WindSpeed REAL NOT NULL DEFAULT 0.0")
        db.execSQL("ALTER TABLE city ADD COLUMN WindDirection TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE city ADD COLUMN RelativeHumidity INTEGER NOT NULL DEFAULT 0")
    }
}
