/*
 * Base for activities backed by a view binding: onCreate builds the binding with the constructor's
 * inflate function, sets its root as the content view, then calls initView, so subclasses can use
 * binding from initView onward.
 */
package uibase

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding

/** Abstract base activity class */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity() {
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    abstract fun initView()

    /**
     * Created on first access and then reused, so it must not be read before the activity has a
     * window.
     */
    val edgeToEdge by lazy { WindowInsetsControllerCompat(window, window.decorView) }
}
