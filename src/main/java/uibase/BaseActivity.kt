package uibase

import androidx.appcompat.app.AppCompatActivity
import q0.f2_2

/** Abstract base activity class */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Built once, on first read; reading it requires the activity's window to exist.
     */
    abstract fun setUpViews()

    val edgeToEdge by lazy { f2_2(window, window.decorView) }
}
