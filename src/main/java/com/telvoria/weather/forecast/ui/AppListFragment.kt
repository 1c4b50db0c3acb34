/*
 * Shows the view model's hot-app list in a three-column grid and titles the action bar for that
 * list.
 */
package com.telvoria.weather.forecast.ui

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseFragment
import com.telvoria.weather.forecast.databinding.FragmentAppListBinding
import com.telvoria.weather.forecast.ui.adapter.AppListAdapter
import com.telvoria.weather.forecast.ui.model.CitiesViewModel
import com.weather.app.core.ui.AppItemClickListener

class AppListFragment : BaseFragment<FragmentAppListBinding>() {
    override val layoutId: Int = R.layout.fragment_app_list

    /**
     * Scoped to the activity, so this fragment shares one CitiesViewModel instance with the
     * activity and with any other fragment that requests it the same way.
     */
    private val viewModel by activityViewModels<CitiesViewModel>()

    /**
     * Built lazily on first access in initView. Each item click goes to a listener that holds this
     * fragment.
     */
    private val adapter by lazy {
        AppListAdapter().apply {
            n(viewModel.hotApps)
            // 设置监听器
            setOnItemClickListener(AppItemClickListener(this@AppListFragment))
        }
    }

    override fun initView() {
        mainActivity.supportActionBar?.setTitle("Hot Apps (AD)")
        binding.appList.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(mainActivity, 3)
            adapter = this@AppListFragment.adapter
        }
    }
}
