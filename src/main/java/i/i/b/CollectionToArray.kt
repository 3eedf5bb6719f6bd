@file:JvmName("CollectionToArray")

package i.i.b

/**
 * Shared zero-length result for every empty collection, so nothing is allocated for them.
 */
@JvmField
val EMPTY = arrayOfNulls<Any?>(0)

/**
 * Copies by iterating, so the result follows the elements actually returned even when size
 * disagrees: extra elements grow the array, missing ones trim it.
 */
fun Collection<*>.toArray(): Array<Any?> {
    // Size only sets the first allocation; the copy follows the iterator.
    val size = size
    if (size == 0) {
        return EMPTY
    }
    val it = iterator()
    // A nonzero size with an empty iterator still gives the shared empty array.
    if (!it.hasNext()) {
        return EMPTY
    }
    // If the collection yields fewer elements than size, copyOf(i) below trims the array.
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // check if there's still elements in the iterator
            if (!it.hasNext()) {
                return result
            }
            // grow the buffer
            var newSize = (i * 3 + 1) ushr 1
            // on overflow, cap the size or give up
            if (newSize <= i) {
                // Already at the cap, so no larger array can be made.
                if (i >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                // Reached once 3i+1 passes 2^32: at i = 1,500,000,000 the shift gives 102,516,352,
                // below i.
                newSize = Int.MAX_VALUE - 2
            }
            // Growth is about 1.5 times: at i = 10 the new size is 31 ushr 1 = 15.
            result = result.copyOf(newSize)
            // resume while-loop
            continue
        }
        if (!it.hasNext()) {
            // Fewer elements than size: size 5 with 3 elements gives an array of length 3.
            return result.copyOf(i)
        }
    }
}

/**
 * Fills s in place when it is large enough, writing null right after the last element if room
 * remains; otherwise allocates an array of s's component type.
 */
fun <E> Collection<*>.toArray(s: Array<E>): Array<E> {

    // Writing into `s` needs unchecked casts to Array<Any?>
    val size = this.size
    // An empty collection returns s itself, never a new array.
    if (size == 0) {
        if (s.isNotEmpty()) {
            // mark the end of the (empty) contents
            @Suppress("UNCHECKED_CAST")
            (s as Array<Any?>)[0] = null
            return s // early exit
        } else {
            return s
        }
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (s.isNotEmpty()) {
            // mark the end of the (empty) contents
            @Suppress("UNCHECKED_CAST")
            (s as Array<Any?>)[0] = null
        }
        return s // early exit
    }
    // A new array has exactly size slots, so a full copy gets no null marker.
    var toUse: Array<E> = if (size <= s.size) {
        // the given array is large enough for the Collection
        s
    } else {
        // create a new array of the same component type with the collection's size
        @Suppress("UNCHECKED_CAST")
        java.lang.reflect.Array.newInstance(s.javaClass.componentType, size) as Array<E>
    }

    var i = 0
    while (true) {
        @Suppress("UNCHECKED_CAST")
        (toUse as Array<Any?>)[i++] = it.next()
        if (i >= toUse.size) {
            // check if there's still elements in the iterator
            if (!it.hasNext()) {
                // A given array filled exactly gets no null marker.
                return toUse
            }
            // grow the buffer
            var newSize = (i * 3 + 1) ushr 1
            // on overflow, cap the size or give up
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                // Same cap as the untyped toArray: no array grows past Int.MAX_VALUE - 2.
                newSize = Int.MAX_VALUE - 2
            }
            // copyOf keeps toUse's runtime component type, so the grown array still holds E.
            @Suppress("UNCHECKED_CAST")
            toUse = toUse.copyOf(newSize) as Array<E>
            // resume while-loop
            continue
        }
        if (!it.hasNext()) {
            // Here i is below s.size, so the marker slot exists.
            if (toUse === s) {
                // the given array was filled in place
                // -> mark the end of the contents with null
                @Suppress("UNCHECKED_CAST")
                (s as Array<Any?>)[i] = null
                return s
            } else {
                // A new or grown array is trimmed to exactly i elements.
                @Suppress("UNCHECKED_CAST")
                return toUse.copyOf(i) as Array<E>
            }
        }
    }
}
