/*
 * Casts the fragment returned by the owner provider to a view-model store owner on each call.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProvider(private val ownerProvider: FragmentOwnerProvider) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {return ownerProvider() as ViewModelStoreOwner}
}
