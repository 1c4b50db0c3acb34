/*
 * Saves the position picked in a ThemesItemFragment to the app's preferences DataStore, choosing
 * the key from the fragment's themeType. The fragment's observeThemeChanges collects the same
 * DataStore, so this write is what moves the check marker on screen.
 */
package app.forecast.ui

import androidx.datastore.preferences.core.edit
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.config.SaveIconsPositionAction
import app.config.SaveNotificationPositionAction
import com.zenvodor.weatherforecastv2.App
import com.zenvodor.weatherforecastv2.pages.job.WeatherWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.config.Preferences

// Stores the selected position; for notification themes the weather worker is run again
suspend fun ThemesItemFragment.themeSelectCoroutine(index: Int) {

    // Type 1 and any value other than 0 or 2 write nothing and start no work.
    if (themeType == 0) {
        Preferences
            .getDataStore(App.ContextHolder.appContext)
            .edit(SaveIconsPositionAction(index))
    }
    else if(themeType == 2) {
        Preferences
            .getDataStore(App.ContextHolder.appContext)
            .edit(SaveNotificationPositionAction(index))
        // The request is enqueued on the main dispatcher, and requireContext throws if the
        // fragment has been detached by then.
        withContext(Dispatchers.Main) {
            val workRequest: WorkRequest =
                OneTimeWorkRequest
                    .Builder(WeatherWorker::class.java)
                    .build()
            WorkManager.getInstance(requireContext()).enqueue(workRequest)
        }
    }
}
