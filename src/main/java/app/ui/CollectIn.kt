package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects flow in scope, handing each value to collector, until the flow ends or the scope does. */
fun <T> collectIn(flow: Flow<T>, scope: CoroutineScope, collector: (T) -> Unit): Job =
    scope.launch { collectScope(flow, collector) }
