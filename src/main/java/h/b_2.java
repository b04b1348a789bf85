/*
 * Null checks: a null-safe equals, and NullPointerException on null, naming the given text where
 * one is given.
 */
package h;

public final class b_2 {
    private b_2() {}

    public static boolean a(Object x, Object y) {
        return x == null ? y == null : x.equals(y);
    }

    public static void b(Object value) {
        if (value == null) throw new NullPointerException();
    }

    /** For the value of an expression. */
    public static void d(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    /** For a parameter. */
    public static void e(Object value, String parameter) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
    }
}
