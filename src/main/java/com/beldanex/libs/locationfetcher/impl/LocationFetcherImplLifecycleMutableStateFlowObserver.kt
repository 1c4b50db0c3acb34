/*
 * Forwards lifecycle events from a LifecycleOwner to one of two callbacks, each bound to a chosen
 * event, and ignores every other event.
 */
package com.beldanex.libs.locationfetcher.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LocationFetcherImplLifecycleMutableStateFlowObserver(
    private val firstState: Lifecycle.Event,
    private val firstCallback: (LifecycleOwner) -> Unit,
    private val secondState: Lifecycle.Event,
    private val secondCallback: (LifecycleOwner) -> Unit,
) : LifecycleEventObserver {
    /**
     * The when branches are tried in order, so if both configured events are equal only
     * firstCallback runs.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = when (event) {
        firstState -> firstCallback(source)
        secondState -> secondCallback(source)
        else -> Unit
    }
}
