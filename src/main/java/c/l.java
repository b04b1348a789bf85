/*
 * The empty list.
 */
package c;

import java.util.Collections;
import java.util.List;

public final class l {
    private l() {}

    public static final List a = Collections.emptyList();
}
