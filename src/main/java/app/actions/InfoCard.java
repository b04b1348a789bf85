/*
 * Holds the data for one information card: its id, texts, whether it can be dismissed, and an
 * optional action.
 */
package app.actions;

public final class InfoCard {
    public final String detail;
    public final ActivityAction action;
    /**
     * A boxed Boolean, so it can also hold null.
     */
    public final Boolean dismissible;
    public final String id;
    public final String text;
    public final String title;

    public InfoCard(String id, String titulo, Boolean dismissible, String texto, String detail, ActivityAction action) {
        this.id = id;
        this.title = titulo;
        this.dismissible = dismissible;
        this.text = texto;
        this.detail = detail;
        this.action = action;
    }
}
