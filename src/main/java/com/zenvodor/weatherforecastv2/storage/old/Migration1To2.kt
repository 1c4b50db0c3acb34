package com.zenvodor.weatherforecastv2.storage.old

import t1.a_2
import x1.c_2

class Migration1To2 : a_2(1, 2) {
    override fun a(db: c_2) {
        // The column is nullable with no default, so existing rows read timeZone as NULL.
        db.k("ALTER TABLE City ADD COLUMN timeZone TEXT")
    }
}
