/*
 * Connects a view click to an ActivityAction.
 */
package app.actions;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ActivityAction action;

    public ActionClickListener(ActivityAction activityAction) {
        this.action = activityAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Unlike DialogActionListener, nothing is caught here, so an exception from execute
        // propagates.
        this.action.execute();
    }
}
