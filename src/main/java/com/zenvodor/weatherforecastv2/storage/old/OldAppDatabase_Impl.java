/*
 * Opens the old City database through Room. createOpenHelper builds a delegate that creates,
 * drops, validates and reports on the City table. It wraps that delegate in a RoomOpenHelper whose
 * onOpen first stamps this build's identity hash onto a matching version-3 file, and hands the
 * result to the configured SQLite helper factory. The DAO is made on the first getCityDao call and
 * then shared. clearAllTables empties City in a transaction and afterwards checkpoints and vacuums
 * the file. No auto-migrations, auto-migration specs or type converters are declared.
 */
package com.zenvodor.weatherforecastv2.storage.old;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import olddao.OldCityDao;
import olddao.OldCityDao_Impl;

/**
 * Concrete OldAppDatabase, written by hand in the form Room's processor gives (no processor runs in
 * this build): the older version's "App.db" with its one City table at schema version 3.
 */
public final class OldAppDatabase_Impl extends OldAppDatabase {

    /** This build's hash of the City table at version 3. */
    private static final String IDENTITY_HASH = "69fdf9df5b08f3ce8e0a98ee4cb0363d";

    /**
     * volatile, so the double-checked locking in getCityDao publishes a fully built DAO to other
     * threads.
     */
    public volatile OldCityDao cityDao;

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Tracks changes to City only; the empty maps mean there are no FTS shadow tables and no
        // views to follow.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "City");
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 3 is the schema version the open helper compares with the file's stored version to
        // decide whether to create, upgrade or just open it.
        final RoomOpenHelper.Delegate _delegate = new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // timeZone is the only column without NOT NULL, matching the nullable property on
                // City and its false not-null flag in onValidateSchema; the two descriptions of
                // the table must stay in step.
                db.execSQL("CREATE TABLE IF NOT EXISTS `City` (`key` TEXT NOT NULL, `localizedName` TEXT NOT NULL, `englishName` TEXT NOT NULL, `createDate` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `area` TEXT NOT NULL, `parentCity` TEXT NOT NULL, `country` TEXT NOT NULL, `timeZone` TEXT, `EpochDateTime` INTEGER NOT NULL, `WeatherIcon` INTEGER NOT NULL, `IconPhrase` TEXT NOT NULL, `IsDaylight` INTEGER NOT NULL, `Temperature` REAL NOT NULL, `RealFeelTemperature` REAL NOT NULL, `WindSpeed` REAL NOT NULL, `WindDirection` TEXT NOT NULL, `RelativeHumidity` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the fixed row Room reads the identity hash from, so a freshly created
                // file passes the identity check on open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Used when Room is allowed to rebuild rather than migrate: City is dropped here,
                // each registered callback is told, and Room then calls createAllTables to make
                // the table again.
                db.execSQL("DROP TABLE IF EXISTS `City`");
                // mCallbacks is null when the builder registered no callbacks, hence the check.
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Only forwards the creation to the builder's callbacks; the table itself is made
                // in createAllTables.
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Stores the open connection for RoomDatabase and prepares change tracking for
                // City before any callback's onOpen runs.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Empty, because there are no FTS tables to set aside before migrations run.
            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
                // Room's usual step after migrating, which drops its FTS sync triggers; City has
                // no FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // timeZone is nullable because migration 1-2 adds it without NOT NULL. No defaults are
            // compared, so a table from migrations (with DEFAULTs) and a freshly made one both pass.
            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // The expected shape of City, given per column as name, type affinity, not-null
                // flag and primary-key position: key is at position 1 and every other column at 0.
                final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(19);
                _columnsCity.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("localizedName", new TableInfo.Column("localizedName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("englishName", new TableInfo.Column("englishName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("parentCity", new TableInfo.Column("parentCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("EpochDateTime", new TableInfo.Column("EpochDateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("WeatherIcon", new TableInfo.Column("WeatherIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("IconPhrase", new TableInfo.Column("IconPhrase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("IsDaylight", new TableInfo.Column("IsDaylight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("Temperature", new TableInfo.Column("Temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("RealFeelTemperature", new TableInfo.Column("RealFeelTemperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("WindSpeed", new TableInfo.Column("WindSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("WindDirection", new TableInfo.Column("WindDirection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCity.put("RelativeHumidity", new TableInfo.Column("RelativeHumidity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected; TableInfo's comparison includes them,
                // so an extra index on City makes validation fail.
                final TableInfo _infoCity = new TableInfo("City", _columnsCity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the table as it stands in the file; a missing City table yields no columns
                // and so fails the comparison.
                final TableInfo _existingCity = TableInfo.read(db, "City");
                if (!_infoCity.equals(_existingCity)) {
                    // The message names the entity and prints both shapes, so a failed open shows
                    // which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "City(com.telvoria.weather.forecast.bean.City).\n"
                            + " Expected:\n" + _infoCity + "\n"
                            + " Found:\n" + _existingCity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same hash is given as both the identity and the legacy hash, so the identity check
        // accepts only this value.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, _delegate, IDENTITY_HASH, IDENTITY_HASH) {
            // The older version's own build stored its processor's hash, which this build can't
            // make: a version-3 file whose City table has the schema's shape gets this build's hash
            // before Room checks it. Files at versions 1 and 2 fail the shape here and are migrated.
            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // INSERT OR REPLACE overwrites whatever hash row 42 held, so from then on any
                // version-3 file whose City table has the expected shape is accepted. A version-3
                // file with any other shape keeps its stored hash and is left for Room's own
                // identity check.
                if (db.getVersion() == 3 && _delegate.onValidateSchema(db).isValid) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
                }
                // super.onOpen then checks the identity hash and runs the delegate's onOpen above.
                super.onOpen(db);
            }
        };
        // The context and file name come from the builder's configuration; the RoomOpenHelper
        // above is the only callback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory chosen on the builder makes the actual helper, by default the framework
        // SQLite one.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed on the builder,
        // because the delete and the VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Goes through RoomDatabase's transaction methods, so the invalidation tracker learns
            // that City changed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `City`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM come after the transaction ends because VACUUM can't run
            // inside one. The inTransaction check skips VACUUM when the caller still holds an
            // outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty: no auto-migrations are generated for this database.
        return new ArrayList<Migration>();
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required, so the builder needn't supply any.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @NonNull
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the DAO with no converters, so Room requires none to be added on the builder.
        _typeConverters.put(OldCityDao.class, Collections.<Class<?>>emptyList());
        return _typeConverters;
    }

    @Override
    public OldCityDao getCityDao() {
        // The unsynchronised read returns an existing DAO without locking. The second check under
        // the lock stops two threads that both saw null from each creating a DAO.
        if (cityDao != null) {
            return cityDao;
        } else {
            synchronized (this) {
                if (cityDao == null) {
                    cityDao = new OldCityDao_Impl(this);
                }
                return cityDao;
            }
        }
    }
}
