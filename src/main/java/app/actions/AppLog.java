/*
 * The app's log, written to android.util.Log under the tag IPcel.
 */
package app.actions;

import android.util.Log;

public final class AppLog {
    private AppLog() {}

    public static void log(String msg) {
        Log.i("IPcel", msg);
    }
}
