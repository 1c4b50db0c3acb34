package com.zenvodor.weatherforecastv2.storage.old

import t1.a_2
import x1.c_2

class Migration2To3 : a_2(2, 3) {
    override fun a(db: c_2) {
        // SQLite table names ignore case, so city here is the same City table as in the 1-to-2
        // step. Each NOT NULL column needs a DEFAULT to fill existing rows.
        db.k("ALTER TABLE city ADD COLUMN EpochDateTime INTEGER NOT NULL DEFAULT 0")
        db.k("ALTER TABLE city ADD COLUMN WeatherIcon INTEGER NOT NULL DEFAULT 0")
        db.k("ALTER TABLE city ADD COLUMN IconPhrase TEXT NOT NULL DEFAULT ''")
        db.k("ALTER TABLE city ADD COLUMN IsDaylight INTEGER NOT NULL DEFAULT 0")
        db.k("ALTER TABLE city ADD COLUMN Temperature REAL NOT NULL DEFAULT 0.0")
        db.k("ALTER TABLE city ADD COLUMN RealFeelTemperature REAL NOT NULL DEFAULT 0.0")
        db.k("ALTER TABLE city ADD COLUMN WindSpeed REAL NOT NULL DEFAULT 0.0")
        db.k("ALTER TABLE city ADD COLUMN WindDirection TEXT NOT NULL DEFAULT ''")
        db.k("ALTER TABLE city ADD COLUMN RelativeHumidity INTEGER NOT NULL DEFAULT 0")
    }
}
