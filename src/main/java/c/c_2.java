/*
 * Array search.
 */
package c;

public final class c_2 {
    private c_2() {}

    public static boolean i(Object[] array, Object item) {
        for (Object x : array) {
            if (h.b_2.a(x, item)) return true;
        }
        return false;
    }
}
