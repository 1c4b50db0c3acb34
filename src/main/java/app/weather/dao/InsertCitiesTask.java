/*
 * Callable that CityDaoImpl.insertCities hands to CoroutinesRoom.execute. It inserts the whole
 * city list through the DAO's shared insert adapter in one transaction, so a failure leaves none
 * of the list committed.
 */
package app.weather.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertCitiesTask implements Callable {
    public final CityDaoImpl dao;
    public final List cities;

    public InsertCitiesTask(CityDaoImpl cityDao, ArrayList arrayList) {
        this.dao = cityDao;
        this.cities = arrayList;
    }

    /**
     * setTransactionSuccessful() is reached only when insert() returns normally. endTransaction() sits in finally and runs on every path,
     * so an exception from insert() skips setTransactionSuccessful() but still reaches endTransaction().
     */
    public final Object call() {
        CityDaoImpl db = this.dao;
        androidx.room.RoomDatabase roomDatabase = db.database;
        roomDatabase.beginTransaction();
        try {
            // This is the same cityInsertAdapter that insertCity uses, so both paths follow one
            // SQL for clashing keys.
            db.cityInsertAdapter.insert(this.cities);
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
