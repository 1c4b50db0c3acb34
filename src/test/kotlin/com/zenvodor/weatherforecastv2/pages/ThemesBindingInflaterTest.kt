package com.zenvodor.weatherforecastv2.pages

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.telvoria.weather.forecast.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemesBindingInflaterTest {
    @Test
    fun inflatesFragmentThemesAndAttachesItsRoot() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        val parent = FrameLayout(context)
        val binding = ThemesBindingInflater(LayoutInflater.from(context), parent, true)
        assertSame(binding.root, parent.getChildAt(0))
        assertEquals(R.id.pager, binding.pager.id)
        assertEquals(R.id.toggle_button, binding.toggleButton.id)
        assertEquals(R.id.toolbar, binding.toolbar.id)
        assertEquals(3, binding.toggleButton.childCount)
    }
}
