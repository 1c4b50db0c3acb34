package app.weather.dao;

import app.weather.City;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Delegates to CityDao's default saveCity, passing both cities in order. Then the continuation.
 */
public final class ReplaceCitiesTransaction implements Function1 {
    public final WeatherDaoImpl owner;
    public final City city;
    public final City otherCity;

    public ReplaceCitiesTransaction(WeatherDaoImpl owner, City city, City otherCity) {
        this.owner = owner;
        this.city = city;
        this.otherCity = otherCity;
    }

    @Override
    public final Object invoke(Object obj) {
        WeatherDaoImpl weatherDaoImpl = this.owner;
        return CityDao.DefaultImpls.saveCity(weatherDaoImpl, this.city, this.otherCity, (Continuation) obj);
    }
}
