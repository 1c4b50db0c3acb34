/*
 * A position-only counterpart of ItemActionListener; no holders are passed.
 */
package listener

/** Positions of a dragged row while it moves, and the end of the drag. */
interface ItemMoveListener {
    fun onMove(fromPosition: Int, toPosition: Int)

    fun onDragEnd()
}
