/*
 * One installed app that can close the app in the background: its package, display name, why it
 * was flagged and the steps the user follows.
 */
package app.actions;

public final class CleanupRisk {
    public final String packageName;
    public final String name;
    public final String reason;
    public final String steps;

    public CleanupRisk(String packageName, String name, String reason, String steps) {
        this.packageName = packageName;
        this.name = name;
        this.reason = reason;
        this.steps = steps;
    }
}
