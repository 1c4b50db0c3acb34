/*
 * Walks an IndexedCollection from index 0 up to its size, offering no remove.
 */
package collections

class ReadOnlyIterator(private val source: IndexedCollection<Any>) : Iterator<Any> {
    private var index = 0

    override fun hasNext(): Boolean = index < source.size()
    /**
     * No bounds check is done here, so a call past the end is left to valueAt.
     */
    override fun next(): Any = source.valueAt(index++)
}
