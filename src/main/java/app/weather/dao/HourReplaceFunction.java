package app.weather.dao;

import java.util.List;

public final class HourReplaceFunction implements xc.l_2 {

	public final WeatherDao weatherDao;
	public final String cityKey;
	public final List hours;

	public HourReplaceFunction(WeatherDao weatherDao, String cityKey, List hours) {
		this.weatherDao = weatherDao;
		this.cityKey = cityKey;
		this.hours = hours;
	}

	@Override
	public final Object h(Object o) {
		// The argument must be a qc.d_2; any other type fails this cast with ClassCastException.
		qc.d_2 continuation = (qc.d_2) o;
		WeatherDao weatherDao = this.weatherDao;
		return HourDao.DefaultImpls.saveHourListData(weatherDao, cityKey, hours, continuation);
	}
}
