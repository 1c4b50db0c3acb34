/*
 * Defines the SQLite schema behind AppDatabase and hands out the data-access objects that read and
 * write it. createOpenHelper wraps a delegate in a RoomOpenHelper: on a new file the delegate
 * creates six tables and records an identity hash, during validation it checks each table's
 * columns, keys and indices against what this code expects, and on each open it binds the database
 * and starts change tracking. createInvalidationTracker names the same six tables, so observers
 * learn of writes to them. The five DAO getters build their implementation on first use and then
 * keep returning that one instance, each sharing this database object. clearAllTables empties the
 * six tables inside one transaction.
 */
package com.zenvodor.weatherforecastv2.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.weather.dao.AlertDao;
import app.weather.dao.CityDao;
import app.weather.dao.CityOtherDaoImpl;
import app.weather.dao.DayDao;
import app.weather.dao.DayDaoImpl;
import app.weather.dao.HourDao;
import app.weather.dao.Migration1To2;
import app.weather.dao.SettingsDao;
import app.weather.dao.HourDaoImpl;
import app.weather.dao.CityDaoImpl;
import app.weather.dao.SettingsDaoImpl;

/**
 * Subclass of AppDatabase that supplies the concrete schema, migration list and DAO instances; the
 * table names city_, hour, day, dayWeather, city_other and weather recur in the tracker, create,
 * drop, validate and clear steps, and all five places must list the same tables.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each of these five fields caches one DAO and stays null until its getter first runs;
     * volatile makes the write made inside the synchronized block visible to threads that later
     * read the field without taking the lock.
     */
    public volatile CityDaoImpl cityDao;
    public volatile HourDaoImpl hourDao;
    public volatile DayDaoImpl dayDao;
    /**
     * Holds a CityOtherDaoImpl that getAlertDao hands out as an AlertDao, so changing which class
     * serves AlertDao means changing this field's type and that getter together.
     */
    public volatile CityOtherDaoImpl alertDao;
    public volatile SettingsDaoImpl settingsDao;

    /**
     * Builds the tracker that records which tables changed so observers can be told; a table left
     * out of this name list is not watched, so every table created in createAllTables appears
     * here.
     */
    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The first map would link full-text-search tables to their shadow tables and the second
        // would link views to the tables they read; this schema declares neither, so both stay
        // empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "city_", "hour",
                "day", "dayWeather", "city_other", "weather");
    }

    /**
     * Creates the SQLite helper for the file named in config, with a RoomOpenHelper as its
     * callback; the anonymous delegate supplies every schema-specific step (create, drop, open,
     * migrate hooks and validation), while RoomOpenHelper decides when each runs.
     */
    @NonNull
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The 2 passed to the delegate becomes the version the callback reports, which the helper
        // compares with the file's stored version to choose between creating a new database and
        // upgrading an existing one.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Every city_ column is NOT NULL, so each insert must supply all eleven values;
                // key alone is the primary key, so a second row with the same key conflicts with
                // the first.
                db.execSQL("CREATE TABLE IF NOT EXISTS `city_` (`key` TEXT NOT NULL, `localizedName` TEXT NOT NULL, `englishName` TEXT NOT NULL, `createDate` INTEGER NOT NULL, `modifyDate` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `area` TEXT NOT NULL, `parentCity` TEXT NOT NULL, `country` TEXT NOT NULL, `timeZone` TEXT NOT NULL, PRIMARY KEY(`key`))");
                // Primary key (cityKey, epochDateTime) allows one row per city per timestamp;
                // temperature, realFeelTemperature and isRise are the only nullable columns, and
                // onValidateSchema marks exactly those three with notNull false, so the two places
                // must change together.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hour` (`cityKey` TEXT NOT NULL, `epochDateTime` INTEGER NOT NULL, `weatherIcon` INTEGER NOT NULL, `iconPhrase` TEXT NOT NULL, `temperature` REAL, `realFeelTemperature` REAL, `windSpeed` REAL NOT NULL, `windDirection` TEXT NOT NULL, `windDegrees` INTEGER NOT NULL, `relativeHumidity` INTEGER NOT NULL, `dewPointValue` REAL NOT NULL, `precipitationProbability` INTEGER NOT NULL, `uvIndex` INTEGER NOT NULL, `uvIndexText` TEXT NOT NULL, `visibilityValue` REAL NOT NULL, `cloudCover` INTEGER NOT NULL, `hasPrecipitation` INTEGER NOT NULL, `precipitationType` TEXT NOT NULL, `rainProbability` INTEGER NOT NULL, `snowProbability` INTEGER NOT NULL, `iceProbability` INTEGER NOT NULL, `isRise` INTEGER, PRIMARY KEY(`cityKey`, `epochDateTime`))");
                // The primary key already orders rows by cityKey first, so this separate index
                // covers lookups and range scans on epochDateTime that do not start from a city.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_hour_epochDateTime` ON `hour` (`epochDateTime`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `day` (`cityKey` TEXT NOT NULL, `epochDate` INTEGER NOT NULL, `uvIndex` INTEGER NOT NULL, `uvIndexText` TEXT NOT NULL, PRIMARY KEY(`cityKey`, `epochDate`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_day_epochDate` ON `day` (`epochDate`)");
                // The primary key adds isDay, so each city and date can hold one row per distinct
                // isDay value, for example one with 1 and one with 0. windDegrees carries the only
                // DEFAULT in the schema, and validation expects the default text "0", so removing
                // the clause here without changing that check makes validation fail.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dayWeather` (`cityKey` TEXT NOT NULL, `epochDate` INTEGER NOT NULL, `isDay` INTEGER NOT NULL, `icon` INTEGER NOT NULL, `longPhrase` TEXT NOT NULL, `temperature` REAL NOT NULL, `realFeelTemperature` REAL NOT NULL, `hasPrecipitation` INTEGER NOT NULL, `precipitationProbability` INTEGER NOT NULL, `precipitationType` TEXT NOT NULL, `rainValue` REAL NOT NULL, `snowProbability` INTEGER NOT NULL, `iceProbability` INTEGER NOT NULL, `thunderstormProbability` INTEGER NOT NULL, `windSpeed` REAL NOT NULL, `windDirection` TEXT NOT NULL, `windDegrees` INTEGER NOT NULL DEFAULT 0, `epochRise` INTEGER NOT NULL, `epochSet` INTEGER NOT NULL, `moonAge` INTEGER NOT NULL, `moonPhase` TEXT NOT NULL, PRIMARY KEY(`cityKey`, `epochDate`, `isDay`))");
                // Keyed by key alone, so this table holds at most one row per key value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `city_other` (`key` TEXT NOT NULL, `headlineText` TEXT NOT NULL, `overallIndex` REAL NOT NULL, `overallPlumeLabsIndex` REAL NOT NULL, `category` TEXT NOT NULL, `categoryColor` TEXT NOT NULL, `hazardStatement` TEXT NOT NULL, PRIMARY KEY(`key`))");
                // Holds at most one row per key; temperature and realFeelTemperature are its only
                // nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `weather` (`key` TEXT NOT NULL, `ceiling` REAL NOT NULL, `cloudCover` INTEGER NOT NULL, `dewPoint` REAL NOT NULL, `epochTime` INTEGER NOT NULL, `hasPrecipitation` INTEGER NOT NULL, `isDayTime` INTEGER NOT NULL, `localObservationDateTime` TEXT NOT NULL, `precipitation` REAL NOT NULL, `precipitationType` TEXT NOT NULL, `pressure` REAL NOT NULL, `realFeelTemperature` REAL, `temperaturePhrase` TEXT NOT NULL, `relativeHumidity` INTEGER NOT NULL, `temperature` REAL, `uvIndex` INTEGER NOT NULL, `uvIndexText` TEXT NOT NULL, `visibility` REAL NOT NULL, `weatherIcon` INTEGER NOT NULL, `weatherText` TEXT NOT NULL, `windSpeed` REAL NOT NULL, `windDegrees` INTEGER NOT NULL, `windDirection` TEXT NOT NULL, `windGust` REAL NOT NULL, PRIMARY KEY(`key`))");
                // room_master_table stores the schema identity hash; the value inserted below must
                // equal the first hash string passed to RoomOpenHelper, or the identity check made
                // when the file is opened fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '18cac8cad333c06d366ac7435a326a71')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `city_`");
                db.execSQL("DROP TABLE IF EXISTS `hour`");
                db.execSQL("DROP TABLE IF EXISTS `day`");
                db.execSQL("DROP TABLE IF EXISTS `dayWeather`");
                db.execSQL("DROP TABLE IF EXISTS `city_other`");
                db.execSQL("DROP TABLE IF EXISTS `weather`");
                // mCallbacks is read once into a local so the null check and the loop see the same
                // list; when no callbacks were registered it is null and the notification is
                // skipped.
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {

                DBUtil.dropFtsSyncTriggers(db);

            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(11);
                // key sits at primary-key position 1 and every other city_ column at 0, matching
                // PRIMARY KEY(`key`); a file whose key used another column would fail the equality
                // check.
                _columnsCity.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("localizedName", new TableInfo.Column("localizedName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("englishName", new TableInfo.Column("englishName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("modifyDate", new TableInfo.Column("modifyDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("parentCity", new TableInfo.Column("parentCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("timeZone", new TableInfo.Column("timeZone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // city_ is expected to have no foreign keys and no indices, so an index added to
                // the live table without being listed here also causes a mismatch.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCity = new TableInfo("city_", _columnsCity, _foreignKeysCity, _indicesCity);
                // Reads columns, foreign keys and indices of the named table from the open file; a
                // missing table yields no columns, so the comparison below fails and reports it
                // rather than throwing here.
                final TableInfo _existingCity = TableInfo.read(db, "city_");
                if (!_infoCity.equals(_existingCity)) {
                    // Both the expected and the found descriptions go into the message so the
                    // differing column or index can be read straight from the error.
                    return new RoomOpenHelper.ValidationResult(false, "city_(com.zenvodor.weatherforecastv2.storage.bean.City).\n"
                            + " Expected:\n" + _infoCity + "\n"
                            + " Found:\n" + _existingCity);
                }
                final HashMap<String, TableInfo.Column> _columnsHour = new HashMap<String, TableInfo.Column>(22);
                // cityKey is at position 1 and epochDateTime at 2, matching the column order of
                // PRIMARY KEY(`cityKey`, `epochDateTime`); swapping the key order in the CREATE
                // statement changes these positions and makes validation fail.
                _columnsHour.put("cityKey", new TableInfo.Column("cityKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("epochDateTime", new TableInfo.Column("epochDateTime", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("weatherIcon", new TableInfo.Column("weatherIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("iconPhrase", new TableInfo.Column("iconPhrase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull false matches the REAL column declared without NOT NULL; if the two
                // disagree, equality fails.
                _columnsHour.put("temperature", new TableInfo.Column("temperature", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("realFeelTemperature", new TableInfo.Column("realFeelTemperature", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("windSpeed", new TableInfo.Column("windSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("windDirection", new TableInfo.Column("windDirection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("windDegrees", new TableInfo.Column("windDegrees", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("relativeHumidity", new TableInfo.Column("relativeHumidity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("dewPointValue", new TableInfo.Column("dewPointValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("precipitationProbability", new TableInfo.Column("precipitationProbability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("uvIndex", new TableInfo.Column("uvIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("uvIndexText", new TableInfo.Column("uvIndexText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("visibilityValue", new TableInfo.Column("visibilityValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("cloudCover", new TableInfo.Column("cloudCover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("hasPrecipitation", new TableInfo.Column("hasPrecipitation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("precipitationType", new TableInfo.Column("precipitationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("rainProbability", new TableInfo.Column("rainProbability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("snowProbability", new TableInfo.Column("snowProbability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("iceProbability", new TableInfo.Column("iceProbability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHour.put("isRise", new TableInfo.Column("isRise", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHour = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHour = new HashSet<TableInfo.Index>(1);
                // Expects a non-unique index on epochDateTime with ascending order, matching the
                // CREATE INDEX statement, where ascending is SQLite's default when no order is
                // written.
                _indicesHour.add(new TableInfo.Index("index_hour_epochDateTime", false, Arrays.asList("epochDateTime"), Arrays.asList("ASC")));
                final TableInfo _infoHour = new TableInfo("hour", _columnsHour, _foreignKeysHour, _indicesHour);
                final TableInfo _existingHour = TableInfo.read(db, "hour");
                if (!_infoHour.equals(_existingHour)) {
                    return new RoomOpenHelper.ValidationResult(false, "hour(com.zenvodor.weatherforecastv2.storage.bean.HourItem).\n"
                            + " Expected:\n" + _infoHour + "\n"
                            + " Found:\n" + _existingHour);
                }
                // day has four columns with the same two-column key pattern as hour, keyed by
                // cityKey and epochDate.
                final HashMap<String, TableInfo.Column> _columnsDay = new HashMap<String, TableInfo.Column>(4);
                _columnsDay.put("cityKey", new TableInfo.Column("cityKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDay.put("epochDate", new TableInfo.Column("epochDate", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDay.put("uvIndex", new TableInfo.Column("uvIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDay.put("uvIndexText", new TableInfo.Column("uvIndexText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDay = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDay = new HashSet<TableInfo.Index>(1);
                // Mirrors index_day_epochDate: non-unique, on epochDate alone, ascending.
                _indicesDay.add(new TableInfo.Index("index_day_epochDate", false, Arrays.asList("epochDate"), Arrays.asList("ASC")));
                final TableInfo _infoDay = new TableInfo("day", _columnsDay, _foreignKeysDay, _indicesDay);
                final TableInfo _existingDay = TableInfo.read(db, "day");
                if (!_infoDay.equals(_existingDay)) {
                    return new RoomOpenHelper.ValidationResult(false, "day(com.zenvodor.weatherforecastv2.storage.bean.DayItem).\n"
                            + " Expected:\n" + _infoDay + "\n"
                            + " Found:\n" + _existingDay);
                }
                final HashMap<String, TableInfo.Column> _columnsDayWeather = new HashMap<String, TableInfo.Column>(21);
                _columnsDayWeather.put("cityKey", new TableInfo.Column("cityKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("epochDate", new TableInfo.Column("epochDate", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                // isDay is the third key column, so its position is 3, after cityKey at 1 and
                // epochDate at 2.
                _columnsDayWeather.put("isDay", new TableInfo.Column("isDay", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("longPhrase", new TableInfo.Column("longPhrase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("realFeelTemperature", new TableInfo.Column("realFeelTemperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("hasPrecipitation", new TableInfo.Column("hasPrecipitation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("precipitationProbability", new TableInfo.Column("precipitationProbability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("precipitationType", new TableInfo.Column("precipitationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("rainValue", new TableInfo.Column("rainValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("snowProbability", new TableInfo.Column("snowProbability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("iceProbability", new TableInfo.Column("iceProbability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("thunderstormProbability", new TableInfo.Column("thunderstormProbability", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("windSpeed", new TableInfo.Column("windSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("windDirection", new TableInfo.Column("windDirection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected default "0" mirrors DEFAULT 0 in the CREATE statement; it is the
                // only column here whose default is not null.
                _columnsDayWeather.put("windDegrees", new TableInfo.Column("windDegrees", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("epochRise", new TableInfo.Column("epochRise", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("epochSet", new TableInfo.Column("epochSet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("moonAge", new TableInfo.Column("moonAge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDayWeather.put("moonPhase", new TableInfo.Column("moonPhase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDayWeather = new HashSet<TableInfo.ForeignKey>(0);
                // dayWeather has no secondary index, so any lookup on it goes through its primary
                // key, which begins with cityKey.
                final HashSet<TableInfo.Index> _indicesDayWeather = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDayWeather = new TableInfo("dayWeather", _columnsDayWeather, _foreignKeysDayWeather, _indicesDayWeather);
                final TableInfo _existingDayWeather = TableInfo.read(db, "dayWeather");
                if (!_infoDayWeather.equals(_existingDayWeather)) {
                    return new RoomOpenHelper.ValidationResult(false, "dayWeather(com.zenvodor.weatherforecastv2.storage.bean.DayWeather).\n"
                            + " Expected:\n" + _infoDayWeather + "\n"
                            + " Found:\n" + _existingDayWeather);
                }
                // city_other repeats the single-key pattern of city_, with its seven columns all
                // not-null.
                final HashMap<String, TableInfo.Column> _columnsCityOther = new HashMap<String, TableInfo.Column>(7);
                _columnsCityOther.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityOther.put("headlineText", new TableInfo.Column("headlineText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityOther.put("overallIndex", new TableInfo.Column("overallIndex", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityOther.put("overallPlumeLabsIndex", new TableInfo.Column("overallPlumeLabsIndex", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityOther.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityOther.put("categoryColor", new TableInfo.Column("categoryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityOther.put("hazardStatement", new TableInfo.Column("hazardStatement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCityOther = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCityOther = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCityOther = new TableInfo("city_other", _columnsCityOther, _foreignKeysCityOther, _indicesCityOther);
                final TableInfo _existingCityOther = TableInfo.read(db, "city_other");
                if (!_infoCityOther.equals(_existingCityOther)) {
                    return new RoomOpenHelper.ValidationResult(false, "city_other(com.zenvodor.weatherforecastv2.storage.bean.CityOther).\n"
                            + " Expected:\n" + _infoCityOther + "\n"
                            + " Found:\n" + _existingCityOther);
                }
                // The weather table's 24 columns are checked with key as its sole primary-key
                // column, just as in city_.
                final HashMap<String, TableInfo.Column> _columnsWeather = new HashMap<String, TableInfo.Column>(24);
                _columnsWeather.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("ceiling", new TableInfo.Column("ceiling", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("cloudCover", new TableInfo.Column("cloudCover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("dewPoint", new TableInfo.Column("dewPoint", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("epochTime", new TableInfo.Column("epochTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("hasPrecipitation", new TableInfo.Column("hasPrecipitation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("isDayTime", new TableInfo.Column("isDayTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("localObservationDateTime", new TableInfo.Column("localObservationDateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("precipitation", new TableInfo.Column("precipitation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("precipitationType", new TableInfo.Column("precipitationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("pressure", new TableInfo.Column("pressure", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // realFeelTemperature and temperature are the only weather columns marked
                // nullable, matching the two REAL columns declared without NOT NULL.
                _columnsWeather.put("realFeelTemperature", new TableInfo.Column("realFeelTemperature", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("temperaturePhrase", new TableInfo.Column("temperaturePhrase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("relativeHumidity", new TableInfo.Column("relativeHumidity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("temperature", new TableInfo.Column("temperature", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("uvIndex", new TableInfo.Column("uvIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("uvIndexText", new TableInfo.Column("uvIndexText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("visibility", new TableInfo.Column("visibility", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("weatherIcon", new TableInfo.Column("weatherIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("weatherText", new TableInfo.Column("weatherText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("windSpeed", new TableInfo.Column("windSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("windDegrees", new TableInfo.Column("windDegrees", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("windDirection", new TableInfo.Column("windDirection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeather.put("windGust", new TableInfo.Column("windGust", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWeather = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWeather = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWeather = new TableInfo("weather", _columnsWeather, _foreignKeysWeather, _indicesWeather);
                final TableInfo _existingWeather = TableInfo.read(db, "weather");
                if (!_infoWeather.equals(_existingWeather)) {
                    return new RoomOpenHelper.ValidationResult(false, "weather(com.zenvodor.weatherforecastv2.storage.bean.Weather).\n"
                            + " Expected:\n" + _infoWeather + "\n"
                            + " Found:\n" + _existingWeather);
                }
                // Reached only when all six tables matched, so the helper accepts the file as it
                // stands.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "18cac8cad333c06d366ac7435a326a71", "d3b59e719e39bbfd127b6087ffc2e4a1");
        // The configuration carries the context, the file name and the callback built above; the
        // concrete helper comes from the factory held in config, so this method does not choose
        // the SQLite implementation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            // The table names come from this fixed array and are pasted into the SQL text, so the
            // array must list exactly the tables created in createAllTables.
            for (String table : new String[]{"city_", "hour", "day", "dayWeather", "city_other", "weather"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            // Only a transaction marked successful is committed by endTransaction; if any DELETE
            // throws, this line is skipped and all six deletes roll back together, so the tables
            // are emptied all at once or not at all.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration1To2());
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns an empty set, so no AutoMigrationSpec instance has to be supplied when the
        // database is built.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @NonNull
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> ___daoDependencies_Impl = new HashMap<Class<?>, List<Class<?>>>();
        ___daoDependencies_Impl.put(CityDao.class, Collections.emptyList());
        ___daoDependencies_Impl.put(HourDao.class, Collections.emptyList());
        ___daoDependencies_Impl.put(DayDao.class, Collections.emptyList());
        ___daoDependencies_Impl.put(AlertDao.class, Collections.emptyList());
        ___daoDependencies_Impl.put(SettingsDao.class, Collections.emptyList());
        return ___daoDependencies_Impl;
    }

    @Override
    public CityDao getCityDao() {
        if (cityDao != null) {
            return cityDao;
        } else {
            synchronized (this) {
                if (cityDao == null) {
                    cityDao = new CityDaoImpl(this);
                }
                return cityDao;
            }
        }
    }

    @Override
    public AlertDao getAlertDao() {
        if (alertDao != null) {
            return alertDao;
        } else {
            synchronized (this) {
                if (alertDao == null) {
                    alertDao = new CityOtherDaoImpl(this);
                }
                return alertDao;
            }
        }
    }

    @Override
    public DayDao getDayDao() {
        if (dayDao != null) {
            return dayDao;
        } else {
            synchronized (this) {
                if (dayDao == null) {
                    dayDao = new DayDaoImpl(this);
                }
                return dayDao;
            }
        }
    }

    @Override
    public HourDao getHourDao() {
        if (hourDao != null) {
            return hourDao;
        } else {
            synchronized (this) {
                if (hourDao == null) {
                    hourDao = new HourDaoImpl(this);
                }
                return hourDao;
            }
        }
    }

    @Override
    public SettingsDao getSettingsDao() {
        if (settingsDao != null) {
            return settingsDao;
        } else {
            synchronized (this) {
                if (settingsDao == null) {
                    settingsDao = new SettingsDaoImpl(this);
                }
                return settingsDao;
            }
        }
    }
}
