// Stand-in for the analytics service's user properties: logs each one and sends nothing.
package tracking

import android.content.Context
import android.util.Log

object UserProperties {
    @Suppress("UNUSED_PARAMETER")
    fun setProperty(context: Context, name: String, value: String) {
        Log.d("UserProperties", "$name=$value")
    }
}
