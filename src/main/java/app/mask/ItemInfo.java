/*
 * Mutable holder for one entry's text, label and app identifier, all public strings. The
 * constructor's arguments overwrite the empty defaults.
 */
package app.mask;

public final class ItemInfo {
    public String text;
    public String label;
    public String appId;

    public ItemInfo(final String text, final String label, final String appId) {
        this.text = "";
        this.label = "";
        this.appId = "";
        this.text = text;
        this.label = label;
        this.appId = appId;
    }
}
