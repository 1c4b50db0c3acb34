/*
 * Base for dialog fragments hosted by a BaseActivity: onAttach stores the host, onCreate applies a
 * title-less dialog style, and onViewCreated sizes the dialog window from the host's screen width
 * and centers it.
 */
package uibase

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {
    lateinit var baseActivity: BaseActivity<*>

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host activity is not a BaseActivity.
        baseActivity = context as BaseActivity<*>
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.telvoria.weather.forecast.R.style.DialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skipped when the fragment has no dialog or the dialog has no window.
        dialog?.window?.apply {
            // Width is 0.8 of the screen width, truncated: 1000 gives 800.
            setLayout((baseActivity.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }
}
