/*
 * A shared Int-to-Unit function that accepts any value and does nothing.
 */
package app.forecast.ui

object IntIgnoreFunction : Function1<Int, Unit> {
    override operator fun invoke(value: Int) {
    }
}
