package uibase

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.q_2
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import n1.l_2
import n1.w_2
import q1.a_2
import q1.b_2
import q1.c_2

abstract class BaseFragment : Fragment() {
    lateinit var baseActivity: BaseActivity

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity extends BaseActivity.
        baseActivity = context as BaseActivity
    }

    /**
     * Subclasses set this to reload when the view is recreated; this class never clears it.
     */
    var needsReload = false
    private var isFirstLoad = true

    /**
     * Runs on every view creation, including returns from the back stack. The flags outlive the
     * view, so content loads once per fragment instance unless needsReload is set.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onPrepareView()

        if (isFirstLoad) {
            isFirstLoad = false
            onFirstShow()
            loadContent()
        } else if (needsReload) {
            loadContent()
        }
    }

    abstract fun loadContent()

    open fun onFirstShow() {}

    open fun onPrepareView() {}

    /**
     * A non-positive iconRes keeps the current icon, and a blank title keeps the current title.
     */
    fun MaterialToolbar.setupToolbar(
        navController: l_2 = q_2.b(this@BaseFragment),
        configuration: a_2 = a_2(hashSetOf(w_2.a_2.a(navController.i()).C), null) { false },
        iconRes: Int = 0,
        titleString: String = ""
    ) {
        navController.b(c_2(this, configuration))
        setNavigationOnClickListener(b_2(navController, configuration))
        // Set after the destination listener, which resets the navigation icon when added
        if (iconRes > 0) {
            setNavigationIcon(iconRes)
        }
        if (titleString.isNotBlank()) {
            title = titleString
        }
    }
}
