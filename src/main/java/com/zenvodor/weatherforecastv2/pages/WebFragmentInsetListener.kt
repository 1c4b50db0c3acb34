/*
 * A no-op (Int) -> Unit callback that discards the value it receives.
 */
package com.zenvodor.weatherforecastv2.pages

object WebFragmentInsetListener : Function1<Int, Unit> {
  override fun invoke(value: Int) {
  }
}
