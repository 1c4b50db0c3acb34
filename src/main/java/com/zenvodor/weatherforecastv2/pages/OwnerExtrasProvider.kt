/*
 * Supplies creation extras from a lazily resolved view-model store owner.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerExtrasProvider
@JvmOverloads
constructor(private val ownerDelegate: Lazy<ViewModelStoreOwner>, ): Function0<CreationExtras> {
    // Reading the lazy value creates the owner on first call; an owner without default-factory
    // support yields CreationExtras.Empty.
    override fun invoke(): CreationExtras {return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty}
}
