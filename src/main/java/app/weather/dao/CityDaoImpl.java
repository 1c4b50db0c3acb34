/*
 * Runs every CityDao operation on the city_ table through Room. Simple writes become Callables or
 * task objects given to CoroutinesRoom.execute, and multi-step changes go through
 * RoomDatabaseKt.withTransaction. The insert and delete adapters and the modify-date statement are
 * created once in the constructor and shared by all calls and by task objects that are handed this
 * DAO. Reads build a fresh RoomSQLiteQuery on each call: getCity maps one row by fixed cursor
 * positions and releases its query at once, while observeCities gives its query to CityListQuery
 * for a Flow.
 */
package app.weather.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.weather.City;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CityDaoImpl implements CityDao {
    /**
     * The database every method here runs on; task objects receive this DAO and read it from here,
     * as InsertCitiesTask does.
     */
    public final androidx.room.RoomDatabase database;
    /**
     * Shared by insertCity and InsertCitiesTask, so both paths write with the same insert SQL.
     */
    public final CityInsertAdapter cityInsertAdapter;
    /**
     * deleteCity acquires a statement from this adapter on each call and hands it back afterwards.
     */
    public final CityDeleteAdapter cityDeleteAdapter;
    /**
     * Bound by UpdateModifyDateTask, which puts epochDate at 1 and cityKey at 2.
     */
    public final CityModifyDateStatement modifyDateStatement;

    public CityDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.cityInsertAdapter = new CityInsertAdapter(appDatabase);
        // These adapters are built but not kept.
        new CityReplaceAdapter(appDatabase);
        this.cityDeleteAdapter = new CityDeleteAdapter(appDatabase);
        new CityUpdateAdapter(appDatabase);
        this.modifyDateStatement = new CityModifyDateStatement(appDatabase);
        new CityKeyDeleteAdapter(appDatabase);
    }

    /**
     * Binds epochDate at 1 and cityKey at 2.
     */
    @Override
    public final Object updateTimestamp(long epochDate, String cityKey, kotlin.coroutines.Continuation continuation) {
        // false means execute opens no transaction around UpdateModifyDateTask.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new UpdateModifyDateTask(this, epochDate, cityKey), continuation);
    }

    @Override
    public final Object updateDates(List<City> list, Continuation<? super Unit> continuation) {
        // withTransaction runs UpdateDatesTransaction as one transaction, so the dates for every
        // city in the list are committed together, or none are if it throws.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, new UpdateDatesTransaction(this, list), continuation);
    }

    @Override
    public final Object insertCities(ArrayList<City> arrayList, Continuation<? super Unit> insertCitiesContinuation) {
        // The task opens its own transaction, so the whole list is inserted atomically even though
        // execute is passed false.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new InsertCitiesTask(this, arrayList), insertCitiesContinuation);
    }

    @Override
    public final Object insertCity(final City city, Continuation<? super Unit> continuation) {
        // The anonymous Callable captures city; it runs when execute invokes it, not when it is
        // built.
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                androidx.room.RoomDatabase database = CityDaoImpl.this.database;
                // setTransactionSuccessful() is reached only if insert() returns normally; endTransaction() always runs.
                database.beginTransaction();
                try {
                    cityInsertAdapter.insert(city);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(this.database, false, callable, continuation);
    }

    @Override
    public final Object saveCity(City city, City city2, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomDatabase database = this.database;
        // Both cities go to ReplaceCitiesTransaction, and withTransaction commits whatever it does
        // with them as one unit.
        ReplaceCitiesTransaction replaceCitiesTransaction = new ReplaceCitiesTransaction(this, city, city2);
        return androidx.room.RoomDatabaseKt.withTransaction(database, replaceCitiesTransaction, continuation);
    }

    @Override
    public final Object getCity(Continuation<? super City> continuation) {
        // createDate <= 0 can match several rows, and there is no ORDER BY, so moveToFirst below
        // takes whichever one SQLite returns first. The query has no placeholders, hence the 0
        // argument.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT `city_`.`key` AS `key`, `city_`.`localizedName` AS `localizedName`, `city_`.`englishName` AS `englishName`, `city_`.`createDate` AS `createDate`, `city_`.`modifyDate` AS `modifyDate`, `city_`.`lat` AS `lat`, `city_`.`lon` AS `lon`, `city_`.`area` AS `area`, `city_`.`parentCity` AS `parentCity`, `city_`.`country` AS `country`, `city_`.`timeZone` AS `timeZone` from city_ WHERE createDate <= 0", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<City> callable = new Callable<City>() {
            @Override
            public final City call() {
                androidx.room.RoomDatabase database = CityDaoImpl.this.database;
                androidx.room.RoomSQLiteQuery roomQuery = query;
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomQuery, false, null);
                try {
                    // Cursor indexes 0 to 10 follow the SELECT's column order. Adding or
                    // reordering columns means changing both.
                    City city = cursor.moveToFirst() ? new City() : null;
                    if (city != null) {
                        String string = cursor.isNull(0) ? null : cursor.getString(0);
                        // Text columns here must be non-null. A stored NULL in any of them makes
                        // the read fail before the city is returned.
                        Intrinsics.checkNotNullParameter(string, "<set-?>");
                        city.setKey(string);
                        String string2 = cursor.isNull(1) ? null : cursor.getString(1);
                        Intrinsics.checkNotNullParameter(string2, "<set-?>");
                        city.setLocalizedName(string2);
                        String string3 = cursor.isNull(2) ? null : cursor.getString(2);
                        Intrinsics.checkNotNullParameter(string3, "<set-?>");
                        city.setEnglishName(string3);
                        // Columns 3 to 6 are numeric and are read without an isNull check, unlike
                        // the text columns.
                        city.setCreateDate(cursor.getLong(3));
                        city.setModifyDate(cursor.getLong(4));
                        city.setLat(cursor.getDouble(5));
                        city.setLon(cursor.getDouble(6));
                        String string4 = cursor.isNull(7) ? null : cursor.getString(7);
                        Intrinsics.checkNotNullParameter(string4, "<set-?>");
                        city.setArea(string4);
                        String string5 = cursor.isNull(8) ? null : cursor.getString(8);
                        Intrinsics.checkNotNullParameter(string5, "<set-?>");
                        city.setParentCity(string5);
                        String string6 = cursor.isNull(9) ? null : cursor.getString(9);
                        Intrinsics.checkNotNullParameter(string6, "<set-?>");
                        city.setCountry(string6);
                        String string7 = cursor.isNull(10) ? null : cursor.getString(10);
                        Intrinsics.checkNotNullParameter(string7, "<set-?>");
                        city.setTimeZone(string7);
                    }
                    // Null when no row matched; a city is returned only after every column has
                    // been set.
                    return city;
                } finally {
                    cursor.close();
                    // This query is built per call, so it is handled here after the cursor closes.
                    roomQuery.release();
                }
            }
        };
        // This overload of execute also takes the CancellationSignal, so Room can cancel the work
        // when the calling coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeCities() {
        // Rows come back in ascending modifyDate order. The query binds no arguments and is handed
        // on to CityListQuery rather than released here.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT `city_`.`key` AS `key`, `city_`.`localizedName` AS `localizedName`, `city_`.`englishName` AS `englishName`, `city_`.`createDate` AS `createDate`, `city_`.`modifyDate` AS `modifyDate`, `city_`.`lat` AS `lat`, `city_`.`lon` AS `lon`, `city_`.`area` AS `area`, `city_`.`parentCity` AS `parentCity`, `city_`.`country` AS `country`, `city_`.`timeZone` AS `timeZone` from city_ ORDER BY modifyDate", 0);
        // Room re-runs CityListQuery and emits a new list whenever a write invalidates the city_
        // table.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"city_"}, new CityListQuery(this, query));
    }

    @Override
    public final Object deleteCity(final City city, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                androidx.room.RoomDatabase database = CityDaoImpl.this.database;
                database.beginTransaction();
                try {
                    CityDeleteAdapter adapter = cityDeleteAdapter;
                    // The inner finally returns the statement even if binding or execution throws,
                    // before the outer finally runs endTransaction().
                    androidx.sqlite.db.SupportSQLiteStatement statement = adapter.acquire();
                    try {
                        // Which row is deleted is decided by CityDeleteAdapter's bind and SQL.
                        adapter.bind(statement, city);
                        // The count of deleted rows is dropped, so deleting a city that is not
                        // stored simply commits a transaction with no change.
                        statement.executeUpdateDelete();
                    } finally {
                        adapter.release(statement);
                    }
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        // The transaction is opened inside the Callable, so execute is passed false.
        return androidx.room.CoroutinesRoom.execute(this.database, false, callable, continuation);
    }
}
