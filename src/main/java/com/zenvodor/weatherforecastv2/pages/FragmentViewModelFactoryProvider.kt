/*
 * Returns the hosting activity's default factory, not the fragment's own, each time; the fragment
 * must be attached.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class FragmentViewModelFactoryProvider
@JvmOverloads
constructor(private val frag: Fragment, ): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {return this.frag.requireActivity().defaultViewModelProviderFactory}
}
