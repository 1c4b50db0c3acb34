package app.weather.dao;

import app.weather.CityOther;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import java.util.concurrent.Callable;

public final class CityOtherDaoImpl implements AlertDao {
    public final CityOtherInsertAdapter __insertAdapterOfCityOther;
    public final androidx.room.RoomDatabase __db;

    public CityOtherDaoImpl(AppDatabase appDatabase) {
        this.__db = appDatabase;
        this.__insertAdapterOfCityOther = new CityOtherInsertAdapter(appDatabase);
    }

    /**
     * The write runs inside a Callable handed to b7.t0_2.f together with the continuation. Inside
     * it, p() follows f() only on success, and k() runs on every path.
     */
    @Override
    public final Object saveAlert(final CityOther cityOther, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new Callable() {
            @Override
            public final Object call() {
                CityOtherDaoImpl db = CityOtherDaoImpl.this;
                androidx.room.RoomDatabase roomDatabase = db.__db;
                roomDatabase.beginTransaction();
                try {
                    db.__insertAdapterOfCityOther.insert(cityOther);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeAlerts(String key) {
        // The statement is built once here and handed to CityOtherByKeyTask. That task releases it
        // in finalize, not after each query.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * from city_other WHERE `key` =?", 1);
        statement.bindString(1, key);
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[] {"city_other"}, new CityOtherByKeyTask(this, statement));
    }
}
