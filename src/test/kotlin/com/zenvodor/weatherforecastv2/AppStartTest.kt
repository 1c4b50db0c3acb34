/*
 * Checks App's start-up under Robolectric: App.appContext must be the application itself, and the
 * process lifecycle must have at least one observer.
 */
package com.zenvodor.weatherforecastv2

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun onCreateSetsContextAndRegistersAppOpenAds() {
        // Robolectric creates App from the manifest and runs its onCreate
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.appContext)
        // The process lifecycle is a LifecycleRegistry, and its observerCount counts the observers
        // added so far.
        val processLifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        assertTrue(processLifecycle.observerCount > 0)
    }
}
