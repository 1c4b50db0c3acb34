/*
 * An adapter implements this to follow a row drag from start to drop. Only onItemSelect's holder
 * may be null.
 */
package listener

import androidx.recyclerview.widget.RecyclerView

/** Drag events of a list row (app.swipe.SwipeDragCallback reports them). */
interface ItemActionListener {
    /**
     * Reports one step of a move as the pair of holders involved, without positions.
     */
    fun onItemMove(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)

    /** The drag ended; actualPosition is where the row was dropped. */
    fun onItemClear(viewHolder: RecyclerView.ViewHolder, actualPosition: Int)

    /** A drag started at actualPosition. */
    fun onItemSelect(viewHolder: RecyclerView.ViewHolder?, actualPosition: Int)
}
