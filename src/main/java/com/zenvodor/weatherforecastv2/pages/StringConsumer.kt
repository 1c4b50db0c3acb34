/*
 * Accepts a string and discards it, as a do-nothing string callback.
 */
package com.zenvodor.weatherforecastv2.pages

internal object StringConsumer : Function1<String, Unit> {
    override fun invoke(p1: String) {}
}
