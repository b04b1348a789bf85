/*
 * The empty set.
 */
package c;

import java.util.Collections;
import java.util.Set;

public final class m {
    private m() {}

    public static final Set a = Collections.emptySet();
}
