/*
 * Acts on a star rating submitted from ScoreDialog. invoke first turns the rating prompt off in
 * the preferences DataStore. It then moves to the main thread and opens either the app's store
 * listing or a chooser for a feedback e-mail, and finally pops the dialog. Because invoke is a
 * suspend operator, a coroutine can call an instance directly, like a function. It uses the
 * dialog's activity and NavController, so it must run while the dialog is still attached.
 */
package com.zenvodor.weatherforecastv2.pages

import android.content.Intent
import android.os.Build
import androidx.core.net.toUri
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.findNavController
import app.config.Preferences
import app.config.dataStore
import com.zenvodor.weatherforecastv2.App.ContextHolder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScoreDialogSaveRating(
    private val rating: Float,
    private val dialog: ScoreDialog,
) {
    suspend operator fun invoke() {
        // This edit runs before any UI work, so the prompt stays disabled whichever branch runs
        // and even if launching the next screen fails.
        ContextHolder.appContext.dataStore.edit {
            it[Preferences.showScore] = false
        }
        withContext(Dispatchers.Main) {
            // Four stars or more open the store page, lower ratings open a feedback e-mail.
            if (rating >= 4f) {
                val packageName = "market://details?id=${
                    dialog.baseActivity.application.packageName
                }"
                val context = dialog.baseActivity
                try {
                    if (!packageName.isBlank()) {
                        val intent = Intent(Intent.ACTION_VIEW, packageName.toUri()).apply {
                            // Limiting the intent to the store app means startActivity throws when
                            // that app is missing. The catch below only logs the error, so the
                            // dialog still closes.
                            setPackage("com.android.vending")
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val to = "support@feedback.example"
                val subject = "Feedback"
                val body = "---- Information below is helpful for us to " +
                        "fix issues ---- Model:" + Build.MODEL + " Brand: " +
                        Build.BRAND + " Android version: " + Build.VERSION.RELEASE +
                        " Country: " + Locale.getDefault().country
                // A mailto: URI with ACTION_SENDTO limits the chooser to apps that handle e-mail.
                val uri = "mailto:$to".toUri()
                val emailIntent = Intent(Intent.ACTION_SENDTO, uri).apply {
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, body)
                }
                val selectorIntent = Intent.createChooser(
                    emailIntent,
                    "Select A Email App",
                )
                dialog.startActivity(selectorIntent, null)
            }
            // This pop runs after either branch, so the dialog closes whether or not an activity
            // was launched.
            dialog.findNavController().popBackStack()
        }
    }
}
