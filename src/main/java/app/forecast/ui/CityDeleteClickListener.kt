/*
 * Handles the delete button of a swipeable city row. It starts the database delete, takes the row
 * out of the adapter, closes the row's open menu and keeps the selected city index within the
 * list.
 */
package app.forecast.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.weather.City
import app.weather.viewmodel.deleteCity
import com.zenvodor.weatherforecastv2.pages.CityFragment
import com.uilibrary.view.SwipeLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.chad.library.adapter4.BaseQuickAdapter

class CityDeleteClickListener(private val fragment: CityFragment) : BaseQuickAdapter.OnItemChildClickListener<City> {
    override fun onItemClick(adapter: BaseQuickAdapter<City, *>, view: View, position: Int) {
        // A null item at this position skips the delete and every later step.
        val i = adapter.getItem(position) as City?
        i?.apply {
            with(fragment.cityViewModel) {
                // The delete is launched on IO without waiting, so the steps below run before it
                // finishes.
                viewModelScope.launch(Dispatchers.IO) { deleteCity(i) }
                adapter.removeAt(position)
                // Close the swipe menu of the removed row if it is open
                (view.parent as SwipeLayout).apply {
                    // The cast needs the clicked view's direct parent to be a SwipeLayout. Only a
                    // menu open on the side of the current mode, left or right, is closed.
                    if (isLeftMode()) {
                        if (currentMenuView != null && currentMenuView == leftMenuView) {
                            close(true)
                        }
                    } else if (currentMenuView != null && currentMenuView == rightMenuView) {
                        close(true)
                    }
                }
                // A null selected index counts as 0.
                var selectedIndex = selectedCityIndexInt ?: 0
                // An index past the end is clamped to the last city, e.g. with 3 cities, index 3
                // becomes 2.
                if (selectedIndex >= cities.size) {
                    // Only the clamped case writes selectedCityIndex; an index within the list is
                    // left as it is.
                    selectedCityIndex.value = cities.size - 1
                }
            }
        }
    }
}
