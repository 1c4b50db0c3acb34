/*
 * Builds a (collector, cause) lambda that ignores both and calls onFinished.
 */
package app.ui

import kotlinx.coroutines.flow.FlowCollector

inline fun countDownErrorHandler(
  crossinline onFinished: () -> Unit
) = { _: FlowCollector<Int>, _: Throwable? -> onFinished() }
