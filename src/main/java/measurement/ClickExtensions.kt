/*
 * Turns view clicks into a channel that one coroutine drains, so block runs serially in the
 * caller's scope.
 */
package measurement

import android.view.View
import app.ui.ChannelSendFunction
import app.ui.ViewClickUnsubscribe
import app.ui.clicksEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Runs block in lifecycleScope for each click on this view. The channel has no buffer, so a click
 * that comes while block still runs is dropped (one job at a time). The listener is cleared when
 * the scope ends.
 */
fun View.onClick(lifecycleScope: CoroutineScope, block: suspend () -> Unit) {
    // Created with no buffer, so a send succeeds only while the collector is waiting.
    val clicks = Channel<Unit>()
    val send = ChannelSendFunction(clicks)
    setOnClickListener { send(Unit) }
    clicks.invokeOnClose(ViewClickUnsubscribe(this))
    lifecycleScope.launch {
        try {
            clicksEvents(clicks, block)
        } finally {
            // Closing here, whether clicksEvents returns, throws or is cancelled with the scope,
            // fires the invokeOnClose handler registered above.
            clicks.close()
        }
    }
}
