/*
 * Reads creation extras from the hosting activity rather than the fragment, and needs the fragment
 * attached.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentExtrasProvider
@JvmOverloads
constructor(private val frag: Fragment, ): Function0<CreationExtras> {
    override fun invoke(): CreationExtras {return this.frag.requireActivity().defaultViewModelCreationExtras}
}
