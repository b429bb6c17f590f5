/*
 * Enumerates the four app flavors, each with a fixed lower-case flavor name and an app name that
 * starts null until setAppName assigns it.
 */
package app.theme2;

public enum AppFlavor {
    TICKIN("tickin"),
    SPNVNORD("spnvnord"),
    NRW("nrw"),
    VGN("vgn");

    public static final AppFlavorCompanion Companion = new AppFlavorCompanion();

    private final String flavorName;
    /**
     * Mutable state on a shared enum constant, so every user of that constant sees the change.
     */
    private String appName;

    AppFlavor(String flavorName) {
        this.flavorName = flavorName;
        appName = null;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getFlavorName() {
        return flavorName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }
}
