// Stand-in for an unidentified start-up library (obfuscated package tb) that App.onCreate starts;
// nothing in the program reads what it would set up, so it starts nothing.
package tb

import android.app.Application

object AppLauncher {
    fun init(app: Application) {
    }
}
