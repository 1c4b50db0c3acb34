/*
 * Lets the user pick a location, showing a grid of hot cities while the search field is empty and
 * a vertical list of search results otherwise. The trimmed query in searchQuery decides which
 * source may fill the shared adapter. The text watcher and both LiveData observers check it before
 * submitting a list. Hot-city data is cached in locations so that clearing the query can restore
 * it without reloading. Loading and error states from both streams drive the same refresh
 * indicator and snackbar.
 */
package com.zenvodor.weatherforecastv2.pages

import android.text.Editable
import android.text.TextWatcher
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diff.LocationDiffCallback
import com.google.android.material.snackbar.Snackbar
import com.zenvodor.weatherforecastv2.data.Location
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentCityAddBinding
import measurement.applyInsets
import measurement.onClick
import measurement.setGone
import measurement.setVisible
import app.forecast.ui.CityAddAdapter
import app.forecast.ui.CityAddClickListener
import app.forecast.ui.CityAddEditorActionListener
import app.forecast.ui.CityAddFragmentArgs
import app.forecast.ui.CityAddRefreshListener
import base.BindingFragment
import app.weather.viewmodel.CityAddViewModel

class CityAddFragment : BindingFragment<FragmentCityAddBinding>(FragmentCityAddBinding::inflate) {

    val viewModel: CityAddViewModel by viewModels()
    val args: CityAddFragmentArgs by navArgs()

    val adapter by lazy {
        CityAddAdapter(LocationDiffCallback, this)
    }
    private val linearLayoutManager by lazy {
        LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false)
    }
    private val gridLayoutManager by lazy {
        GridLayoutManager(baseActivity, 3)
    }

    /**
     * Holds the trimmed text of etSearch. An empty value means the hot-city grid is shown, and a
     * non-empty value means search results are shown.
     */
    @JvmField var searchQuery = ""
    /**
     * Stays null until hotCities first reports success.
     */
    @JvmField var locations: List<Location>? = null

    companion object {
        const val NONE = 0
    }

    override fun setupToolbar() = with(binding) {
        toolbar.setupWithNavController(findNavController())
        toolbar.applyInsets { }
        // Setting a navigation click listener after setupWithNavController replaces the default up
        // navigation with CityAddClickListener.
        if (args.interceptBack) {
            toolbar.setNavigationOnClickListener(CityAddClickListener(this@CityAddFragment))
        }
    }

    override fun initUI() = with(binding) {
        if (args.interceptBack) {
            // This callback is bound to the fragment's lifecycle and consumes back presses while
            // it is enabled, showing a tip instead of leaving the screen.
            baseActivity.onBackPressedDispatcher.addCallback(this@CityAddFragment) {
                Snackbar.make(root, R.string.select_location_tip, Snackbar.LENGTH_SHORT).show()
            }
        }
        // The query starts empty, so the hot-city grid layout is used first.
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        etSearch.setOnEditorActionListener(CityAddEditorActionListener(this@CityAddFragment))
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Input such as "  ab " becomes "ab". Whitespace-only input becomes empty and is
                // treated like a cleared field.
                val query = (s ?: "").toString().trim()
                searchQuery = query
                val isEmpty = searchQuery.isEmpty()
                // A non-empty query only updates the clear icon here, since results arrive through
                // searchResults.
                if (isEmpty) {
                    tvTitle.setGone(true)
                    // The layout manager is swapped in the submitList completion callback, after
                    // the new list is handed over.
                    adapter.submitList(locations) {
                        recyclerView.layoutManager = gridLayoutManager
                    }
                }
                ivClear.setVisible(searchQuery.isNotEmpty())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        refreshLayout.setOnRefreshListener(CityAddRefreshListener(this@CityAddFragment))

        // Clearing the text fires onTextChanged with an empty string, which brings back the cached
        // hot cities.
        ivClear.onClick(lifecycleScope) {
            etSearch.setText("")
            ivClear.setVisible(false)
        }
    }

    override fun observeViewModel() {
        // Resource status: 0 = success, 1 = error, 2 = loading
        viewModel.searchResults.observe(this) {
            when (it.state) {
                0 -> {
                    // Results that arrive after the field was cleared are dropped, so they cannot
                    // replace the hot-city grid.
                    if (searchQuery.isNotEmpty()) {
                        binding.tvTitle.setVisible(true)
                        adapter.submitList(it.data) {
                            binding.recyclerView.layoutManager = linearLayoutManager
                        }
                    }
                }

                1 -> {
                    Snackbar.make(binding.root, it.message, Snackbar.LENGTH_SHORT).show()
                }

                2 -> {
                    binding.refreshLayout.isRefreshing = it.showsLoading
                }
            }
        }

        viewModel.hotCities.observe(this) {
            when (it.state) {
                0 -> {
                    // The list is cached even while a query is active, so clearing the search
                    // later can show it again.
                    locations = it.data
                    if (searchQuery.isEmpty()) {
                        adapter.submitList(it.data) {
                            binding.recyclerView.layoutManager = gridLayoutManager
                        }
                    }
                }

                1 -> {
                    Snackbar.make(binding.root, it.message, Snackbar.LENGTH_SHORT).show()
                }

                2 -> {
                    binding.refreshLayout.isRefreshing = it.showsLoading
                }
            }
        }
        // This runs after both observers are registered, so the first emitted state is observed.
        viewModel.loadHotCities()
    }
}
