/*
 * Upgrades the schema from version 1 to 2 by adding a nullable timeZone text column to City.
 */
package com.zenvodor.weatherforecastv2.storage.old

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE City ADD COLUMN timeZone TEXT")
    }
}
