/*
 * Single shared no-argument callback that does nothing when invoked.
 */
package com.zenvodor.weatherforecastv2.pages

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
