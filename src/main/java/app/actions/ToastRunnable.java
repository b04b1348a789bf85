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

    public ToastRunnable(MainActivity mainActivity, String str, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.message;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                Toast.makeText(mainActivity, str, Toast.LENGTH_LONG).show();
                mainActivity.refreshStatus();
                return;
            default:
                Toast.makeText(mainActivity, str, Toast.LENGTH_LONG).show();
                mainActivity.refreshStatus();
                return;
        }
    }
}
