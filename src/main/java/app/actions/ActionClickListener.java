/*
 * Connects a view click to an ActivityAction.
 */
package app.actions;

import android.view.View;

import br.com.agentetotal.pontemovel.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final ActivityAction action;

    public ActionClickListener(ActivityAction activityAction) {
        this.action = activityAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flag = MainActivity.DEFAULT_FLAG;
        ActivityAction f = this.action;
        // Unlike DialogActionListener, nothing is caught here, so an exception from execute
        // propagates.
        f.execute();
    }
}
