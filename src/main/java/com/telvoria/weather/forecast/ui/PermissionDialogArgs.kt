/*
 * Carries the single required isAlwaysDeny flag for a navigation destination: fromBundle reads it
 * or throws IllegalArgumentException when the key is absent, and equality, hash and text form
 * depend on that flag alone.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle

import androidx.navigation.NavArgs

class PermissionDialogArgs(
  val isAlwaysDeny: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PermissionDialogArgs {
      bundle.classLoader = PermissionDialogArgs::class.java.classLoader
      val __isAlwaysDeny : Boolean
      if (bundle.containsKey("isAlwaysDeny")) {
        __isAlwaysDeny = bundle.getBoolean("isAlwaysDeny")
      } else {
        throw IllegalArgumentException("Required argument \"isAlwaysDeny\" is missing and does not have an android:defaultValue")
      }
      return PermissionDialogArgs(__isAlwaysDeny)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false
    other as PermissionDialogArgs

    if (isAlwaysDeny != other.isAlwaysDeny) return false
    return true
  }

  /**
   * true hashes to 1 and false to 0, so equal args always share a hash.
   */
  override fun hashCode(): Int {
    var result = if (isAlwaysDeny) 1 else 0
    return result
  }

  override fun toString(): String {
    return "PermissionDialogArgs(isAlwaysDeny=$isAlwaysDeny)"
  }
}
