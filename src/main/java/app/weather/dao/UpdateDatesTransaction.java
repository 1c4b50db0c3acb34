/*
 * Packs one call to CityDao's default updateDates into a one-argument function: the DAO and the
 * day list are fixed at construction, and each invoke passes them on with the continuation it is
 * given.
 */
package app.weather.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Delegates to CityDao's default updateDates. The argument is the continuation the caller
 * supplies.
 */
public final class UpdateDatesTransaction implements Function1 {
    public final CityDaoImpl owner;
    public final List days;

    public UpdateDatesTransaction(CityDaoImpl owner, List days) {
        this.owner = owner;
        this.days = days;
    }

    @Override
    public final Object invoke(Object obj) {
        return CityDao.DefaultImpls.updateDates(owner, days, (Continuation) obj);
    }
}
