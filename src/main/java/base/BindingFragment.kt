/*
 * Keeps the page's typed binding and fixes the order in which subclass hooks run when onViewReady
 * is called. The binding is assigned in onCreateView, so every hook can use it. loadContent is
 * emptied here, so only pages that override it again do any work there.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import uibase.BaseFragment

/**
 * Base of the program's pages: inflates [binding] with the given function, then on every view
 * creation runs the setup hooks and after them the data hooks, each a no-op unless overridden.
 */
abstract class BindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment() {
    lateinit var binding: VB
        private set

    /**
     * Same object as binding; it throws if read before onCreateView.
     */
    fun requireBinding(): VB = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Observers are attached before loadData runs, so whatever loadData starts is already being
     * observed.
     */
    override fun onViewReady() {
        setupToolbar()
        setupViews()
        setupRecycler()
        setupRecyclerView()
        initUI()
        initData()
        observeViewModel()
        observeDetails()
        observeSelectedCity()
        observeSettings()
        observeThemeChanges()
        observeData()
        loadData()
    }

    override fun loadContent() {}

    open fun setupToolbar() {}
    open fun setupViews() {}
    open fun setupRecycler() {}
    open fun setupRecyclerView() {}
    open fun initUI() {}
    open fun initData() {}
    open fun observeViewModel() {}
    open fun observeDetails() {}
    open fun observeSelectedCity() {}
    open fun observeSettings() {}
    open fun observeThemeChanges() {}
    open fun observeData() {}
    open fun loadData() {}

    /** Up navigation and the title on a page's toolbar; a blank title keeps the current one. */
    fun setupToolbar(toolbar: MaterialToolbar, title: String = "") = toolbar.setupToolbar(titleString = title)

    /**
     * Calls the toolbar extension with no arguments, so all of its own defaults apply, whereas
     * setupToolbar always passes a title.
     */
    fun configureToolbar(toolbar: MaterialToolbar) = toolbar.setupToolbar()
}
