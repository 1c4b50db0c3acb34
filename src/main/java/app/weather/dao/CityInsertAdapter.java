package app.weather.dao;

import app.weather.City;

import com.zenvodor.weatherforecastv2.storage.AppDatabase;

public final class CityInsertAdapter extends s1.i_2 {
    public CityInsertAdapter(AppDatabase appdatabase) {
        super(appdatabase, 1);
    }

    /**
     * Slot numbers must match the placeholder order in c(), from 1 for key to 11 for timeZone.
     * Each nullable text field takes one of two calls, chosen by whether its getter returned null.
     */
    @Override
    public final void e(w1.f_2 statement, Object obj) {
        City city = (City) obj;
        String value = city.getKey();
        if (value == null) {
            statement.V(1);
        } else {
            statement.l(1, value);
        }
        value = city.getLocalizedName();
        if (value == null) {
            statement.V(2);
        } else {
            statement.l(2, value);
        }
        value = city.getEnglishName();
        if (value == null) {
            statement.V(3);
        } else {
            statement.l(3, value);
        }
        statement.A(4, city.getCreateDate());
        statement.A(5, city.getModifyDate());
        statement.S(city.getLat(), 6);
        statement.S(city.getLon(), 7);
        value = city.getArea();
        if (value == null) {
            statement.V(8);
        } else {
            statement.l(8, value);
        }
        value = city.getParentCity();
        if (value == null) {
            statement.V(9);
        } else {
            statement.l(9, value);
        }
        value = city.getCountry();
        if (value == null) {
            statement.V(10);
        } else {
            statement.l(10, value);
        }
        value = city.getTimeZone();
        if (value == null) {
            statement.V(11);
        } else {
            statement.l(11, value);
        }
    }

    @Override
    public final String c() {
        // OR IGNORE keeps an existing row whose key conflicts and skips the new one.
        return "INSERT OR IGNORE INTO `city_` (`key`,`localizedName`,`englishName`,`createDate`,`modifyDate`,`lat`,`lon`,`area`,`parentCity`,`country`,`timeZone`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
}
