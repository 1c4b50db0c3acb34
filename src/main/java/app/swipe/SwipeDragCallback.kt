package app.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import listener.ItemActionListener
import listener.ItemMoveListener
import listener.NonDraggableHolder

/**
 * SwipeDragCallback is a [ItemTouchHelper.Callback] which forwards drag and swipe events
 * to its listeners.
 */
class SwipeDragCallback :
    ItemTouchHelper.Callback() {

  /** recyclerView to which these interactions are attached. */
  var recyclerView: RecyclerView? = null

  /** itemTouchHelper is driven by this callback. */
  val itemTouchHelper = ItemTouchHelper(this)

  /** longPressDragEnabled sets whether or not long press drags are enabled. */
  var longPressDragEnabled = true

  /** swipeEnabled sets whether or not swipes are enabled. */
  var swipeEnabled = true

  /** callback handles movement and action events; setting it replaces any earlier listener. */
  var moveListener: ItemMoveListener? = null

  /** callback handles drag and swipe-specified events. */
  var actionListener: ItemActionListener? = null

  /** setSwipeActionListener allows for a swipe listener to be set. */
  fun setSwipeActionListener(swipeActionListener: ItemActionListener) {
    // Replaces any earlier listener; only one action listener is kept.
    this.actionListener = swipeActionListener
  }

  /** whether a swipe or a drag is in progress. */
  private var swiping = false
  /**
   * Both flags are set in onSelectedChanged and cleared in clearView.
   */
  private var dragging = false

  /** dragDirs is flags for drag directions. */
  var dragDirs = 0

  /**
   * getMovementFlags allows dragging in [dragDirs] directions and no swiping.
   *
   * @param recyclerView RecyclerView to which these interactions are attached.
   * @param viewHolder   the viewHolder which is being interacted by the User or it's swiped.
   */
  override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
    // Short-circuit non drag-swipable view holders.
    if (viewHolder is NonDraggableHolder) {
      // A NonDraggableHolder gets no drag or swipe directions, so ItemTouchHelper never starts an
      // interaction on it.
      return makeMovementFlags(0, 0)
    }
    // Swipe directions are always 0 here; only dragDirs decides which way an item may move.
    return makeMovementFlags(dragDirs, 0)
  }

  /**
   * isLongPressDragEnabled sets long press drags to be enabled or disabled with or without a
   * delegate managing this item.
   */
  override fun isLongPressDragEnabled(): Boolean = longPressDragEnabled

  /**
   * isItemViewSwipeEnabled sets swipe gestures are enabled or disabled with or without a delegate
   * managing this item.
   */
  override fun isItemViewSwipeEnabled(): Boolean = swipeEnabled

  override fun onChildDraw(
    c: Canvas,
    recyclerView: RecyclerView,
    viewHolder: ViewHolder,
    dX: Float,
    dY: Float,
    actionState: Int,
    isCurrentlyActive: Boolean,
  ) {
    // Delegates unchanged, so the default translation of the item view is drawn.
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
  }

  /**
   * onMove allows a dragged view holder to move only over a view holder of the same view type.
   *
   * @param recyclerView       RecyclerView to which these interactions are attached.
   * @param current            is the viewHolder which is being dragged.
   * @param viewHolderReplaced is the currently View Holder which is being swapped places with
   * [current].
   */
  override fun onMove(
    recyclerView: RecyclerView,
    current: ViewHolder,
    viewHolderReplaced: ViewHolder,
  ): Boolean {
    // Returning false leaves the dragged item in place, and onMoved is then not called for this
    // pair.
    val equalViewHolderTypes = current.itemViewType == viewHolderReplaced.itemViewType
    return equalViewHolderTypes
  }

  /**
   * onMoved notifies the listeners once the items involved have been moved.
   *
   * @param recyclerView       RecyclerView to which these interactions are attached.
   * @param viewHolderDragged  is the View Holder which is being dragged by the User.
   * @param from               is the adapter position of [viewHolderDragged].
   * @param viewHolderReplaced is the View holder replacing [viewHolderDragged], at [to] position in
   * the dataset.
   * @param to                 is the adapter position to which [viewHolderDragged] is going to be
   * dropped.
   * @param x                  is the x axis position of the ViewHolder.
   * @param y                  is the y axis position of the ViewHolder.
   */
  override fun onMoved(
    recyclerView: RecyclerView,
    viewHolderDragged: ViewHolder,
    from: Int,
    viewHolderReplaced: ViewHolder,
    to: Int,
    x: Int,
    y: Int,
  ) {
    // Positions come from the holders' bound adapter rather than from and to, so they stay
    // relative to that adapter.
    super.onMoved(recyclerView, viewHolderDragged, from, viewHolderReplaced, to, x, y)
    val fromPosition = viewHolderDragged.bindingAdapterPosition
    val toPosition = viewHolderReplaced.bindingAdapterPosition
    // A holder that was removed or is awaiting layout reports NO_POSITION; listeners are then not
    // told about the move.
    if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) return
    moveListener?.onMove(fromPosition, toPosition)
    actionListener?.onItemMove(viewHolderDragged, viewHolderReplaced)
  }

  /**
   * onSelectedChanged is used to check for when a view holder is being swiped or dragged.
   *
   * @param viewHolder is the View holder which is being changed, such as a swipe or a drag.
   * @param actionState is the currently selected action state.
   */
  override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
    // Other states, such as idle, are ignored; the flags are reset in clearView instead.
    when (actionState) {
      ItemTouchHelper.ACTION_STATE_DRAG -> {
        dragging = true
        // A null holder is reported with NO_POSITION.
        actionListener?.onItemSelect(
          viewHolder,
          viewHolder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION,
        )
      }

      ItemTouchHelper.ACTION_STATE_SWIPE -> swiping = true
    }
  }

  override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
    super.clearView(recyclerView, viewHolder)
    // May be NO_POSITION if the item left the adapter; it is passed on as is.
    val oldPosition = viewHolder.bindingAdapterPosition
    if (swiping) {
      swiping = ! swiping
    }
    // onClear is reported only for drags, and resetting the flag stops a second clearView from
    // reporting again.
    if (dragging) {
      actionListener?.onItemClear(viewHolder, oldPosition)
      dragging = ! dragging
    }
  }

  /**
   * onSwiped notifies the move listener when a view holder that is still in the adapter has been
   * swiped.
   */
  override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
    // Holders no longer in the adapter are skipped.
    val position = viewHolder.bindingAdapterPosition
    if (position == RecyclerView.NO_POSITION) {
      return
    }
    // The swipe is reported as onDragEnd, without position or direction.
    moveListener?.onDragEnd()
  }
}
