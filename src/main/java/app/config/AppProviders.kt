package app.config

import androidx.room.Room
import com.zenvodor.weatherforecastv2.App
import com.zenvodor.weatherforecastv2.storage.AppDatabase

/**
 * The program's shared services, each built on first use and then kept.
 */
object AppProviders {
    fun getDatabase(): AppDatabase = AppDatabase.instance ?: synchronized(this) {
        AppDatabase.instance ?: Room.databaseBuilder(App.appContext, AppDatabase::class.java, "weather.db")
            .build().also { AppDatabase.instance = it }
    }

    fun database() = getDatabase()
}
