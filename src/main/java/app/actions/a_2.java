/*
 * Small collection helpers: a one-item list, a map capacity for n items and an ordered set of an
 * array's items.
 */
package app.actions;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class a_2 {
    private a_2() {}

    public static <T> List<T> e(T item) {
        return Collections.singletonList(item);
    }

    /** Capacity for a hash map that holds n items without growing (load factor 0.75). */
    public static int f(int n) {
        return n < 3 ? n + 1 : (int) (n / 0.75f + 1.0f);
    }

    public static <T> Set<T> h(T[] items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }
}
