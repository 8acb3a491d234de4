package model;

/**
 * One promoted app: its name, the address of its icon and the store page it opens.
 */
public final class AppInfo {
    public final String name;
    public final String iconUrl;
    public final String url;

    public AppInfo(final String name, final String iconUrl, final String url) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.url = url;
    }
}
