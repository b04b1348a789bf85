/*
 * Shows a message as a long toast and then refreshes the activity's status. Both kinds do the same
 * steps, so this must run on a thread with a Looper.
 */
package app.actions;

import android.widget.Toast;

import br.com.agentetotal.pontemovel.MainActivity;

public final class ToastRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String message;

    public ToastRunnable(MainActivity mainActivity, String message, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
                mainActivity.refreshStatus();
                return;
            default:
                Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
                mainActivity.refreshStatus();
                return;
        }
    }
}
