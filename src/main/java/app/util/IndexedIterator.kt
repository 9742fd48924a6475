/*
 * Walks a CircularArray from first to last element by index, reading the current size on each
 * hasNext call.
 */
package app.util

import androidx.collection.CircularArray

class IndexedIterator<out T : Any>(private val source: CircularArray<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean = index < source.size()

    override fun next(): T = source[index++]
}
