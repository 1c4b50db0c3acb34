/*
 * A completion handler that clears the view's click listener, whatever the cause.
 */
package app.ui

import android.view.View

class ViewClickUnsubscribe(val view: View) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    view.setOnClickListener(null)
  }
}
