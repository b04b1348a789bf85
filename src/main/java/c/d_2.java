/*
 * A collection copied to a list.
 */
package c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class d_2 {
    private d_2() {}

    public static <T> List<T> l(Collection<T> items) {
        return new ArrayList<>(items);
    }
}
