/*
 * Picks the view-model factory for a lazily resolved owner, falling back to the fragment's own
 * default factory.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelFactoryProvider
@JvmOverloads
constructor(private val frag: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>, ): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value builds the owner on first use; an owner without default-factory
        // support becomes null here.
        var ownerDefaults: HasDefaultViewModelProviderFactory? = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        val ownerFactory: ViewModelProvider.Factory? = ownerDefaults?.defaultViewModelProviderFactory
        // A null owner factory selects the fragment's factory; otherwise the owner's factory is
        // returned.
        val factory: ViewModelProvider.Factory = if (ownerFactory == null) {
            this.frag.defaultViewModelProviderFactory
        } else {
            ownerFactory
        }
        return factory
    }
}
