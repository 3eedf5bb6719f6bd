/*
 * Checks CollectionToArray.toArray, with and without a target array, on collections whose size()
 * disagrees with their iterator, showing the result follows iteration.
 */
package i.i.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.junit.Test;

public class ToArrayTest {
    /**
     * size() returns the given number whatever items holds, e.g. sized(2, "a", "b", "c", "d")
     * reports 2 but iterates four.
     */
    static Collection<String> sized(int size, String... items) {
        return new AbstractCollection<String>() {
            public Iterator<String> iterator() {
                return Arrays.asList(items).iterator();
            }

            public int size() {
                return size;
            }
        };
    }

    @Test
    public void copiesWhatIterationGives() {
        assertSame(CollectionToArray.EMPTY, CollectionToArray.toArray(Collections.emptyList()));
        String[] given = {"z"};
        // An empty collection returns the given array itself, with slot 0 set to null.
        assertSame(given, CollectionToArray.toArray(Collections.emptyList(), given));
        assertArrayEquals(new String[] {null}, given);

        // Iteration wins over size(): four items under size 2 give four elements, and one item
        // under size 3 gives one.
        assertArrayEquals(new Object[] {"a", "b", "c", "d"}, CollectionToArray.toArray(sized(2, "a", "b", "c", "d")));
        assertArrayEquals(new Object[] {"a"}, CollectionToArray.toArray(sized(3, "a")));
        // A one-slot String[] too small for three items yields a new three-element array that
        // stays String[].
        String[] grown = CollectionToArray.toArray(sized(1, "a", "b", "c"), new String[1]);
        assertArrayEquals(new String[] {"a", "b", "c"}, grown);
        assertEquals(String[].class, grown.getClass());

        String[] large = {"z", "z", "z", "z"};
        assertSame(large, CollectionToArray.toArray(Arrays.asList("a", "b"), large));
        // With a larger array only the slot after the last item is nulled: index 2 becomes null
        // and index 3 keeps "z".
        assertArrayEquals(new String[] {"a", "b", null, "z"}, large);
        String[] small = new String[1];
        String[] made = CollectionToArray.toArray(Arrays.asList("a", "b", "c"), small);
        assertNotSame(small, made);
        assertArrayEquals(new String[] {"a", "b", "c"}, made);
        assertEquals(String[].class, made.getClass());
    }
}
