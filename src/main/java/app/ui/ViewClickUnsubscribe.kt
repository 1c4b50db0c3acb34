package app.ui

import android.view.View

class ViewClickUnsubscribe(val view: View) : (Throwable?) -> Unit {
  override fun invoke(p1: Throwable?) {
    // Clears the listener for any cause, including normal completion with null.
    view.setOnClickListener(null)
  }
}
