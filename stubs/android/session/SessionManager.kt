// Stand-in for the analytics service's session start (the service is not part of this build):
// it keeps the application context and the mode it is given and reports nothing.
package session

import android.content.Context

object SessionManager {
    var context: Context? = null
    var mode: Int = 0

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
