/*
 * What a card button or a dialog button runs.
 */
package app.actions;

public interface ActivityAction {
    void execute();
}
