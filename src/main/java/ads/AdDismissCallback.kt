/*
 * One method serves both outcomes, so callers carry on the same way after either.
 */
package ads

/** Told when a full-screen ad is gone, dismissed or failed to show. */
interface AdDismissCallback {
    fun onAdDismissed()
}
