/*
 * Passes only rating changes the user makes on the score dialog's rating bar to
 * ScoreDialogSaveRating, which runs off the main thread inside the dialog's lifecycle scope.
 */
package ui

import android.widget.RatingBar
import androidx.lifecycle.lifecycleScope
import com.zenvodor.weatherforecastv2.pages.ScoreDialog
import com.zenvodor.weatherforecastv2.pages.ScoreDialogSaveRating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A rating the user gives in the score dialog is saved and acted on (store page or feedback). */
class ScoreRatingListener(private val dialog: ScoreDialog) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Changes made from code (fromUser false), such as setting the bar's value, are ignored so
        // they are never saved.
        if (!fromUser) return
        // Runs on the IO dispatcher in the dialog's lifecycle scope, so the save is cancelled if
        // the dialog is destroyed first.
        dialog.lifecycleScope.launch(Dispatchers.IO) {
            ScoreDialogSaveRating(rating, dialog)()
        }
    }
}
