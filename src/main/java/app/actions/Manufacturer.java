/*
 * A vendor guide: the family label, the steps for the user and the vendor's settings screens, tried
 * in order.
 */
package app.actions;

import android.content.ComponentName;

import java.util.List;

public final class Manufacturer {
    public final String label;
    public final String steps;
    public final List<ComponentName> screens;

    public Manufacturer(String label, String steps, List<ComponentName> screens) {
        this.label = label;
        this.steps = steps;
        this.screens = screens;
    }
}
