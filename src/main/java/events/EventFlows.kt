/*
 * Holds two process-wide shared flows, one for events and one for signals. Each replays its latest
 * value to new collectors and, when full, drops the oldest value instead of suspending the
 * emitter.
 */
package events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal object EventFlows {
    val eventsFlow = MutableSharedFlow<Any>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val signalFlow = MutableSharedFlow<Any>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
}
