package listener

/** Marks a list row holder that can be neither dragged nor swiped. */
interface NonDraggableHolder
