/*
 * Returns the name of the running process from the platform Application API.
 */
package network

import android.app.Application

object ProcessInfo {
    fun currentProcessName(): String {
        return Application.getProcessName()
    }
}
