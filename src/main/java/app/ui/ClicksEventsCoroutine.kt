/*
 * Runs block once per received event, in order, until the channel closes.
 */
package app.ui

import kotlinx.coroutines.channels.ReceiveChannel

suspend fun clicksEvents(events: ReceiveChannel<Unit>, block: suspend () -> Unit) {
  for (event in events) block()
}
