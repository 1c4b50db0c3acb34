package app.weather.dao;

import app.weather.CityOther;
import com.zenvodor.weatherforecastv2.storage.AppDatabase;

import java.util.concurrent.Callable;

public final class CityOtherDaoImpl implements AlertDao {
    public final CityOtherInsertAdapter __insertAdapterOfCityOther;
    public final s1.v_2 __db;

    public CityOtherDaoImpl(AppDatabase appDatabase) {
        this.__db = appDatabase;
        this.__insertAdapterOfCityOther = new CityOtherInsertAdapter(appDatabase);
    }

    /**
     * The write runs inside a Callable handed to b7.t0_2.f together with the continuation. Inside
     * it, p() follows f() only on success, and k() runs on every path.
     */
    @Override
    public final Object saveAlert(final CityOther cityOther, qc.d_2<? super mc.i_2> continuation) {
        return b7.t0_2.f(this.__db, new Callable() {
            @Override
            public final Object call() {
                CityOtherDaoImpl db = CityOtherDaoImpl.this;
                s1.v_2 roomDatabase = db.__db;
                roomDatabase.c();
                try {
                    db.__insertAdapterOfCityOther.f(cityOther);
                    roomDatabase.p();
                    return mc.i_2.a;
                } finally {
                    roomDatabase.k();
                }
            }
        }, continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.k0_2 observeAlerts(String key) {
        // The statement is built once here and handed to CityOtherByKeyTask. That task releases it
        // in finalize, not after each query.
        final s1.a0_2 statement = s1.a0_2.f(1, "SELECT * from city_other WHERE `key` =?");
        statement.l(1, key);
        return b7.t0_2.d(this.__db, new String[] {"city_other"}, new CityOtherByKeyTask(this, statement));
    }
}
