/*
 * An array as a list.
 */
package c;

import java.util.Arrays;
import java.util.List;

public final class e_2 {
    private e_2() {}

    @SafeVarargs
    public static <T> List<T> i(T... items) {
        return Arrays.asList(items);
    }
}
