/*
 * Accepts a list and ignores it, for places that require a list callback.
 */
package com.zenvodor.weatherforecastv2.pages

internal object ListConsumer : Function1<List<Any>, Unit> {
    override fun invoke(p1: List<Any>) {}
}
