package app.weather.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.weather.City;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mc.Unit;
import qc.Continuation;
import yc.Intrinsics;

public final class WeatherDaoImpl implements CityDao {
    public final s1.v_2 database;
    public final CityInsertAdapter cityInsertAdapter;
    public final CityDeleteAdapter cityDeleteAdapter;
    /**
     * Bound by DeleteCityDaysTask, which puts epochDate at 1 and cityKey at 2.
     */
    public final CityModifyDateStatement dayDeleteStatement;

    public WeatherDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.cityInsertAdapter = new CityInsertAdapter(appDatabase);
        // These adapters are built but not kept.
        new CityReplaceAdapter(appDatabase);
        this.cityDeleteAdapter = new CityDeleteAdapter(appDatabase);
        new CityUpdateAdapter(appDatabase);
        this.dayDeleteStatement = new CityModifyDateStatement(appDatabase);
        new CityKeyDeleteAdapter(appDatabase);
    }

    /**
     * Binds epochDate at 1 and cityKey at 2.
     */
    @Override // app.weather.dao.CityDao
    public final Object updateTimestamp(long epochDate, String cityKey, UpdateTimestampContinuation continuation) {
        DeleteCityDaysTask deleteCityDaysTask = new DeleteCityDaysTask(this, epochDate, cityKey);
        return b7.t0_2.f(this.database, deleteCityDaysTask, continuation);
    }

    @Override // app.weather.dao.CityDao
    public final Object updateDates(List<City> list, Continuation<? super Unit> continuation) {
        s1.v_2 database = this.database;
        InsertDaysTransaction insertDaysTransaction = new InsertDaysTransaction(this, list);
        return s1.y_2.b(database, insertDaysTransaction, continuation);
    }

    @Override // app.weather.dao.CityDao
    public final Object insertCities(ArrayList<City> arrayList, InsertCitiesContinuation insertCitiesContinuation) {
        HourBatchInsertTask hourBatchInsertTask = new HourBatchInsertTask(this, arrayList);
        return b7.t0_2.f(this.database, hourBatchInsertTask, insertCitiesContinuation);
    }

    @Override // app.weather.dao.CityDao
    public final Object insertCity(final City city, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                WeatherDaoImpl weatherDaoImpl = WeatherDaoImpl.this;
                s1.v_2 database = weatherDaoImpl.database;
                // p is reached only if f returns normally. k always runs.
                database.c();
                try {
                    weatherDaoImpl.cityInsertAdapter.f(city);
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
        };
        return b7.t0_2.f(this.database, callable, continuation);
    }

    @Override // app.weather.dao.CityDao
    public final Object saveCity(City city, City city2, sc.c_2 continuation) {
        s1.v_2 database = this.database;
        ReplaceCitiesTransaction replaceCitiesTransaction = new ReplaceCitiesTransaction(this, city, city2);
        return s1.y_2.b(database, replaceCitiesTransaction, continuation);
    }

    @Override // app.weather.dao.CityDao
    public final Object getCity(Continuation<? super City> continuation) {
        final s1.a0_2 query = s1.a0_2.f(0, "SELECT `city_`.`key` AS `key`, `city_`.`localizedName` AS `localizedName`, `city_`.`englishName` AS `englishName`, `city_`.`createDate` AS `createDate`, `city_`.`modifyDate` AS `modifyDate`, `city_`.`lat` AS `lat`, `city_`.`lon` AS `lon`, `city_`.`area` AS `area`, `city_`.`parentCity` AS `parentCity`, `city_`.`country` AS `country`, `city_`.`timeZone` AS `timeZone` from city_ WHERE createDate <= 0");
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<City> callable = new Callable<City>() {
            @Override
            public final City call() {
                s1.v_2 database = WeatherDaoImpl.this.database;
                s1.a0_2 roomQuery = query;
                Cursor cursor = b7.c0_2.m(database, roomQuery);
                try {
                    // Cursor indexes 0 to 10 follow the SELECT's column order. Adding or
                    // reordering columns means changing both.
                    City city = cursor.moveToFirst() ? new City() : null;
                    if (city != null) {
                        String string = cursor.isNull(0) ? null : cursor.getString(0);
                        // Text columns here must be non-null. A stored NULL in any of them makes
                        // the read fail before the city is returned.
                        Intrinsics.f(string, "<set-?>");
                        city.key = string;
                        String string2 = cursor.isNull(1) ? null : cursor.getString(1);
                        Intrinsics.f(string2, "<set-?>");
                        city.localizedName = string2;
                        String string3 = cursor.isNull(2) ? null : cursor.getString(2);
                        Intrinsics.f(string3, "<set-?>");
                        city.englishName = string3;
                        city.createDate = cursor.getLong(3);
                        city.modifyDate = cursor.getLong(4);
                        city.lat = cursor.getDouble(5);
                        city.lon = cursor.getDouble(6);
                        String string4 = cursor.isNull(7) ? null : cursor.getString(7);
                        Intrinsics.f(string4, "<set-?>");
                        city.area = string4;
                        String string5 = cursor.isNull(8) ? null : cursor.getString(8);
                        Intrinsics.f(string5, "<set-?>");
                        city.parentCity = string5;
                        String string6 = cursor.isNull(9) ? null : cursor.getString(9);
                        Intrinsics.f(string6, "<set-?>");
                        city.country = string6;
                        String string7 = cursor.isNull(10) ? null : cursor.getString(10);
                        Intrinsics.f(string7, "<set-?>");
                        city.timeZone = string7;
                    }
                    return city;
                } finally {
                    cursor.close();
                    // This query is built per call, so it is handled here after the cursor closes.
                    roomQuery.i();
                }
            }
        };
        return b7.t0_2.e(this.database, cancellationSignal, callable, continuation);
    }

    @Override // app.weather.dao.CityDao
    public final kotlinx.coroutines.flow.k0_2 observeCities() {
        s1.a0_2 query = s1.a0_2.f(0, "SELECT `city_`.`key` AS `key`, `city_`.`localizedName` AS `localizedName`, `city_`.`englishName` AS `englishName`, `city_`.`createDate` AS `createDate`, `city_`.`modifyDate` AS `modifyDate`, `city_`.`lat` AS `lat`, `city_`.`lon` AS `lon`, `city_`.`area` AS `area`, `city_`.`parentCity` AS `parentCity`, `city_`.`country` AS `country`, `city_`.`timeZone` AS `timeZone` from city_ ORDER BY modifyDate");
        return b7.t0_2.d(this.database, new String[]{"city_"}, new CityListQuery(this, query));
    }

    @Override // app.weather.dao.CityDao
    public final Object deleteCity(final City city, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            public final Unit call() {
                WeatherDaoImpl weatherDaoImpl = WeatherDaoImpl.this;
                s1.v_2 database = weatherDaoImpl.database;
                database.c();
                try {
                    CityDeleteAdapter adapter = weatherDaoImpl.cityDeleteAdapter;
                    // The inner finally returns the statement even if binding or execution throws,
                    // before the outer finally runs k.
                    w1.f_2 statement = adapter.a();
                    try {
                        adapter.e(statement, city);
                        statement.m();
                    } finally {
                        adapter.d(statement);
                    }
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
        };
        return b7.t0_2.f(this.database, callable, continuation);
    }
}
