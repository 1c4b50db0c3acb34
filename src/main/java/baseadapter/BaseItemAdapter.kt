/*
 * Extends the differ adapter with one selected row. selectedPosition changes only through
 * setSelectedPosition, which rebinds the row losing the mark and the row gaining it so the
 * subclass's binding can show the highlight. Subclasses supply view holders through
 * createViewHolder, which receives the parent as a RecyclerView.
 */
package baseadapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseDifferAdapter
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * A list adapter on BaseRecyclerViewAdapterHelper's differ adapter under the names the city list
 * calls: the list is set and read as data, child views' click listeners are put by view id, and
 * the selected row is rebound when the selection moves.
 */
abstract class BaseItemAdapter<T : Any, VH : RecyclerView.ViewHolder>(diff: DiffUtil.ItemCallback<T>) :
    BaseDifferAdapter<T, VH>(diff) {

    inner class ChildClickListeners {
        fun put(viewId: Int, listener: BaseQuickAdapter.OnItemChildClickListener<T>) {
            addOnItemChildClickListener(viewId, listener)
        }
    }

    val childClickListeners = ChildClickListeners()

    var selectedPosition = RecyclerView.NO_POSITION
        private set

    fun setData(list: List<T>) = submitList(list)

    fun getData(): List<T> = items

    /**
     * Rows outside the list are skipped. Moving from 2 to 5 in a six-item list rebinds both rows,
     * while clearing with NO_POSITION (-1) rebinds only the old row.
     */
    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        if (old in items.indices) notifyItemChanged(old)
        if (position in items.indices) notifyItemChanged(position)
    }

    abstract fun createViewHolder(ctx: Context, parent: RecyclerView): VH

    /**
     * The cast throws ClassCastException if the parent is not a RecyclerView.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
        createViewHolder(context, parent as RecyclerView)
}
