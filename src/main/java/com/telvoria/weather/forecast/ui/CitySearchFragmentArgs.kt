/*
 * Holds the one boolean navigation argument, localCity, for the city search screen. The
 * constructor defaults it to false, and fromBundle rebuilds it from a Bundle. Equality, hashing
 * and the string form depend only on that flag.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle
import androidx.navigation.NavArgs

class CitySearchFragmentArgs : NavArgs {
    val localCity: Boolean
    @JvmOverloads
    constructor(localCity: Boolean = false) {
        this.localCity = localCity
    }
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CitySearchFragmentArgs {
            bundle.setClassLoader(CitySearchFragmentArgs::class.java.getClassLoader())
            // A Bundle without the "localCity" key yields false, which matches the constructor
            // default.
            val __result = CitySearchFragmentArgs(
                    if (bundle.containsKey("localCity")) bundle.getBoolean("localCity") else false)
            return __result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CitySearchFragmentArgs) return false
        if (this.localCity != other.localCity) return false
        return true
    }

    override fun hashCode(): Int {
        return if (localCity) 1 else 0
    }

    override fun toString(): String {
        return "CitySearchFragmentArgs(" +
                "localCity=" + localCity +
                ")"
    }
}
