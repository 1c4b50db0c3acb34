/*
 * Wraps DayDao's default saveDayListData as a one-argument function of the coroutine continuation.
 * This lets DayDaoImpl pass it to Room's withTransaction as the transaction body.
 */
package app.weather.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class DaysUpsertBlock implements Function1 {
    public final DayDaoImpl dao;
    public final ArrayList weathers;
    public final ArrayList days;

    /**
     * Parameters arrive as days then weathers, and DayDaoImpl passes its first list as days.
     */
    public DaysUpsertBlock(DayDaoImpl dao, ArrayList days, ArrayList weathers) {
        this.days = days;
        this.weathers = weathers;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object o) {
        // withTransaction calls this with the continuation of the running transaction, which the
        // delegate needs in order to suspend.
        Continuation continuation = (Continuation) o;
        return DayDao.DefaultImpls.saveDayListData(this.dao, days, weathers, continuation);
    }
}
