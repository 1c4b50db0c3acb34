/*
 * Shows a list of selectable theme options whose kind comes from the fragment arguments: type 0
 * binds animated icon rows, type 1 shows widget previews with size labels, and type 2 shows
 * notification styles. setupRecyclerView picks the layout manager, row layout and items for the
 * type. A click hands the position to themeSelectCoroutine, which writes it to the DataStore.
 * observeThemeChanges then reads the stored value back into selectedIndex and redraws the old and
 * new rows. The inner adapter shares themeType, selectedIndex and selectedBackground with the
 * fragment to draw each row.
 */
package app.forecast.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import app.config.Preferences
import app.config.precipitationIconNumbers
import measurement.setLottieIcon
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentThemesItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ThemesItemFragment : BindingFragment<FragmentThemesItemBinding>(FragmentThemesItemBinding::inflate) {

    /**
     * This is the position currently drawn with the checked marker; only observeThemeChanges
     * changes it, and the adapter reads it at bind time.
     */
    private var selectedIndex = DEFAULT_INDEX
    /**
     * It is read from ARG_PARAM1 and falls back to 0 only when there are no arguments at all,
     * since Bundle.getInt returns 0 for a missing key.
     */
    val themeType by lazy { arguments?.getInt("ARG_PARAM1") ?: 0 }
    /**
     * It falls back to content_pressed only when arguments are null; a bundle without ARG_PARAM2
     * yields 0 from getInt instead.
     */
    private val selectedBackground by lazy {
        arguments?.getInt("ARG_PARAM2") ?: R.drawable.content_pressed
    }
    private val adapter: ThemeAdapter by lazy {
        ThemeAdapter().apply {
            // Selecting an item stores it as the chosen theme position
            setOnItemClickListener { _, _, position ->
                lifecycleScope.launch(Dispatchers.IO) {
                    themeSelectCoroutine(position)
                }
            }
        }
    }

    override fun observeThemeChanges() {
        Preferences
            .getDataStore(requireContext()).data
            .onEach {
                // Type 1 has no stored position, so its index stays at DEFAULT_INDEX and no row is
                // ever refreshed for it.
                val index =   when (themeType) {
                            0 -> it[Preferences.IconsPosition] ?: DEFAULT_INDEX
                            2 -> it[Preferences.NotificationPosition] ?: DEFAULT_INDEX
                            else -> DEFAULT_INDEX
                 }
                // Example: if selectedIndex is 0 and the stored value is 2, then lastI is 0,
                // selectedIndex becomes 2, and rows 0 and 2 are rebound, so row 0 loses the check
                // and row 2 gains it.
                if(selectedIndex != index) {
                    val lastI = selectedIndex
                    selectedIndex = index
                    adapter.notifyItemChanged(lastI)
                    adapter.notifyItemChanged(index)
                }

            }
            .launchIn(lifecycleScope)
    }

    override fun setupRecyclerView() {
        // Widget previews are laid out two per row, and every other type uses a single column.
        val layoutManager = when (themeType) {
            1 -> GridLayoutManager(requireContext(), 2)
            else -> LinearLayoutManager(requireContext())
        }
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = this@ThemesItemFragment.adapter
        }
        when (themeType) {
            0 -> {
                // The type 0 branch binds from fixed view ids rather than item data, so three
                // empty Items simply produce three rows.
                adapter.layoutRes = R.layout.item_themes0
                adapter.submitList(listOf(Item(), Item(), Item()))
            }
            1 -> {
                adapter.layoutRes = R.layout.item_themes1
                val content = listOf(
                    Item(R.drawable.widget1, "4x1"),
                    Item(R.drawable.widget2, "4x2"),
                    Item(R.drawable.widget3, "4x2"),
                    Item(R.drawable.widget4, "4x2"),
                    Item(R.drawable.widget5, "3x3"),
                    Item(R.drawable.widget6, "3x3"),
                    Item(R.drawable.widget7, "4x3")
                )
                adapter.submitList(content)
            }
            2 -> {
                adapter.layoutRes = R.layout.item_themes2
                adapter.submitList(
                    listOf(
                        Item(R.drawable.noti1),
                        Item(R.drawable.noti2),
                        Item(R.drawable.noti3),
                        Item(R.drawable.noti4),
                    )
                )
            }
        }
    }

    data class Item(
        val drawableRes: Int = 0,
        val title: String = ""
    )

    /**
     * The adapter is an inner class so that binding can read themeType, selectedIndex and
     * selectedBackground from the enclosing fragment.
     */
    inner class ThemeAdapter :
        BaseQuickAdapter<Item, QuickViewHolder>() {

        /**
         * setupRecyclerView sets this before submitting the list; every holder is inflated from it
         * and viewType is ignored.
         */
        @LayoutRes
        var layoutRes = R.layout.item_themes0

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(layoutRes, parent)
        }

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Item?) {
            val checkId = R.drawable.themes_check_nor
            val checkedId = R.drawable.themes_checked
            when (themeType) {
                0 -> {
                    // The eleven ids are paired by index with precipitationIconNumbers, so that
                    // list needs at least eleven entries or nums[i] throws.
                    val ivIds = intArrayOf(
                        R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6,
                        R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10, R.id.iv11
                    )
                    val nums =
                        precipitationIconNumbers
                    for (i in ivIds.indices) {
                        val lottieAnimationView =
                            holder.getView<LottieAnimationView>(ivIds[i])
                        lottieAnimationView.setLottieIcon(holder.adapterPosition, nums[i])
                    }
                    // The marker compares selectedIndex with the position at bind time, so a
                    // rebind from observeThemeChanges is what flips it.
                    holder
                        .getView<ImageView>(R.id.iv_check)
                        .setImageResource(
                            if(selectedIndex!=holder.adapterPosition) checkId else checkedId
                        )
                    holder.getView<View>(R.id.parent_view)
                        .setBackgroundResource(selectedBackground)
                }
                // Widget previews draw no check marker and put the background on the image rather
                // than on a parent view.
                1 -> {
                    val drawableRes = item?.drawableRes ?: 0
                    holder.getView<ImageView>(R.id.iv_type)
                        .setImageResource(drawableRes)
                    holder.getView<TextView>(R.id.tv_title).text =
                        item?.title ?: ""
                    holder
                        .getView<View>(R.id.iv_type)
                        .setBackgroundResource(selectedBackground)
                }
                2 -> {
                    val drawableRes = item?.drawableRes ?: 0
                    holder.getView<ImageView>(R.id.iv_type)
                        .setImageResource(drawableRes)
                    holder
                        .getView<ImageView>(R.id.iv_check)
                        .setImageResource(
                            if(selectedIndex!=holder.adapterPosition) checkId else checkedId
                        )
                    holder.getView<View>(R.id.parent_view)
                        .setBackgroundResource(selectedBackground)
                }
            }
        }
    }

    companion object {
        /**
         * This is the position assumed before the DataStore emits and whenever the stored
         * preference is absent.
         */
        const val DEFAULT_INDEX = 0
    }
}
