/*
 * Text helpers: where a string stands in a char sequence, and whether a char sequence is blank.
 */
package j;

public final class i_2 {
    private i_2() {}

    /** Index of text in seq from start on, ignoring case when asked; -1 when absent. */
    public static int i(CharSequence seq, String text, int start, boolean ignoreCase) {
        String s = seq.toString();
        for (int k = Math.max(start, 0); k + text.length() <= s.length(); k++) {
            if (s.regionMatches(ignoreCase, k, text, 0, text.length())) return k;
        }
        return -1;
    }

    /** True when null, empty or only whitespace. */
    public static boolean j(CharSequence seq) {
        if (seq == null) return true;
        for (int k = 0; k < seq.length(); k++) {
            if (!Character.isWhitespace(seq.charAt(k))) return false;
        }
        return true;
    }
}
