/*
 * Returns the store of the lazily resolved owner, forcing that owner to be created on the first
 * call.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>)
    : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {return ownerDelegate.value.viewModelStore}
}
