/*
 * Base for fragments hosted by a BaseActivity that splits view creation into ordered hooks and
 * loads content once per fragment instance, plus again on request. onViewCreated runs
 * onPrepareView, then onViewReady, then on the first view creation onFirstShow and loadContent. On
 * later view creations, such as returning from the back stack, it calls loadContent only when
 * needsReload is true. setupToolbar wires a toolbar to navigation and can override its icon and
 * title.
 */
package uibase

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

abstract class BaseFragment : Fragment() {
    lateinit var baseActivity: BaseActivity<*>

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        baseActivity = context as BaseActivity<*>
    }

    /**
     * Checked only on view creations after the first; nothing here resets it, so once true every
     * later view creation reloads.
     */
    var needsReload = false
    /**
     * Lives on the fragment, not the view, so it survives view destruction and recreation.
     */
    private var isFirstLoad = true

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onPrepareView()
        onViewReady()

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

    /** Runs after onPrepareView on every view creation, before the first-show and load steps. */
    open fun onViewReady() {}

    /**
     * By default only the graph's start destination is top level, and the fallback listener
     * returns false, so navigate-up does nothing more when the controller cannot go up.
     */
    fun MaterialToolbar.setupToolbar(
        navController: NavController = NavHostFragment.findNavController(this@BaseFragment),
        configuration: AppBarConfiguration = AppBarConfiguration(hashSetOf(navController.graph.findStartDestination().id), null) { false },
        iconRes: Int = 0,
        titleString: String = ""
    ) {
        setupWithNavController(navController, configuration)
        // Set after the destination listener, which resets the navigation icon when added
        if (iconRes > 0) {
            setNavigationIcon(iconRes)
        }
        // A blank title keeps the title that the navigation setup derives from the destination.
        if (titleString.isNotBlank()) {
            title = titleString
        }
    }
}
