/*
 * Resolves to the activity's view-model store, so lookups through it are activity-scoped and need
 * an attached fragment.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreProvider(private val ownerProvider: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {return ownerProvider.requireActivity().viewModelStore}
}
