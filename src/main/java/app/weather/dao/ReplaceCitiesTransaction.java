/*
 * Function1 wrapper that, when invoked with a coroutine Continuation, passes its two stored City
 * values to CityDao.DefaultImpls.saveCity on the owning DAO and returns that call's result.
 */
package app.weather.dao;

import app.weather.City;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ReplaceCitiesTransaction implements Function1 {
    public final CityDaoImpl owner;
    public final City city;
    public final City otherCity;

    public ReplaceCitiesTransaction(CityDaoImpl owner, City city, City otherCity) {
        this.owner = owner;
        this.city = city;
        this.otherCity = otherCity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Continuation, so any other type throws ClassCastException.
        return CityDao.DefaultImpls.saveCity(owner, this.city, this.otherCity, (Continuation) obj);
    }
}
