/*
 * Collects the flow, handing every emitted value to collector, and suspends until it completes.
 */
package app.ui

import kotlinx.coroutines.flow.Flow

suspend fun <T> collectScope(flow: Flow<T>, collector: (T) -> Unit) = flow.collect { collector(it) }
