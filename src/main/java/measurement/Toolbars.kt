package measurement

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.setupWithNavController

/** Shows the up arrow for destinations below the start one; a tap on it navigates up. */
fun Toolbar.setupBackNavigation(navController: NavController) {
    setupWithNavController(navController)
}

/** Hands each tapped menu item to onItem and reports it handled. */
fun Toolbar.setOnMenuClick(onItem: (MenuItem) -> Unit) {
    setOnMenuItemClickListener { item ->
        onItem(item)
        true
    }
}
