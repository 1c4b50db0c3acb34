/*
 * Emits initial down to 0, waiting delay ms after each, so 3 emits 3, 2, 1, 0.
 */
package app.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun countDownCoroutine(initial: Int, delay: Long, collector: FlowCollector<Int>) {
  var count = initial
  while (count >= 0) {
    collector.emit(count--)
    delay(delay)
  }
}
