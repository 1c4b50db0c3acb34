/*
 * Integer callback whose invoke ignores its argument and does nothing.
 */
package com.zenvodor.weatherforecastv2.pages

object NoopIntListener : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
