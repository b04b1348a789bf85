/*
 * Holds a compiled Pattern.
 */
package j;

import java.util.regex.Pattern;

public final class b_2 {
    public final Pattern a;

    public b_2(Pattern a) {
        this.a = a;
    }
}
