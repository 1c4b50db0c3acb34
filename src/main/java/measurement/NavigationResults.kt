/*
 * Sends a value back through the navigation back stack.
 */
package measurement

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

object NavigationResults {
    /** Hands value back to the previous screen, which observes key on its back-stack entry. */
    @JvmStatic
    fun setResult(fragment: Fragment, key: String, value: Any?) {
        // Without a previous entry, as on the start screen, nothing is set, and no error is
        // raised.
        NavHostFragment.findNavController(fragment).previousBackStackEntry?.savedStateHandle?.set(key, value)
    }
}
