/*
 * Room migration from schema version 1 to 2. It adds the windDegrees column to dayWeather and
 * creates the weather table, keyed by its text key column.
 */
package app.weather.dao;

public final class Migration1To2 extends androidx.room.migration.Migration {
    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Adding a NOT NULL column to a table that already has rows needs a DEFAULT, so existing
        // rows get windDegrees 0.
        db.execSQL("ALTER TABLE `dayWeather` ADD COLUMN `windDegrees` INTEGER NOT NULL DEFAULT 0");
        // IF NOT EXISTS keeps this step from failing when the table is already present.
        // realFeelTemperature and temperature are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `weather` (`key` TEXT NOT NULL, `ceiling` REAL NOT NULL, `cloudCover` INTEGER NOT NULL, `dewPoint` REAL NOT NULL, `epochTime` INTEGER NOT NULL, `hasPrecipitation` INTEGER NOT NULL, `isDayTime` INTEGER NOT NULL, `localObservationDateTime` TEXT NOT NULL, `precipitation` REAL NOT NULL, `precipitationType` TEXT NOT NULL, `pressure` REAL NOT NULL, `realFeelTemperature` REAL, `temperaturePhrase` TEXT NOT NULL, `relativeHumidity` INTEGER NOT NULL, `temperature` REAL, `uvIndex` INTEGER NOT NULL, `uvIndexText` TEXT NOT NULL, `visibility` REAL NOT NULL, `weatherIcon` INTEGER NOT NULL, `weatherText` TEXT NOT NULL, `windSpeed` REAL NOT NULL, `windDegrees` INTEGER NOT NULL, `windDirection` TEXT NOT NULL, `windGust` REAL NOT NULL, PRIMARY KEY(`key`))");
    }
}
