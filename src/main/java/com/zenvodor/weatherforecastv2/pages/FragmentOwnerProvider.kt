/*
 * Returns the same fragment instance on every call, making that fragment the owner.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val selfProvider: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {return selfProvider}
}
