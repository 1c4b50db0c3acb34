package app.weather.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Delegates to CityDao's default updateDates. The argument is the continuation the caller
 * supplies.
 */
public final class InsertDaysTransaction implements Function1 {
    public final WeatherDaoImpl owner;
    public final List days;

    public InsertDaysTransaction(WeatherDaoImpl owner, List days) {
        this.owner = owner;
        this.days = days;
    }

    @Override
    public final Object invoke(Object obj) {
        WeatherDaoImpl weatherDaoImpl = this.owner;
        return CityDao.DefaultImpls.updateDates(weatherDaoImpl, days, (Continuation) obj);
    }
}
