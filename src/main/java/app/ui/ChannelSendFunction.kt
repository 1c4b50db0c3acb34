/*
 * Turns a Unit channel into a function that offers each call without suspending.
 */
package app.ui

import kotlinx.coroutines.channels.SendChannel

class ChannelSendFunction(private val channel: SendChannel<Unit>) : (Unit) -> Unit {
  override fun invoke(click: Unit) {
    channel.trySend(click)
  }
}
