/*
 * Wraps onTick in a lambda that passes each tick value straight through.
 */
package app.ui

inline fun countDownTick(
  crossinline onTick: (Int) -> Unit
) = { tick: Int -> onTick(tick) }
