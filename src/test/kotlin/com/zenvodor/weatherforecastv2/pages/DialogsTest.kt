/*
 * Checks two dialogs. The units dialog has to store every setting on OK. The rating dialog is
 * shown on a counted opening; it opens the store page or a feedback mail chooser depending on the
 * stars, and records a close. Each test starts MainActivity through DetailScreens.start, drives
 * the dialog's bound views and reads the settings store with prefs(). close() after each test
 * resets the store and the databases, so the next start is clean.
 */
package com.zenvodor.weatherforecastv2.pages

import android.content.Intent
import androidx.core.net.toUri
import androidx.datastore.preferences.core.MutablePreferences
import app.config.Preferences
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.pages.DetailScreens.go
import com.zenvodor.weatherforecastv2.pages.DetailScreens.nav
import com.zenvodor.weatherforecastv2.pages.DetailScreens.prefs
import com.zenvodor.weatherforecastv2.pages.DetailScreens.shown
import com.zenvodor.weatherforecastv2.pages.DetailScreens.waitFor
import android.widget.RadioButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The units dialog and the rating dialog as the main screen and MainActivity open them. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Runs even when a test fails, so one test's activity, store and databases never reach the
     * next test.
     */
    @After
    fun close() = DetailScreens.close()

    /**
     * A getter, so it always refers to the current test's application.
     */
    private val app get() = DetailScreens.app

    @Test
    fun unitsDialogSavesEveryChoiceOnOk() {
        val activity = DetailScreens.start()
        activity.go(R.id.action_mainFragment_to_settingsDialog)
        val dialog = activity.shown() as SettingsDialog
        // rb_start is clicked on the temperature and time toggles. The asserts below expect that
        // to store imperial temperature and 12-hour time.
        dialog.binding.toggleTemp.findViewById<RadioButton>(R.id.rb_start)!!.performClick()
        dialog.binding.toggleTimeFormat.findViewById<RadioButton>(R.id.rb_start)!!.performClick()
        // OK writes every setting, the untouched distance, pressure and date toggles included, as
        // the asserts for isKm, isMb and dateFormat show.
        dialog.binding.btOk.performClick()
        // The store is read only after the dialog has left the back stack, so the write from OK is
        // in place.
        waitFor { activity.nav().currentDestination?.id == R.id.mainFragment }
        val stored = prefs()
        assertEquals(false, stored[Preferences.isMetric])
        assertEquals(false, stored[Preferences.isTime24])
        assertEquals(true, stored[Preferences.isKm])
        assertEquals(true, stored[Preferences.isMb])
        assertEquals("MM/dd", stored[Preferences.dateFormat])
    }

    /** The activity started with this action (the weather page may ask for permissions meanwhile). */
    private fun started(action: String): Intent {
        // Set inside the waitFor lambda because the matching intent may show up only on a later
        // looper round.
        var found: Intent? = null
        waitFor {
            // Drains the queue of started activities in order. Intents with another action, such
            // as permission requests, are skipped and taken off the queue.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == action }?.let { found = it }
            found != null
        }
        return found!!
    }

    /** The fourth opening with rating prompts on shows the rating dialog. */
    private fun ratingDialog(): ScoreDialog {
        // With scoreCount at 4, start() waits until MainActivity has counted the opening to 5, and
        // that opening shows the rating dialog.
        val activity = DetailScreens.start { it: MutablePreferences -> it[Preferences.scoreCount] = 4; it[Preferences.showScore] = true }
        waitFor { activity.nav().currentDestination?.id == R.id.scoreDialog }
        return activity.shown() as ScoreDialog
    }

    @Test
    fun fourOrFiveStarsOpenTheStorePageAndFewerAFeedbackMail() {
        val dialog = ratingDialog()
        // The listener is called directly with fromUser = true, as a user's tap would call it.
        dialog.binding.ratingBar.onRatingBarChangeListener.onRatingChanged(dialog.binding.ratingBar, 5f, true)
        val store = started(Intent.ACTION_VIEW)
        assertEquals("market://details?id=${app.packageName}".toUri(), store.data)
        assertEquals("com.android.vending", store.`package`)
        // A high rating also turns further rating prompts off.
        assertEquals(false, prefs()[Preferences.showScore])
        // Closed mid-test, so the second ratingDialog() starts from an empty store and a new
        // activity. The @After close() then finds nothing running, and its null checks skip those
        // parts.
        DetailScreens.close()

        val low = ratingDialog()
        low.binding.ratingBar.onRatingBarChangeListener.onRatingChanged(low.binding.ratingBar, 2f, true)
        val chooser = started(Intent.ACTION_CHOOSER)
        // The chooser carries the mail intent as its EXTRA_INTENT; the form that takes a class is
        // the API 33 one.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
    }

    @Test
    fun closingStoresTheNoTipChoiceAndCountsTheClose() {
        val dialog = ratingDialog()
        val activity = dialog.requireActivity() as MainActivity
        // Waiting for the count of 5 makes sure that the opening's write is done before the close
        // adds its own.
        waitFor { prefs()[Preferences.scoreCount] == 5 } // MainActivity counts the opening
        dialog.binding.rcNoTip.isChecked = true
        dialog.binding.btClose.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.mainFragment }
        assertEquals(false, prefs()[Preferences.showScore])
        // 6 means the close counted once on top of the opening's 5.
        assertEquals(6, prefs()[Preferences.scoreCount])
    }
}
