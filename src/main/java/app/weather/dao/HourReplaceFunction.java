package app.weather.dao;

import java.util.List;

public final class HourReplaceFunction implements kotlin.jvm.functions.Function1 {

	public final HourDaoImpl hourDao;
	public final String cityKey;
	public final List hours;

	public HourReplaceFunction(HourDaoImpl hourDao, String cityKey, List hours) {
		this.hourDao = hourDao;
		this.cityKey = cityKey;
		this.hours = hours;
	}

	@Override
	public final Object invoke(Object o) {
		// The argument must be a kotlin.coroutines.Continuation; any other type fails this cast with ClassCastException.
		kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o;
		return HourDao.DefaultImpls.saveHourListData(hourDao, cityKey, hours, continuation);
	}
}
